/*
 * A confirm/cancel dialog built from strings passed to the constructor. The layout is inflated in
 * onCreate, which Dialog runs on the first show. show then applies any colours or backgrounds set
 * through the setters. Each button dismisses the dialog first, then reports to the optional
 * OnDialogActionListener.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class CommonDialog extends Dialog {

    private Button confirmBtn;
    private Button cancelBtn;
    private View line;
    private TextView tv_title;
    private TextView tv_content;

    private String title, content, confirmStr, cancelStr;

    /**
     * Zero in any of these four fields means "not set", so show leaves the layout's own colour or
     * background in place. A colour value of exactly 0 therefore cannot be applied.
     */
    private int leftFontColor = 0;
    private int rightFontColor = 0;
    private int rightBackgroundRes = 0;
    private int leftBackgroundRes = 0;

    private boolean isShowCancelBtn;

    /**
     * The listener is read at click time, so it can be set or replaced any time before a button is
     * pressed.
     */
    public OnDialogActionListener getmActionListener() {
        return mActionListener;
    }

    public void setmActionListener(OnDialogActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }

    private OnDialogActionListener mActionListener;

    public interface OnDialogActionListener {
        void onCancel(View v);

        void onConfirm(View v);
    }

    public CommonDialog(Context context, String title, String content, String confirmStr, String cancelStr, boolean isShowCancelBtn, int themeResId) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.confirmStr = confirmStr;
        this.cancelStr = cancelStr;
        this.isShowCancelBtn = isShowCancelBtn;
    }

    public CommonDialog(Context context, String title, String content, String confirmStr, String cancelStr) {
        // Shorthand that always shows the cancel button and uses the loading_dialog_msg style.
        this(context, title, content, confirmStr, cancelStr, true, R.style.loading_dialog_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before setContentView, so these
        // two calls must stay in this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        initView();
        attachListener();
    }

    /**
     * 设置相关控件的初始化
     */
    private void initView() {
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        line = findViewById(R.id.line);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The divider line is shown or hidden together with the cancel button, so no stray divider
        // is left when there is only one button.
        if (isShowCancelBtn) {
            cancelBtn.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // A null or empty title hides the title view completely instead of leaving an empty gap.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        tv_content.setText(content);
        confirmBtn.setText(confirmStr);
        cancelBtn.setText(cancelStr);
    }

    public void setLeftColor(int color) {
        this.leftFontColor = color;
    }

    public void setRightColor(int color) {
        this.rightFontColor = color;
    }

    public void setRightBg(int res) {
        this.rightBackgroundRes = res;
    }

    public void setLeftBg(int res) {
        this.leftBackgroundRes = res;
    }


    /**
     * super.show must come first. On the first show it triggers onCreate, which finds the buttons;
     * before that the button fields are null.
     */
    @Override
    public void show() {
        super.show();
        if (leftFontColor != 0)cancelBtn.setTextColor(leftFontColor);
        if (rightFontColor != 0)confirmBtn.setTextColor(rightFontColor);
        if (rightBackgroundRes != 0)confirmBtn.setBackgroundResource(rightBackgroundRes);
        if (leftBackgroundRes != 0)cancelBtn.setBackgroundResource(leftBackgroundRes);
    }

    /**
     * click listener
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing before the callback means a listener that reopens or replaces the dialog
            // is not undone by a later dismiss.
            dismiss();
            if (mActionListener != null) {
                mActionListener.onConfirm(v);
            }
        }
    };
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (mActionListener != null) {
                mActionListener.onCancel(v);
            }
        }
    };

    /**
     * 添加事件监听函数
     */
    private void attachListener() {
        confirmBtn.setOnClickListener(confirmListener);
        cancelBtn.setOnClickListener(cancelListener);
    }

}
