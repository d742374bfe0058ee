/*
 * Bridges page script in a web view to native app features: SCORM course data, HTTP requests,
 * audio, video, image caching, title changes, user info, dialogs and face or real-name
 * verification. Each @JavascriptInterface method is invoked by page script and either does the
 * work or hands it on to an event bus, a handler, a listener or a service. Answers go back to the
 * page as "javascript:callback(...)" URLs, either built here by loadCallback or built by
 * WebViewSettingUtil.loadCallbackMore, and UI work is posted onto the web view's thread. The
 * courseware id from setClasswareId is shared by the commit and evaluation calls, and
 * audio-completion receivers stay in a map keyed by URL until they fire or stopAudioService runs.
 * The host should call the setters (setFragment, setFaceRecognize, registerHandler,
 * setOnCameraChangeListener and the rest) before the page uses those features, because many bridge
 * methods silently do nothing while the matching field is null.
 */
package com.pingan.module.course_detail.other.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PAData;
import com.pingan.common.core.toast.ToastN;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.common.ui.webview.WebViewSettingUtil;
import com.pingan.common.ui.webview.js.FaceRecognize;
import com.pingan.common.ui.webview.js.JSCallBack;
import com.pingan.common.ui.webview.js.OnCameraChangeListener;
import com.pingan.jar.ui.ShowChrysanthemum;
import com.pingan.jar.utils.Base64Utils;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.file.FileUtils;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.HttpUtils;
import com.pingan.jar.utils.http.Response;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.CMWmlFragment;
import com.pingan.module.course_detail.Direction;
import com.pingan.module.course_detail.LanguageUtils;
import com.pingan.module.course_detail.LogConfig;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;
import com.pingan.module.course_detail.entity.ModifyPersonalInformationDao;
import com.pingan.module.course_detail.entity.QueryEvaluationReceivePacket;
import com.pingan.module.course_detail.entity.ScormObject;
import com.pingan.module.course_detail.other.AudioService;
import com.pingan.module.course_detail.other.http.HttpModel;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the fragment-result listener so the host can route the face verification result for
 * REQ_FACE_VERIFY back here, and onFragmentResult then answers the page callback saved by
 * isExamIdentify.
 */
public class JSCallNative implements BaseActivity.OnFragmentResultListener
{
    private static final String TAG = JSCallNative.class.getSimpleName();
    private static final int ENABLE_SUBSCRIPT_TYPE = 17;
    private static final int JUMP_TO_CASE = 1;
    private static final int JUMP_TO_NEST = 2;
    private static final int JUMP_TO_DISCHSS = 4;
    private static final int JUMP_TO_CHART = 5;
    private static final int JUMP_TO_REQUIRE = 6;
    private static final int JUMP_TO_CLASSY = 7;
    private static final int JUMP_TO_COURSE_LEARNED = 8;
    private static final int JUMP_TO_COURSE_NOLEARNED = 9;
    private static final int MAX_ALPHA = 255;
    public static final int PAGE_TYPE_COURSE = 0;
    private static final int PAGE_TYPE_INFO = 1;
    public static final int PAGE_TYPE_TOPIC = 2;
    private static final int PAGE_TYPE_SECOND_LEVEL = 3;
    private static final int PAGE_TYPE_SPECIAL = 4; // 专题

    public static final int PAGE_INDEX = 1;// 首页
    public static final int PAGE_DISCUSS_CATE_INDEX = 2;// 导购类别
    public static final int PAGE_ONLY_TITLE = 3;// 只有标题的页面

    private static final int PAGE_TYPE_RANK = 5;// 排名的页面
    private static final int PAGE_TYPE_TV = 6;// tv 页面
    private static final int PAGE_TYPE_GAME = 7;// 游戏页面

    private static final int PAGE_TYPE_GOODS = 8;// 单个商品页面
    private static final int PAGE_TYPE_EXAM = 10;// 考试在线
    private static final int PAGE_TYPE_CLASSY = 11;// 课程学习
    private static final int PAGE_TYPE_CREATE_LIVE = 16;//新增直播类型
    private static final int PAGE_TYPE_H5_PAGE = 23;
    private static final int PAGE_TYPE_COURSE_FEATURE = 12;// 特色课程
    private static final int PAGE_TYPE_SCAN_SCAN = 15;//微秘签到扫扫
    /**
     * Typed as View so the field can hold the SDK WebView or another view that WebViewSettingUtil
     * accepts. Every post and callback goes through it, and most bridge methods use it without a
     * null check, so it must be non-null for this object's whole life.
     */
    private View webview;
    /**
     * Used to register audio receivers, read preferences, build dialogs, start activities and
     * finish the page, so it must be the live host activity.
     */
    private Activity activity;
    private static final int PAGE_HEALTHY_HOME = 3;// 健康自检二级页面

    private static final String JAVASCRIPT = "javascript:";

    public static String catetype;
    /**
     * Time of the last startVideo call that was accepted. It starts at 0, so the first call always
     * passes the 100 ms check.
     */
    private long mLastOpenVideoMills;

    /**
     * The message code refreshTitle uses. changeTitle sends its messages with code 1111 instead,
     * so the handler has to tell the two apart by code.
     */
    private static final int MSG_REFRESH_TITLE = 100;

    /**
     * Holds the waiting dialog that is currently open, or null. addWaiting sets it inside lock,
     * and closeChrysanthemum clears it after closing the dialog.
     */
    private ShowChrysanthemum showChrysanthemum;
    public static String titleName;
    private FaceRecognize mFaceRecognize;
    private Fragment mFragment;
    private ZDialog mFaceDetectorDialog;
    private ZDialog mOpenRealNameVerifyDialog;//开启进行实名认证对话框
    private ZDialog mArtificialDialog;

    /**
     * Request code handed to startFaceVerify in isExamIdentify and matched in onFragmentResult, so
     * results for other requests are ignored.
     */
    private static final int REQ_FACE_VERIFY = 9001;
    /**
     * Callback name saved by isExamIdentify until the verification result arrives. A second call
     * made before the result overwrites it, so only the latest callback is answered.
     */
    private String mCurCallback;

    private OnCameraChangeListener mOnCameraChangeListener;

    /**
     * Told the classware id when a course is finished, either by doCourseComplete with the id the
     * page gives or by doMobileCommit with sClasswareId.
     */
    public interface OnDoCourseComplete {
        void onComplete(String sClasswareId);
    }
    private OnDoCourseComplete mOnDoCourseComplete;


    /**
     * On API 17 and above, when the view is the SDK WebView, media playback is allowed without a
     * user gesture, so page audio and video can start from script.
     */
    public JSCallNative(View webview, Activity activity) {
        this.webview = webview;
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.webview instanceof WebView) {
                ((WebView) this.webview).getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        ZNLog.d(TAG, "requestCode :" + requestCode + ",resultCode :" + resultCode);
        if (requestCode == REQ_FACE_VERIFY) {
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(mCurCallback)) {
                loadCallbackMore(mCurCallback, String.valueOf(true));
            } else {
                loadCallbackMore(mCurCallback, String.valueOf(false));
            }
        }
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setFaceRecognize(FaceRecognize faceRecognize) {
        mFaceRecognize = faceRecognize;
    }

    public void setOnDoCourseComplete(OnDoCourseComplete doCourseComplete) {
        mOnDoCourseComplete = doCourseComplete;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /**
     * Host handler for title messages from changeTitle and refreshTitle. While it is null, both
     * methods drop their updates.
     */
    private Handler msgHandler = null;
    private boolean isTransferring = false;
    private Handler handler = new Handler();

    public void registerHandler(Handler handler) {
        msgHandler = handler;
    }

    /**
     * Joins the values with commas into a single quoted argument. For example, callback "cb" with
     * values "a" and "b" loads javascript:cb('a,b'), and with no values it loads
     * javascript:cb('').
     */
    public void loadCallback(final String callback, final String... values) {
        String appendStr = "";
        for (String value : values) {
            appendStr += (appendStr.isEmpty() ? "" : ",") + value;
        }

        final String msg = appendStr;
        // Bridge calls may arrive off the UI thread, so the URL load is posted to the view's
        // thread instead of being done directly.
        webview.post(new Runnable() {
            public void run() {

                if (webview == null) {
                    return;
                }
                try {
                    WebViewSettingUtil.loadUrl(webview, JAVASCRIPT + callback + "('" + msg + "')");
                } catch (Exception e) {
                    ZNLog.e(TAG, e.getMessage());
                }
            }
        });
    }
    /**
     * Unlike loadCallback, the values are passed on as separate items and are not joined here;
     * WebViewSettingUtil decides how they are formatted and runs the load.
     */
    public void loadCallbackMore(String callback, String... msg) {
        WebViewSettingUtil.loadCallbackMore(webview, callback, msg);

    }

    @JavascriptInterface
    public void openCamera(final String callBackName) {
        ZNLog.e("JSCALLNATIVE", "openCamera");
        webview.post(new Runnable() {
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.open(callBackName);
                }
            }
        });
    }

    @JavascriptInterface
    public void closeCamera() {
        ZNLog.e("JSCALLNATIVE", "closeCamera");
        webview.post(new Runnable() {
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.close();
                }
            }
        });

    }

    // 基本属性
    private String sClasswareId; // 课程ID

    /**
     * When set, closeWebView calls it instead of finishing the activity.
     */
    private JSCallBack jsCallBack = null;

    /**
     * 修改 title 接口
     */
    @JavascriptInterface
    public void changeTitle(String title, String screen, String menu) {
        ZNLog.i(TAG, title + "---->" + screen + "#" + menu);
        if (msgHandler != null) {
            int type = 0;
            try {
                type = Integer.parseInt(screen);
            } catch (NumberFormatException e) {
            }
            if (type == 0) {
                title = title + "#" + menu;
            }
            msgHandler.obtainMessage(1111, type, 0, title).sendToTarget();
        }
    }

    /**
     * 课程完成
     */
    @JavascriptInterface
    public void doCourseComplete(String classwareId, String attemptId, String score) {
        ZNLog.e("JSCALLNATIVE", "doCourseComplete");
        if (TextUtils.isEmpty(classwareId)) {
            return;
        }
        if (mOnDoCourseComplete != null) {
            mOnDoCourseComplete.onComplete(classwareId);

        }
    }

    @JavascriptInterface
    public String doMobileGetValue(String name, final String callback) {
        ZNLog.e("JSCALLNATIVE", "doMobileGetValue");
        String value = ScormObject.getScormObject().getValue(name);
        loadCallback(callback, value);
        return value;
    }

    @JavascriptInterface
    public String doMobileGetValue(String name) {
        ZNLog.e("JSCALLNATIVE", "doMobileGetValue");
        return ScormObject.getScormObject().getValue(name);
    }

    @JavascriptInterface
    public String doMobileSetValue(String name, String value) {
        ZNLog.e("JSCALLNATIVE", "doMobileSetValue");
        ScormObject.getScormObject().setValue(name, value);
        return ScormObject.getScormObject().getJson();
    }


    @JavascriptInterface
    public void doMobileSetValue(String name, String value, final String callback) {
        ZNLog.e("JSCALLNATIVE", "doMobileSetValue");
        ScormObject.getScormObject().setValue(name, value);
        loadCallback(callback, value);
    }

    @JavascriptInterface
    public void doMobileCommit() {
        ZNLog.e("JSCALLNATIVE", "doMobileCommit");
        try {
            if (((String) ScormObject.getScormObject().doSave().get("cmi.core.lesson_status"))
                    .equalsIgnoreCase("completed")) {
                if (mOnDoCourseComplete != null) {
                    mOnDoCourseComplete.onComplete(sClasswareId);
                }
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    @JavascriptInterface
    public String doMobileInit() {
        return ScormObject.getScormObject().getJson();
    }

    @JavascriptInterface
    public String doMobileInit(String callback) {
        loadCallback(callback, ScormObject.getScormObject().getJson());
        return ScormObject.getScormObject().getJson();
    }

    /**
     * H5 调用 Native 发起 http 请求
     */
    @JavascriptInterface
    public void callNativeHttp(String httpType, String callback, String url) {
        ZNLog.e(TAG, "SSScallNativeHttp" + url);
        if (httpType.contains("localWeather")) {
            H5HttpModel.sendWeatherH5Http(new H5HttpModel.H5CommentCallback(webview), httpType, url, callback);
        } else {
            H5HttpModel.sendH5Http(new H5HttpModel.H5CommentCallback(webview), httpType, url, callback);
        }
    }

    @JavascriptInterface
    public void showAlert(final String alert) {
        webview.post(new Runnable() {
            public void run() {
                ToastN.show(webview.getContext(), alert, 1);
            }

        });
    }

    @JavascriptInterface
    public void turnToNative(final String className, final String imgurl, final String preFix, final String decribe, String shareurl) {
        webview.post(new Runnable() {
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void turnToNative(final String className, final String imgurl, final String preFix, final String decribe) {
        webview.post(new Runnable() {
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void refreshTitle(String type, String title) {
        // 刷新标题
        Message msg = new Message();
        msg.what = MSG_REFRESH_TITLE;
        Bundle data = new Bundle();
        data.putString("type", type);
        try {
            data.putString("title", URLDecoder.decode(title, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            data.putString("title", title);
            ZNLog.printStacktrace(e);
        }
        msg.setData(data);
        if (msgHandler != null) {
            msgHandler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void callDownloadImag(String str, final String callback) {
        final String[] lis = str.split("\\|");
        if (lis.length <= 0) {
            return;
        }
        for (int i = 0; i < lis.length; i++) {
            final String[] pair = lis[i].split("\\,");
            if (pair.length == 2) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (pair[1] == null || pair[1].isEmpty()) {
                            ZNLog.d(TAG, "callDownloadImag error,url is null");
                            return;
                        }

                        // The cache file is named by the MD5 of the URL, so the same URL always
                        // maps to the same file and a file that already exists is reused without
                        // downloading again.
                        final String tmpFilePath = ZNApplication.getZNContext().getFilesDir().getAbsolutePath()
                                + "/image_cache/" + MD5.getMD5MessageDigest(pair[1]) + ".jpg";
                        try {
                            if (!FileUtils.IsFileExists(tmpFilePath)) {
                                ZNLog.d(TAG, "begin to download file:" + tmpFilePath);
                                HttpUtils.downloadFile(pair[1], tmpFilePath);
                            } else {
                                ZNLog.d(TAG, "file is already exist:" + tmpFilePath);
                            }
                            if (webview == null) {
                                ZNLog.d(TAG, "webview is null");
                                return;
                            }
                            // The answer must be loaded on the view's thread, so it is posted from
                            // the worker thread. The page gets the entry's id together with the
                            // local file URL.
                            webview.post(new Runnable() {
                                public void run() {
                                    ZNLog.d(TAG, "web view load url:" + callback + ",filepath:" + tmpFilePath);
                                    WebViewSettingUtil.loadUrl(webview, JAVASCRIPT + callback + "('" + pair[0] + ",file://" + tmpFilePath
                                            + "')");
                                }
                            });
                        } catch (HttpUtils.NoNetworkException e) {
                            ZNLog.printStacktrace(e);
                        } catch (IOException e) {
                            ZNLog.printStacktrace(e);
                        }
                    }
                }).start();
            } else {
                ZNLog.d(TAG, "JS 参数传入错误");
            }

        }
    }

    /**
     * 数据埋点统计
     */
    @JavascriptInterface
    public void trackWebData(String eventID, String eventName, String paramsJson) {
        try {
            if (!TextUtils.isEmpty(paramsJson)) {
                JSONObject paramsObj = new JSONObject(paramsJson);
                Iterator<String> keyIterator = paramsObj.keys();
                Map<String, String> params = new HashMap<String, String>();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    params.put(key, paramsObj.getString(key));
                }
                PAData.onEvent(webview.getContext(), eventID, eventName, params);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                PAData.onEvent(webview.getContext(), eventID, eventName, params);
            }

        } catch (JSONException e) {
            ZNLog.printStacktrace(e);
        }
    }

    @JavascriptInterface
    public void cancelWaiting() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        closeChrysanthemum();
    }

    /**
     * Makes creating the waiting dialog atomic when addWaiting runs on several bridge threads at
     * once.
     */
    private final Object lock = new Object();

    @JavascriptInterface
    // 显示等待进度条
    public void addWaiting() {
        if (showChrysanthemum != null && showChrysanthemum.getDialog() != null
                && showChrysanthemum.getDialog().isShowing()) {
            return;
        }

        ShowChrysanthemum chrysanthemum;
        synchronized (lock) {
            if (showChrysanthemum != null) {
                return;
            }

            chrysanthemum = showChrysanthemum = new ShowChrysanthemum(activity);
        }

        chrysanthemum.show();
    }

    /**
     * Clears the field after closing, so the next addWaiting can create a new dialog.
     */
    private void closeChrysanthemum() {
        if (showChrysanthemum != null) {
            showChrysanthemum.close();
            showChrysanthemum = null;
        }
    }

    @JavascriptInterface
    public void fetchUserInfo(final String callBackName) {
        SharedPreferences sp = activity.getSharedPreferences("companyAppStyle", Context.MODE_PRIVATE);
        String skin = sp.getString("skin", activity.getResources().getString(R.string.app_style_red));
        String navBorderColor = sp.getString("navBorderColor", activity.getResources().getString(R.string.titlebar_red_color));
        loadCallbackMore(callBackName, LoginBusiness.getInstance().getUmid().trim(),
                LoginBusiness.getInstance().getSid(), "0104-登录成功",
                LoginBusiness.getInstance().getLoginItem().getCompanyId(), PAConfig_ZhiNiao.getConfig("SERVER_HOST") + "/",
                navBorderColor, skin, LanguageUtils.mH5_LanguageStr, CommonUtil.getVersion(ZNApplication.getZNContext()),
                "", LoginBusiness.getInstance().getUserPhoto(), LoginBusiness.getInstance().getUserName()
                , LoginBusiness.getInstance().getEmplId(), "", "");
        getPhoneStatePermission(callBackName, "0104-登录成功", navBorderColor, skin);

    }

    private void getPhoneStatePermission(final String callBackName, final String strVal, final String titleBarColor, final String skin) {
        if (webview != null) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    realFetUserInfo(callBackName, strVal, titleBarColor, skin);
                }
            });
        }
    }

    private void realFetUserInfo(String callBackName, String strVal, String titleBarColor, String skin) {

    }


    @JavascriptInterface
    public void share() {
        ZNLog.e(TAG, "JSCallNative share called------");
    }

    @JavascriptInterface
    // 分享页面的数据
    public void WekaShare(String title, String summary, String url) {
        WebPageInfo webInfo = new WebPageInfo(title, summary, url);
        WebViewController.getInstance().postEvent(webInfo);
    }

    /**
     * Maps each audio URL to its one completion receiver. An entry is removed when its end
     * broadcast arrives or when releaseBroadcastReceivers runs. A concurrent map is used because
     * bridge threads and the main thread both touch it.
     */
    private ConcurrentHashMap<String, AudioReceiver> audioCompletionReceivers = new ConcurrentHashMap<String, AudioReceiver>();

    @JavascriptInterface
    public void playAudio(String filePath, String callback) {
        AudioService.startPlayUrl(activity, filePath, false);
        ZNLog.d(TAG, "playAudio: " + filePath);

        AudioReceiver receiver = audioCompletionReceivers.get(filePath);
        if (receiver == null) {
            receiver = new AudioReceiver(callback, filePath);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.audioplayerend");
            activity.registerReceiver(receiver, intentFilter);
            audioCompletionReceivers.put(filePath, receiver);
        }
    }

    @JavascriptInterface
    public void startAudio(final String json, final String callback) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            boolean isRepeat = jsonObject.optBoolean("loop");
            AudioService.startPlayUrl(activity, url, isRepeat);
            ZNLog.d(TAG, "playAudio: " + url);
            AudioReceiver receiver = audioCompletionReceivers.get(url);
            if (receiver == null) {
                receiver = new AudioReceiver(callback, url);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.audioplayerend");
                activity.registerReceiver(receiver, intentFilter);
                audioCompletionReceivers.put(url, receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void pauseAudio(String filePath) {
        ZNLog.d(TAG, "pauseAudio: " + filePath);
        AudioService.pausePlayUrl(activity, filePath);
    }

    @JavascriptInterface
    public void stopAudio(String filePath) {
        ZNLog.d(TAG, "stopAudio: " + filePath);
        AudioService.stopPlayUrl(activity, filePath);
    }

    /**
     * Stops the whole audio service, then unregisters every pending completion receiver so none
     * stays tied to the activity.
     */
    public void stopAudioService() {
        Intent intent = new Intent();
        intent.setClass(activity, AudioService.class);
        activity.stopService(intent);

        releaseBroadcastReceivers();
    }

    /**
     * Every receiver gets every "audioplayerend" broadcast, so each one compares the broadcast's
     * "url" extra with its own url. On a match it answers {"localId":"<url>"}, then unregisters
     * itself and drops its map entry, so it fires once.
     */
    public class AudioReceiver extends BroadcastReceiver {
        String callback;
        String url;

        public AudioReceiver(String callback, String url) {
            super();
            this.callback = callback;
            this.url = url;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                final String rv = intent.getStringExtra("url");
                if (rv != null && rv.equals(url)) {
                    final String result = "{\"localId\":\"" + rv + "\"}";
                    ZNLog.d(TAG, result);
                    if (!TextUtils.isEmpty(callback)) {
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                {
                                    WebViewSettingUtil.loadUrl(webview, JAVASCRIPT + callback
                                            + "('" + result + "')");
                                }
                            }
                        });

                    }
                    activity.unregisterReceiver(this);
                    audioCompletionReceivers.remove(rv);
                }
            } catch (Throwable e) {
                ZNLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Unregisters each receiver in the map and then clears it, so later play calls register new
     * receivers.
     */
    private void releaseBroadcastReceivers() {
        try {
            for (BroadcastReceiver receiver : audioCompletionReceivers.values()) {
                activity.unregisterReceiver(receiver);
            }
            audioCompletionReceivers.clear();

        } catch (Throwable e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * js 调用 native，通知由 js 处理返回
     */
    @JavascriptInterface
    public void useJsGoBack() {
        ZNLog.d(TAG, "UseJsGoBack");
        WebJsGoBack webJsGoBack = new WebJsGoBack("1");
        if (mFragment != null) {
            webJsGoBack.setHashCode(mFragment.hashCode());
        }
        WebViewController.getInstance().postEvent(webJsGoBack);
    }

    @JavascriptInterface
    public void fetchCourseInfo(String params) {
        EventBus.getDefault().post(new JSCallBackEvent(JSCallBackEvent.JSEventType.COURSE_INFO, params));
    }

    @JavascriptInterface
    public void companyCourseList(String params) {

    }

    @JavascriptInterface
    public void closeWebView() {
        if (jsCallBack != null) {
            jsCallBack.close();
        } else {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void isHaveSetFaceID(String callback) {
        ModifyPersonalInformation modifyItem = new ModifyPersonalInformationDao()
                .getModifyPersonalInformationFromDB(LoginBusiness.getInstance().getUmid());
        boolean isUpload = modifyItem.isFaceImgUploaded();
        if (!isUpload) {
            webview.post(new Runnable() {

                @Override
                public void run() {
                    showFaceCheckDialog();
                }
            });
        }
        loadCallbackMore(callback, isUpload + "");
    }

    /**
     * 调用实名认证
     */
    @JavascriptInterface
    public void isNameIdentify(String callback) {
        ModifyPersonalInformation modifyItem = new ModifyPersonalInformationDao()
                .getModifyPersonalInformationFromDB(LoginBusiness.getInstance().getUmid());
        if (modifyItem.getVerifyStatus() == 1) {
            loadCallbackMore(callback, String.valueOf(true));
        } else {
            loadCallbackMore(callback, String.valueOf(false));
            if (modifyItem.getVerifyStatus() == 2) {
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            showArtificialDialog();
                        }
                    }
                });
            } else {
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            showRealNameVerifyDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * The dialog is built once and reused. If it is already showing it is dismissed first and then
     * shown again. Its positive button opens the ID card verification activity through the AI
     * bridge.
     */
    private void showRealNameVerifyDialog() {
        checkDismiss(mOpenRealNameVerifyDialog);
        if (mOpenRealNameVerifyDialog == null) {
            mOpenRealNameVerifyDialog = ZDialog.newOrangeStandardBuilder(activity).content(R.string.test_open_real_name_verify_tip)
                    .negativeText(R.string.cancel).positiveText(R.string.to_open).onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mOpenRealNameVerifyDialog.dismiss();
                        }
                    }).onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mOpenRealNameVerifyDialog.dismiss();
                            BridgeFactory.getInstance().getAIBridge().naviToAIMobileVerifyActivity(null, activity, "com.pingan.course.module.ai.IDCardActivity", true, "", activity.getString(R.string.security_center_authentication), true, "9", 2);
                        }
                    }).build();
        }
        if (!mOpenRealNameVerifyDialog.isShowing()) {
            mOpenRealNameVerifyDialog.show();
        }
    }

    /**
     * Built lazily and reused like the other dialogs. The negative button dials the support number
     * in a new task, and the positive button only closes the dialog.
     */
    private void showArtificialDialog() {
        checkDismiss(mArtificialDialog);
        if (mArtificialDialog == null) {
            mArtificialDialog = ZDialog.newOrangeStandardBuilder(activity).title(R.string.doing_artificial).content(R.string.test_doing_artificial_tip)
                    .negativeText(R.string.ai_call_help).positiveText(R.string.confirm).onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mArtificialDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    }).onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mArtificialDialog.dismiss();
                        }
                    }).build();
        }
        if (!mArtificialDialog.isShowing()) {
            mArtificialDialog.show();
        }
    }

    /**
     * Dismisses the dialog only when it exists and is showing, so callers can pass a field that
     * may still be null.
     */
    private void checkDismiss(ZDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same lazy build and reuse as the other dialogs. Its positive button opens the face capture
     * activity through the AI bridge.
     */
    private void showFaceCheckDialog() {
        checkDismiss(mFaceDetectorDialog);
        if (mFaceDetectorDialog == null) {
            mFaceDetectorDialog = ZDialog.newOrangeStandardBuilder(activity)
                    .content(R.string.test_open_face_verify_tip)
                    .negativeText(R.string.cancel).positiveText(R.string.to_open)
                    .onNegative(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mFaceDetectorDialog.dismiss();
                        }
                    })
                    .onPositive(new ZDialog.Callback() {
                        @Override
                        public void onClick() {
                            mFaceDetectorDialog.dismiss();
                            BridgeFactory.getInstance().getAIBridge().naviToAIMobileVerifyActivity(null, activity, "com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity", true, "", activity.getString(R.string.face_verify), true, "9", 2);

                        }
                    }).build();
        }
        if (!mFaceDetectorDialog.isShowing()) {
            mFaceDetectorDialog.show();
        }
    }

    /**
     * 是否开始人脸预览
     */
    @JavascriptInterface
    public void openFaceIDView(final String value) {
        if (mFaceRecognize == null) {
            return;
        }
        webview.post(new Runnable() {

            @Override
            public void run() {
                if ("1".equals(value)) {
                    mFaceRecognize.startPreview();
                } else {
                    mFaceRecognize.stopPreview();
                }
            }
        });
    }

    @JavascriptInterface
    public void isExamIdentify(String callback) {
        mCurCallback = callback;
        BridgeFactory.getInstance().getAIBridge().startFaceVerify(mFragment, REQ_FACE_VERIFY);
    }

    /***
     * 开始人脸验证识别
     *
     * @param examid    考试id
     * @param attemptid 当前考试的考试实例ID
     * @param callback  回调
     */
    @JavascriptInterface
    public void startFaceRecognize(final String examid, final String attemptid, final String callback) {
        if (mFaceRecognize == null) {
            return;
        }
        webview.post(new Runnable() {
            @Override
            public void run() {
                mFaceRecognize.startCapture(examid, attemptid, callback);
            }
        });
    }

    @JavascriptInterface
    public void setFaceRecognizeBg(String mode) {
        if ("1".equals(mode)) {//预览inview
            showPreviewBg();
        } else if ("2".equals(mode)) {// 验证inview
            showVerifyBg();
        } else if ("3".equals(mode)) {//预览dialog
            showPreviewBg_Dialog();
        } else if ("4".equals(mode)) {// 验证dialog
            showVerifyBg_Dialog();
        }
    }

    /**
     * This method and the three below run their FaceRecognize call on the view's thread, and each
     * does nothing when no FaceRecognize is set.
     */
    public void showPreviewBg() {
        if (mFaceRecognize == null) {
            return;
        }
        webview.post(new Runnable() {
            @Override
            public void run() {
                mFaceRecognize.showPreviewBg();
            }
        });
    }

    public void showVerifyBg() {
        if (mFaceRecognize == null) {
            return;
        }
        webview.post(new Runnable() {
            @Override
            public void run() {
                mFaceRecognize.showVerifyBg();
            }
        });
    }

    public void showPreviewBg_Dialog() {
        if (mFaceRecognize == null) {
            return;
        }
        webview.post(new Runnable() {
            @Override
            public void run() {
                mFaceRecognize.showPreviewBgDialog();
            }
        });
    }

    public void showVerifyBg_Dialog() {
        if (mFaceRecognize == null) {
            return;
        }
        webview.post(new Runnable() {
            @Override
            public void run() {
                mFaceRecognize.showVerifyBgDialog();
            }
        });
    }

    /**
     * 查询课件评价
     */
    @JavascriptInterface
    public void doMobileGetEvaluation(final String callBackName) {
        System.out.println("doMobileGetEvaluation:" + callBackName);
        HttpRequestParam param = new HttpRequestParam();
        param.setUrl(HttpModel.getServerHost() + "/learn/app/queryEvaluation.do");
        param.addURLEncoderBodyParameter("deviceType", "android");
        param.addURLEncoderBodyParameter("coursewareId", sClasswareId);
        param.setMethod(0);
        new HttpRequest(new QueryCallBack(callBackName), param, QueryEvaluationReceivePacket.class).run();
    }

    /**
     * 保存课件评价
     */
    @JavascriptInterface
    public void doMobileSetEvaluation(String classlevel, String classrate, String callBackName) {

        System.out.println("doMobileSetEvaluation:" + callBackName);
        HttpRequestParam param = new HttpRequestParam();
        param.setUrl(HttpModel.getServerHost() + "/learn/app/saveEvaluation.do");
        param.addURLEncoderBodyParameter("grade", classlevel);
        param.addURLEncoderBodyParameter("score", classrate);
        param.addURLEncoderBodyParameter("coursewareId", sClasswareId);
        param.addURLEncoderBodyParameter("deviceType", "android");
        param.setMethod(0);
        new HttpRequest(new SaveCallBack(callBackName), param, BaseReceivePacket.class).run();
    }

    /**
     * On success it answers "grade,score" as a single string, so grade 4 and score 90 give "4,90".
     * Any error answers "false". The cast relies on the request having been made with
     * QueryEvaluationReceivePacket.
     */
    public class QueryCallBack implements BaseHttpController.HttpListener {

        private String callback;

        public QueryCallBack(String callback) {
            this.callback = callback;
        }

        @Override
        public void onHttpFinish(BaseReceivePacket response) {
            QueryEvaluationReceivePacket p = (QueryEvaluationReceivePacket) response;
            loadCallbackMore(this.callback, p.getGrade() + "," + p.getScore());
        }

        @Override
        public void onHttpError(int code, Response response) {
            loadCallbackMore(this.callback, "false");
        }
    }

    /**
     * Reports only success or failure of the save, as "true" or "false", and ignores the response
     * body.
     */
    public class SaveCallBack implements BaseHttpController.HttpListener {

        private String callback;

        public SaveCallBack(String callback) {
            this.callback = callback;
        }

        @Override
        public void onHttpFinish(BaseReceivePacket response) {
            loadCallbackMore(this.callback, "true");
        }

        @Override
        public void onHttpError(int code, Response response) {
            loadCallbackMore(this.callback, "false");
        }
    }

    @JavascriptInterface
    public void htmlOffsetTop(String h2, String h3, String h4, String h5) {
        htmlOffsetTop(h2, h3, h4, h5, "");
    }

    @JavascriptInterface
    public void htmlOffsetTop(String h2, String h3, String h4, String h5, String h6) {

    }

    @JavascriptInterface
    public void startVideo(String params, final String callback) {
        ZNLog.d(TAG, "startVideo() called with: params = [" + params + "], callback = [" + callback + "]");
        try {
            final JSONObject jsonObject = new JSONObject(params);
            final String url = jsonObject.optString("url");
            jsonObject.optString("status");
            final String title = jsonObject.optString("videoTitle");
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastOpenVideoMills < 100) {
                return;
            }
            mLastOpenVideoMills = currentTime;
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Direction direction = Direction.none;
                    if (jsonObject.has("L")) {
                        if ("L".equals(jsonObject.optString("L"))) {
                            direction = Direction.landscape;
                        } else {
                            direction = Direction.portrait;
                        }
                    }
                    WebViewController.getInstance().playVideo(activity, url, title, direction, true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void loadResource(String params, final String callback) {
        ZNLog.d(TAG, "loadResource() called with: params = [" + params + "], callback = [" + callback + "]");
        try {
            JSONObject jsonObject = new JSONObject(params);
            String id = jsonObject.optString("id");
            String url = jsonObject.optString("url");
            WebViewController.getInstance().preLoadSource(id, url, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openVConsole(final String callback) {
        try {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    int status = LogConfig.getVConsoleStatus();
                    WebViewSettingUtil.loadUrl(webview, JAVASCRIPT + callback + "('" + status + "')");
                }
            });
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    // 解码
    private String decodeParam(String param) {
        String s = "";
        byte[] decodeData;
        try {
            decodeData = Base64Utils.decode(param);
            String reEncodeStr = Base64Utils.encode(decodeData).replaceAll("r|n|\n", "");
            if (param.equals(reEncodeStr)) {
                s = URLDecoder.decode(new String(decodeData, "utf-8"), "utf-8");
            } else {
                s = param;
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return s;
    }

    @JavascriptInterface
    public void forcePage(String params) {
        ZNLog.i("forcePage", params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.optString("courseId");
            String pageNo = jsonObject.optString("pageNo");
            if (mFragment instanceof CMWmlFragment) {
                ((CMWmlFragment) mFragment).setPageNo(pageNo);
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    @JavascriptInterface
    public void afterPage(String params) {
        ZNLog.i("afterPage", params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.optString("courseId");
            String pageNo = jsonObject.optString("pageNo");
            if (mFragment instanceof CMWmlFragment) {
                ((CMWmlFragment) mFragment).setPageNo(pageNo);
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    /***
     * 获取当前页码
     */
    @JavascriptInterface
    public void fetchPageNum(String callback) {
        try {
            if (!TextUtils.isEmpty(callback)) {
                if (mFragment instanceof CMWmlFragment) {
                    String pageNo = ((CMWmlFragment) mFragment).getPageNo();
                    WebViewSettingUtil.loadCallbackMore(webview, callback, pageNo);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the id used by doMobileCommit and the evaluation requests; call it before the page
     * commits or asks for evaluations.
     */
    public void setClasswareId(String str) {
        sClasswareId = str;
    }

    /**
     * Lets closeWebView call this object instead of finishing the activity.
     */
    public void setJsCallBack(JSCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }
}
