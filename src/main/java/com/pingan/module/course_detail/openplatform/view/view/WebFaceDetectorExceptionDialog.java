/*
 * Shows a full-width, vertically centred notice with one confirm button, which calls the optional
 * Listener and then dismisses the dialog. newInstance builds the dialog and attaches the listener
 * in one step. Layout, window sizing and click wiring all happen in onCreate, which the Dialog
 * runs when it is first shown.
 */
package com.pingan.module.course_detail.openplatform.view.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.module.course_detail.R;

public class WebFaceDetectorExceptionDialog extends Dialog {

    private Context mContext;

    private Listener mListener;

    public WebFaceDetectorExceptionDialog(Context context) {
        super(context, R.style.loading_dialog_msg);
        mContext = context;
    }

    public static WebFaceDetectorExceptionDialog newInstance(
            Context context,
            Listener dialogListener) {

        WebFaceDetectorExceptionDialog dialog = new WebFaceDetectorExceptionDialog(context);

        dialog.setListener(dialogListener);

        return dialog;
    }

    public void setListener(Listener listener){
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView later sets cancelable back to true, so in the end the back key can dismiss the
        // dialog while touches outside it cannot.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_web_face_detector_exception);

        // Both helpers must run after setContentView, because initEvent looks up the confirm
        // button in that content view and findViewById would return null before it is set.
        initView();

        initEvent();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        setCancelable(true);

        setCanceledOnTouchOutside(false);

        Window window = getWindow();

        window.setGravity(Gravity.CENTER_VERTICAL  );
        WindowManager.LayoutParams wl = window.getAttributes();
        // MATCH_PARENT width stretches the dialog across the screen, while the height follows the
        // content.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * 初始化监听
     */
    private void initEvent() {
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, the button only dismisses the dialog.
                if(mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    public interface Listener {
        void onConfirm();
    }
}
