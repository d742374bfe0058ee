/*
 * Shows a picture captcha for a phone number or email address, collects a four-character answer in
 * four one-character fields, and submits it to request a verification code. Construction inflates
 * the layout, dims the host window, wires the listeners and loads the first image at once, so the
 * context must be an Activity because init casts it. Each field's text watcher moves focus forward
 * and calls verifyCodeCaptcha once all four fields hold one character. The submit picks the email
 * or SMS request from sUserNm, stores the outcome in bVerSucc, and passes the result to the
 * optional HttpListener. On success the popup dismisses itself.
 */
package com.pingan.course.module.login.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pabumptech.glide.Glide;
import com.pabumptech.glide.load.engine.DiskCacheStrategy;
import com.pabumptech.glide.load.model.GlideUrl;
import com.pabumptech.glide.load.model.LazyHeaders;
import com.pabumptech.glide.load.resource.drawable.GlideDrawable;
import com.pabumptech.glide.request.RequestListener;
import com.pabumptech.glide.request.target.Target;
import com.pingan.base.module.http.api.learlogin.SendVerCodeCaptcha;
import com.pingan.base.module.http.api.learlogin.SendVerCodeEmail;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.ui.ShowChrysanthemum;
import com.pingan.jar.utils.Utils;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.xueyuan.res.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class GetVerCodePopWnd extends PopupWindow {
    private static final String TAG = "GetVerCodePopWnd";

    private static final String FOCUSAGAIN = "FOCUSAGAIN";
    private static final String NOTFOCUS = "NOTFOCUS";

    private View mRootView = null;
    /**
     * Set true only when the server reports a successful send, and false on a refused answer or a
     * network error; callers read it through isVerSucc after the popup closes.
     */
    boolean bVerSucc = false;
    Context context;
    String sUserNm;
    String areaCodeText;
    String areaCode;
    /**
     * Holds the last submitted answer, uppercased by getFullCode.
     */
    String sPicCode = "";
    String requestType = "";
    private ShowChrysanthemum mLoading = null;
    /**
     * Optional listener; when it is null, a refused answer is handled inside the popup instead of
     * being forwarded.
     */
    private BaseHttpController.HttpListener mCallBack = null;
    /**
     * Collects the subscription of each submitted captcha request.
     */
    private CompositeDisposable mCompositeDisposable;


    private ImageView ivClose;
    TextView tvTips;
    ImageView ivVerCode;
    ImageView ivrefresh;

    private DetectDeleteEditText code1;
    private DetectDeleteEditText code2;
    private DetectDeleteEditText code3;
    private DetectDeleteEditText code4;

    private View view1;
    private View view2;
    private View view3;
    private View view4;


    TextView tverror;
    private RotateAnimation refanimation;
    FrameLayout flrefresh;


    public void setCallBack(BaseHttpController.HttpListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    public boolean isVerSucc() {
        return bVerSucc;
    }

    public void setVerSucc(boolean bVerSucc) {
        this.bVerSucc = bVerSucc;
    }

    public String getPicCode() {
        return sPicCode;
    }

    public void setPicCode(String sPicCode) {
        this.sPicCode = sPicCode;
    }

    /**
     * Uses the mainland defaults, area code "86" and prefix text "0086".
     */
    public GetVerCodePopWnd(Context context, String userNumber, String requestType) {
        init(context, "86", "0086", userNumber, requestType);
    }

    /**
     * A prefix such as "0044" (starting with "00", at least three characters) yields areaCode
     * "44". Any other non-empty text leaves areaCode unset before init copies it.
     */
    public GetVerCodePopWnd(Context context, String areaCodeText, String sPhoneNo, String requestType) {
        if (TextUtils.isEmpty(areaCodeText)) {
            init(context, "86", "0086", sPhoneNo, requestType);
        } else {
            if (areaCodeText.startsWith("00") && areaCodeText.length() >= 3) {
                areaCode = areaCodeText.substring(2);
            }
            init(context, areaCode, areaCodeText, sPhoneNo, requestType);
        }
    }

    /**
     * Takes the numeric area code and its "00"-prefixed text separately, with no derivation.
     */
    public GetVerCodePopWnd(Context context, String areaCode, String areaCodeText, String sPhoneNo, String requestType) {
        init(context, areaCode, areaCodeText, sPhoneNo, requestType);
    }
    /**
     * The order of steps matters: initView must run before attachListener and requestVerPic
     * because both use the looked-up views, and initAnim must run before any refresh tap starts
     * the animation.
     */
    private void init(Context context, String areaCode, String areaCodeText, String sPhoneNo, String requestType) {
        this.sUserNm = sPhoneNo;
        this.areaCode = areaCode;
        this.areaCodeText = areaCodeText;
        this.context = context;
        this.requestType = requestType;
        mLoading = new ShowChrysanthemum((Activity) context);
        mCompositeDisposable = new CompositeDisposable();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.layout_verify_pop, null);
        setContentView(mRootView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (context != null) {
            // Dims the host activity to half opacity while the popup is open; dismiss restores it.
            setBackgroundAlpha((Activity) context, 0.5f);
        }
        setOutsideTouchable(true);
        initView();
        initAnim();
        attachListener();
        requestVerPic();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (context != null){
            if (context instanceof Activity){
                CommonUtil.shrinkKeyboard((Activity) context);
            }
            setBackgroundAlpha((Activity)context, 1f);
        }
    }

    /**
     * An alpha of exactly 1 clears FLAG_DIM_BEHIND and any other value adds it. The changed
     * attributes only take effect through the final setAttributes call.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }
    /**
     * Base URL of the login server, read from the "SERVER_HOST_LOGIN" config key; requestVerPic
     * appends the captcha path to it.
     */
    private String getServerHost() {
        return PAConfig_ZhiNiao.getConfig("SERVER_HOST_LOGIN");
    }

    private void initAnim() {
        // Spins the refresh icon a full turn around its own centre, one second per turn at
        // constant speed. A repeat count of -1 repeats it until onResourceReady clears it.
        refanimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refanimation.setInterpolator(new LinearInterpolator());
        refanimation.setFillAfter(false);
        refanimation.setRepeatCount(-1);
        refanimation.setDuration(1000);
    }

    /**
     * Joins the four fields in order and uppercases them, so typing "a", "b", "3", "d" submits
     * "AB3D" and the answer is not case-sensitive.
     */
    private String getFullCode() {
        String fullCode = code1.getText().toString() + code2.getText().toString() + code3.getText().toString() + code4.getText().toString();
        return fullCode.toUpperCase();
    }

    private void verifyCodeCaptcha() {
        // The answer is saved before the request starts, so getPicCode returns what was sent even
        // if the request fails.
        sPicCode = getFullCode();
        mLoading.show();
        tverror.setVisibility(View.GONE);
        if (Utils.checkEmail(sUserNm)) {// 判断，邮箱接口和短信接口请求不同
            // The email request gets the raw sUserNm. The SMS request below gets getRealPhoneNum,
            // which includes any foreign prefix.
            mCompositeDisposable.add(ZNApiExecutor.globalExecute(
                    new SendVerCodeEmail(sUserNm, requestType, sPicCode).build(),
                    new ZNApiSubscriber<SendVerCodeEmail.Entity>() {
                        @Override
                        public void onNext(SendVerCodeEmail.Entity response) {
                            mLoading.close();
                            if (response.isSendSuccess()) {
                                tverror.setVisibility(View.GONE);
                                bVerSucc = true;
                                if (mCallBack != null) {
                                    BaseReceivePacket baseReceivePacket = new BaseReceivePacket();
                                    baseReceivePacket.setCode(response.returnCode);
                                    baseReceivePacket.setMessage(response.getMessage());
                                    mCallBack.onHttpFinish(baseReceivePacket);
                                }
                                // Closing here also restores the host window's alpha and hides the
                                // keyboard.
                                dismiss();
                            } else {
                                bVerSucc = false;
                                if (mCallBack == null) {
                                    // Without a listener, a refused email answer shows no error
                                    // text; it only toggles the keyboard again.
                                    handleFailedForEmail(response);
                                } else {
                                    BaseReceivePacket baseReceivePacket = new BaseReceivePacket();
                                    baseReceivePacket.setCode(response.returnCode);
                                    baseReceivePacket.setMessage(response.getMessage());
                                    mCallBack.onHttpFinish(baseReceivePacket);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure only shows a network toast; the entered
                            // characters stay in the fields.
                            mLoading.close();//http请求异常
                            bVerSucc = false;
                            ToastN.show(context, context.getString(R.string.network_error), Toast.LENGTH_LONG);
                        }
                    }));
        } else {
            mCompositeDisposable.add(ZNApiExecutor.globalExecute(
                    new SendVerCodeCaptcha(getRealPhoneNum(), requestType, requestType, sPicCode).build(),
                    new ZNApiSubscriber<SendVerCodeCaptcha.Entity>() {
                        @Override
                        public void onNext(SendVerCodeCaptcha.Entity response) {
                            mLoading.close();
                            if (response.isSendSuccess()) {
                                tverror.setVisibility(View.GONE);
                                bVerSucc = true;
                                if (mCallBack != null) {
                                    BaseReceivePacket baseReceivePacket = new BaseReceivePacket();
                                    baseReceivePacket.setCode(response.returnCode);
                                    baseReceivePacket.setMessage(response.getMessage());
                                    mCallBack.onHttpFinish(baseReceivePacket);
                                }
                                dismiss();
                            } else {
                                bVerSucc = false;
                                tverror.setVisibility(View.VISIBLE);
                                // Return code "-13" is shown with a local "input again" string;
                                // any other refusal shows the server's message.
                                if ("-13".equals(response.getReturnCode())) {
                                    tverror.setText(R.string.error_code_input_again);
                                } else {
                                    tverror.setText(response.getMessage());
                                }
                                if (mCallBack == null) {
                                    handleFailed(response);
                                } else {
                                    // With a listener present, the server message replaces the
                                    // "-13" text set just above before the result is forwarded.
                                    tverror.setText(response.getMessage());
                                    BaseReceivePacket baseReceivePacket = new BaseReceivePacket();
                                    baseReceivePacket.setCode(response.returnCode);
                                    baseReceivePacket.setMessage(response.getMessage());
                                    mCallBack.onHttpFinish(baseReceivePacket);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoading.close();//http请求异常
                            bVerSucc = false;
                            ToastN.show(context, context.getString(R.string.network_error), Toast.LENGTH_LONG);
                        }
                    }));
        }
    }

    /**
     * Does not read the response; it only toggles the soft keyboard after 200 ms on the main
     * thread.
     */
    private void handleFailedForEmail(final SendVerCodeEmail.Entity response) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    /**
     * Same behaviour as handleFailedForEmail, for the SMS request: the response is not read and
     * the keyboard toggles after 200 ms.
     */
    private void handleFailed(final SendVerCodeCaptcha.Entity response) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    /**
     * Clearing the fields fires their watchers with empty text. That is neither full nor one or
     * two characters long, so no submit or focus change happens.
     */
    public void requestVerPic() {
        tverror.setVisibility(View.GONE);
        code1.setText("");
        code2.setText("");
        code3.setText("");
        code4.setText("");
        code1.requestFocus();
        // The user name goes through HttpDataSource.getHeaderMap. The result is sent as one header
        // named "headerMap", and the name also appears in the query string.
        Map headerMap = new HashMap();
        headerMap.put("userName", getRealPhoneNum());
        Glide.with(context).load(new GlideUrl(getServerHost() + "/learn-login/getSafeImgCaptcha.do" + "?" + "userName=" + getRealPhoneNum(),
                new LazyHeaders.Builder().addHeader("headerMap", HttpDataSource.getInstance().getHeaderMap(headerMap)).build())).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<GlideUrl, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                ToastN.show(context, "网络请求异常，请重新获取验证码", Toast.LENGTH_SHORT);
                // Returning false lets Glide go on with its own error handling after the toast.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Stops the refresh spin once the new image has arrived. Returning false lets
                // Glide put the drawable into ivVerCode.
                ivrefresh.setAnimation(null);
                return false;
            }
        }).into(ivVerCode);
    }

    /**
     * Builds "+" plus areaCode plus a space. If the user name is longer than 8 characters, it adds
     * the first 3 characters, five asterisks and everything from index 8. For example,
     * "12345678901" with area code "86" gives "+86 123*****901". A name of 8 or fewer characters
     * gives only the prefix, and an empty name gives "".
     */
    private String hidePhoneNo() {
        String sPhoneNo = "";
        if (!TextUtils.isEmpty(sUserNm)) {
            StringBuilder builder = new StringBuilder();
            builder.append("+").append(areaCode).append(" ");
            if (sUserNm.length() > 8) {
                String head = sUserNm.substring(0, 3);
                String tail = sUserNm.substring(8, sUserNm.length());
                builder.append(head ).append("*****").append(tail);
            }
            sPhoneNo = builder.toString();
        }
        return sPhoneNo;
    }

    /**
     * 获取验证码所需要的真实手机号
     */
    public String getRealPhoneNum() {
        // For example, areaCodeText "0044" with "7700900000" gives "00447700900000". Only the
        // exact text "0086" is left off.
        if ("0086".equals(areaCodeText)) {
            return sUserNm;
        }
        return areaCodeText + sUserNm;
    }

    private void initView() {
        // This runs after init's setOutsideTouchable(true), so outside touches end up disabled.
        // Being focusable lets the fields receive keyboard input.
        setOutsideTouchable(false);
        setFocusable(true);
        ivClose = (ImageView) mRootView.findViewById(R.id.ivclose);
        tvTips = (TextView) mRootView.findViewById(R.id.vertips);
        // Fills the prompt template with the masked number from hidePhoneNo.
        tvTips.setText(String.format(context.getString(R.string.ver_pop_tips), hidePhoneNo()));
        ivVerCode = (ImageView) mRootView.findViewById(R.id.ivvercode);
        ivrefresh = (ImageView) mRootView.findViewById(R.id.ivrefresh);
        code1 = (DetectDeleteEditText) mRootView.findViewById(R.id.code1);
        code2 = (DetectDeleteEditText) mRootView.findViewById(R.id.code2);
        code3 = (DetectDeleteEditText) mRootView.findViewById(R.id.code3);
        code4 = (DetectDeleteEditText) mRootView.findViewById(R.id.code4);
        view1 = mRootView.findViewById(R.id.view1);
        view2 = mRootView.findViewById(R.id.view2);
        view3 = mRootView.findViewById(R.id.view3);
        view4 = mRootView.findViewById(R.id.view4);

        tverror = (TextView) mRootView.findViewById(R.id.tverror);
        flrefresh = (FrameLayout) mRootView.findViewById(R.id.flrefresh);
        code1.requestFocus();
    }

    private void attachListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the refresh area spins the icon and loads a new image, which also clears the
        // fields and refocuses the first box.
        flrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivrefresh.startAnimation(refanimation);
                requestVerPic();
            }
        });

        code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Every watcher checks for a full answer first, so filling whichever box is last
                // triggers the submit.
                if (isCodeFull()) {
                    verifyCodeCaptcha();
                } else {
                    if (1 == s.length()) {
                        code2.requestFocus();
                    } else if (2 == s.length()) {
                        String str1 = "" + s.charAt(0);
                        String str2 = "" + s.charAt(1);
                        code1.setText(str1);
                        code2.setText(str2);
                    }
                }
            }
        });

        code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isCodeFull()) {
                    verifyCodeCaptcha();
                } else {
                    if (1 == s.length()) {
                        code3.requestFocus();
                    } else if (2 == s.length()) {
                        String str1 = "" + s.charAt(0);
                        String str2 = "" + s.charAt(1);
                        code2.setText(str1);
                        code3.setText(str2);
                    }
                }
            }
        });
        // With the caret at position 0 and no selection, delete moves focus back to the previous
        // box with the caret at its end. The first box has no such listener.
        code2.setDelKeyEventListener(new DetectDeleteEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick(EditText editText, int selectStart, int selectEnd) {
                if (selectStart == 0 && selectEnd == 0) {
                    code1.requestFocus();
                    code1.setSelection(code1.length());
                }
            }
        });
        code3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isCodeFull()) {
                    verifyCodeCaptcha();
                } else {
                    if (1 == s.length()) {
                        code4.requestFocus();
                    } else if (2 == s.length()) {
                        String str1 = "" + s.charAt(0);
                        String str2 = "" + s.charAt(1);
                        code3.setText(str1);
                        code4.setText(str2);
                    }
                }
            }
        });
        code3.setDelKeyEventListener(new DetectDeleteEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick(EditText editText, int selectStart, int selectEnd) {
                if (selectStart == 0 && selectEnd == 0) {
                    code2.requestFocus();
                    code2.setSelection(code2.length());
                }
            }
        });
        code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The last box has no next box, so its watcher only submits and never moves focus
                // or splits text.
                if (isCodeFull()) {
                    verifyCodeCaptcha();
                }
            }
        });
        code4.setDelKeyEventListener(new DetectDeleteEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick(EditText editText, int selectStart, int selectEnd) {
                if (selectStart == 0 && selectEnd == 0) {
                    code3.requestFocus();
                    code3.setSelection(code3.length());
                }
            }
        });

        // Tapping the image does the same as the refresh area: spin the icon and fetch a new
        // captcha.
        ivVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivrefresh.startAnimation(refanimation);
                requestVerPic();
            }
        });
    }

    /**
     * Every box must hold exactly one character. A box that briefly holds two characters before
     * the split counts as not full.
     */
    private boolean isCodeFull() {
        boolean bFull = false;
        int icode1length = code1.getText().length();
        int icode2length = code2.getText().length();
        int icode3length = code3.getText().length();
        int icode4length = code4.getText().length();
        bFull = icode1length == 1 && icode2length == 1 && icode3length == 1 && icode4length == 1;
        return bFull;
    }
}
