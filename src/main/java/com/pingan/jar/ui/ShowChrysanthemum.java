/*
 * Shows a transparent, wrap-content progress dialog over an Activity. The constructor builds the
 * dialog and inflates its layout once; show attaches that view and displays it, and close
 * dismisses it. Both read the Activity through a weak reference and do nothing once it is gone or
 * finishing. setNoWaitText can strip the label so that only a centred spinner remains.
 */
package com.pingan.jar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.base.R;
import com.pingan.jar.utils.common.CommonUtil;

import java.lang.ref.WeakReference;

/**
 * 加载菊花文件
 */
public class ShowChrysanthemum {

    private ProgressBar psb;
    private Dialog dialog;
    private RelativeLayout waitLL;

    private TextView waitView;

    /**
     * Read through getActivity, which returns null once the Activity has been collected.
     */
    private WeakReference<Activity> actRef;
    private View view;
    private Context context;

    public ShowChrysanthemum(Activity act) {
        actRef = new WeakReference<Activity>(act);
        context = act;
        dialog = new Dialog(act, R.style.ShowChrysanthemumDialog);
        // Inflated with no parent; show sets it as the dialog window's content.
        view = LayoutInflater.from(act).inflate(R.layout.chrysanthemum, null);
        psb = (ProgressBar) view.findViewById(R.id.psb);
        waitLL = (RelativeLayout) view.findViewById(R.id.load_layout);
        waitView = (TextView) view.findViewById(R.id.load_text);
        // 点菊花其它区域 不要做出反应
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setNoWaitText() {
        waitLL.removeView(waitView);
        // Gives the spinner a fixed 40 by 40 dp size, converted to pixels and centred in the
        // layout the label was removed from.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 40),
                CommonUtil.dip2px(context, 40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        psb.setLayoutParams(layoutParams);
    }

    public boolean isShowing() {
        // dialog can be null only after setDialog(null).
        if (dialog == null) return false;
        return dialog.isShowing();
    }

    public Activity getActivity() {
        return actRef.get();
    }

    public void show() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity != null && activity.isFinishing()) {
            } else {
                // Window attributes are set on every show: wrap-content size and a transparent
                // background, so only the spinner layout is visible.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setContentView(view);
                dialog.show();
            }
        }
    }

    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity != null && activity.isFinishing()) {
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        // A replacement dialog does not get setCanceledOnTouchOutside(false) applied, and show
        // will place the same view in its window.
        this.dialog = dialog;
    }

    public TextView getWaitView() {
        return waitView;
    }

}
