/*
 * Full-width confirmation dialog for a courseware that tells the user how many course items there
 * are, highlights that number, and passes the courseware id to a Callback on confirm. The
 * constructor already sets the layout and window size, picking the landscape layout when isLand is
 * set. onCreate then wires the button and fills the text. Touches outside do not close it.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pingan.jar.utils.ScreenUtils;
import com.pingan.module.course_detail.R;

/**
 * 督导专用
 */
public class SuperviseDialog extends Dialog {

    private Context mContext;
    private int     mCourseItemSize;
    private String  mCoursewareId;
    private Callback mCallback;

    public SuperviseDialog(Context context, int totalCount, String coursewareId, boolean isLand, Callback callback) {
        super(context, R.style.dialog_dim_style);
        mContext = context;
        mCourseItemSize = totalCount;
        mCoursewareId = coursewareId;
        mCallback = callback;
        if (isLand) {
            setContentView(R.layout.course_supervise_dialog_land);
        } else {
            setContentView(R.layout.course_supervise_dialog);
        }
        if (getWindow() != null) {
            getWindow().setDimAmount(0.88f);
            if (isLand) {
                // In landscape the screen width goes to the window height and the screen height to
                // the window width, matching the rotated layout.
                getWindow().getAttributes().height = ScreenUtils.getScreenWidth(context);//旋转
                getWindow().getAttributes().width = ScreenUtils.getScreenHeight(context);
            } else {
                getWindow().getAttributes().width = ScreenUtils.getScreenWidth(context);//全屏
            }
        }

        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the courseware id before the dialog dismisses; a null callback
                // just dismisses.
                if (mCallback != null) {
                    mCallback.onConfirm(mCoursewareId);
                }
                dismiss();
            }
        });
        TextView contentTv = (TextView) findViewById(R.id.content_tv);
        String showTips = mContext.getString(R.string.course_supervise_dialog_tip, mCourseItemSize);
        SpannableString spannableString = new SpannableString(showTips);
        ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF8839);
        // The span covers the first occurrence of the count's digits; e.g. with 12 items the first
        // "12" in the formatted tip is colored.
        int indexOf = showTips.indexOf(String.valueOf(mCourseItemSize));
        int length = indexOf + String.valueOf(mCourseItemSize).length();
        spannableString.setSpan(span, indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);
    }

    public interface Callback {
        void onConfirm(String courseId);
    }
}
