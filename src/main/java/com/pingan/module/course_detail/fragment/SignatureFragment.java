/*
 * Hosts a handwriting signature screen. It wires the on-screen buttons to a SignatureProxy wrapped
 * around the SignatureLayout and reports the outcome to the hosting activity as RESULT_SUCCESS or
 * RESULT_FAIL before calling finish(). Confirm and clear are enabled only through the proxy's
 * haveDraw callback. On confirm, a stored preference flag decides between two paths: show a
 * watermark notice panel, with a "no remind" toggle and an acknowledge button, or save and upload
 * straight away. The toggle writes the flag as soon as it is tapped, so the choice is kept even if
 * the user never acknowledges.
 */
package com.pingan.module.course_detail.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.signature.SignatureLayout;
import com.pingan.module.course_detail.signature.SignatureProxy;

/**
 * 手写签名界面
 */
public class SignatureFragment extends BaseDetailFragment {

    /**
     * Bundle key under which newInstance stores the course id that initData reads back.
     */
    private static final String COURSRID = "courseId";
    /**
     * Preference key: when missing or true, confirm shows the watermark notice first; when false,
     * confirm saves directly.
     */
    private static final String FIRSETITPS = "is_first_signature";
    /**
     * Null until initData runs, and stays null if the fragment was built without arguments; it is
     * handed to the proxy when saving.
     */
    private String courseId;

    /*保存成功*/
    public static final int RESULT_SUCCESS = 1;

    /*保存失败*/
    public static final int RESULT_FAIL = 0;

    private SignatureLayout signatureLayout;

    private TextView mTvClear;
    private TextView mTvCancle;
    private TextView mTvComfirm;
    private TextView mTvTips;
    private TextView mTvNoRemind;
    private TextView mTvKnow;

    /**
     * Mirrors the "no remind" toggle: false goes with the grey icon, true with the other icon and
     * a stored false flag.
     */
    private boolean check = false;

    private SignatureProxy signatureProxy;


    public SignatureFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the course id in the fragment arguments rather than a field, so the framework restores
     * it when it recreates the fragment.
     */
    public static SignatureFragment newInstance(String courseId) {
        Bundle args = new Bundle();
        SignatureFragment fragment = new SignatureFragment();
        args.putString(COURSRID, courseId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_signature, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initData, so courseId is still unset while the listeners are
        // attached; it is only read later, inside click handlers.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString(COURSRID);
        }
    }

    private void initView() {

        // Views are looked up through the activity's view tree, which already contains this
        // fragment's inflated layout by onActivityCreated.
        mTvClear = (TextView) getActivity().findViewById(R.id.tv_clear);
        mTvCancle = (TextView) getActivity().findViewById(R.id.tv_cancle);
        mTvComfirm = (TextView) getActivity().findViewById(R.id.tv_comfirm);
        mTvTips = (TextView) getActivity().findViewById(R.id.tv_tips);

        mTvNoRemind = (TextView) getActivity().findViewById(R.id.icon_no_remind);
        mTvKnow = (TextView) getActivity().findViewById(R.id.tv_know);

        signatureLayout = (SignatureLayout) getActivity().findViewById(R.id.layout_signature);
        //初始化代理
        signatureProxy = new SignatureProxy(signatureLayout);

        // Resets the toggle to unchecked with the grey icon on every setup, matching the state the
        // toggle's click handler expects.
        check = false;
        setIcon(mTvNoRemind, getResources().getDrawable(R.drawable.practice_icon_no_remind_grey));

        initOnclickListener();
    }

    /**
     * 设置图标
     */
    private void setIcon(TextView textView, Drawable drawable) {
        // Compound drawables draw nothing without bounds, so they are set to the intrinsic size; a
        // null drawable simply clears the left icon.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(8));

    }

    private void initOnclickListener() {
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureProxy.screenClear();

            }
        });

        // The proxy reports whether anything is drawn, and both confirm and clear follow that
        // flag, so an empty canvas can't be saved or cleared.
        signatureProxy.setSignatureListener(new SignatureProxy.SignatureListener() {
            @Override
            public void haveDraw(boolean b) {
                mTvComfirm.setEnabled(b);
                mTvClear.setEnabled(b);
            }
        });

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().setResult(RESULT_FAIL);
                finish();

            }
        });

        mTvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults to true, so the first confirm with no stored flag shows the notice.
                boolean isFirst = SPUtils.getInstance().getBoolean(FIRSETITPS, true);
                if (isFirst) {
                    // Saving is deferred here: the action buttons hide, the toggle and acknowledge
                    // button appear, and the save happens only from mTvKnow.
                    signatureProxy.showWaterMarkView();
                    mTvTips.setText("已为您的签名添加防盗用水印");
                    mTvClear.setVisibility(View.GONE);
                    mTvCancle.setVisibility(View.GONE);
                    mTvComfirm.setVisibility(View.GONE);
                    mTvNoRemind.setVisibility(View.VISIBLE);
                    mTvKnow.setVisibility(View.VISIBLE);
                } else {
                    signatureProxy.saveImgFileAndUpload(courseId);
                    getActivity().setResult(RESULT_SUCCESS);
                    finish();
                }

            }
        });

        mTvNoRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag along with the icon. For example, the first tap (check
                // false) stores false, so later confirms skip the notice; a second tap stores true
                // again.
                if (check) {
                    setIcon(mTvNoRemind, getResources().getDrawable(R.drawable.practice_icon_no_remind_grey));
                    SPUtils.getInstance().put(FIRSETITPS, true);
                } else {
                    setIcon(mTvNoRemind, getResources().getDrawable(R.drawable.practice_icon_no_remard));
                    SPUtils.getInstance().put(FIRSETITPS, false);
                }
                check = !check;
            }
        });

        mTvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Completes the save that the first confirm deferred, with the same steps as the
                // direct confirm path.
                signatureProxy.saveImgFileAndUpload(courseId);
                getActivity().setResult(RESULT_SUCCESS);
                finish();
            }
        });

    }

}
