/*
 * Shows a popup of four feedback options for one courseware and sends the chosen one to the
 * server. The constructor finds the four option views, then gives each a click listener that
 * carries a fixed type code from "1" to "4". A click shows a loading indicator and runs a
 * CourseFeedback request built from three values: the course id in
 * PaCourseInfoFragment.courseItem, the courseware id given here, and that code. The reply closes
 * the indicator, shows a toast and dismisses the popup.
 */
package com.pingan.module.course_detail.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.course.CourseFeedback;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.ui.ShowChrysanthemum;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;

public class CourseSuggestDlg extends PopupWindow {
    private static final String TAG = "CourseSuggestDlg";
    private View mRootView = null;
    Activity activity;
    /**
     * Created from the activity in the constructor and shown for each request; both reply paths
     * close it.
     */
    private ShowChrysanthemum mLoading = null;
    private String coursewareId;

    public CourseSuggestDlg(View contentView, Activity activity, String coursewareId) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mRootView = contentView;
        this.activity = activity;
        this.coursewareId = coursewareId;
        this.mLoading = new ShowChrysanthemum(activity);
        // initView must run before attachListener, because it assigns the four TextView fields
        // that attachListener dereferences.
        initView();
        attachListener();
    }

    private void initView() {
        setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        setOutsideTouchable(true);
        setFocusable(true);

        tvcontent = (TextView) mRootView.findViewById(R.id.tvcontent);
        tvauth = (TextView) mRootView.findViewById(R.id.tvauth);
        unableplay = (TextView) mRootView.findViewById(R.id.unableplay);
        bad = (TextView) mRootView.findViewById(R.id.bad);

    }

    private void attachListener() {

        tvcontent.setOnClickListener(new MyOnClickListener("1"));
        tvauth.setOnClickListener(new MyOnClickListener("2"));
        unableplay.setOnClickListener(new MyOnClickListener("3"));
        bad.setOnClickListener(new MyOnClickListener("4"));
    }


    /**
     * Each instance keeps one type code, and every click sends a separate request with it.
     */
    class MyOnClickListener implements View.OnClickListener {
        private String sType;

        public MyOnClickListener(String s) {
            this.sType = s;
        }

        @Override
        public void onClick(View v) {
            mLoading.show();

            ZNApiSubscriber listener = new ZNApiSubscriber<CourseFeedback.Entity>() {

                @Override
                public void onNext(CourseFeedback.Entity courseFeedbackEntity) {
                    mLoading.close();
                    if (courseFeedbackEntity.isSuccess()) {
                        ToastN.show(activity, activity.getString(R.string.course_suggest_success), Toast.LENGTH_SHORT);

                    } else {
                        ToastN.show(activity, courseFeedbackEntity.getMsg(), Toast.LENGTH_SHORT);
                    }
                    // A success and a server-side failure both end here, so the popup closes
                    // whatever the reply says; only the toast text differs.
                    CourseSuggestDlg.this.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(activity, "反馈失败", Toast.LENGTH_SHORT).show();
                    mLoading.close();
                    CourseSuggestDlg.this.dismiss();

                }
            };
            // The activity is cast to BaseActivity, so the popup must be built with one.
            // PaCourseInfoFragment.courseItem must also be set before any click, or this line
            // throws.
            ZNApiExecutor.execute(new CourseFeedback(
                            PaCourseInfoFragment.courseItem.getCourseId(), coursewareId, sType).build(),
                    listener, (BaseActivity) activity);
        }
    }

    private TextView tvcontent;
    private TextView tvauth;
    private TextView unableplay;
    private TextView bad;

}
