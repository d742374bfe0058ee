/*
 * A non-cancelable dialog that shows the given message and button label, and calls back when the
 * button is pressed.
 */
package com.pingan.course.module.ai.face.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pingan.course.module.ai.R;

/** 开通现场人脸采集成功后返回的Dialog */
public class OpenFaceDectSuccessDialog extends Dialog{
    
    /**
     * The button click calls CallBack.comfirm, and nothing in this class dismisses the dialog, so
     * closing it is up to the caller.
     */
    private CallBack callBack;
    private TextView        mTvComfirm;
    private TextView mTvContent;

    public OpenFaceDectSuccessDialog (Context context , CallBack callBack,String content,String brn) {
        super(context , R.style.DialogCommonStyle);
        setContentView(R.layout.ai_dialog_orange_success);
        this.callBack = callBack;
        // Back presses and taps outside do not close it.
        setCancelable(false);

        mTvComfirm = (TextView) findViewById(R.id.right_btn);

        mTvComfirm.setText(brn);

        mTvContent = (TextView) findViewById(R.id.content_tv);

        mTvContent.setText(content);

        mTvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback makes the button do nothing.
                if (OpenFaceDectSuccessDialog.this.callBack != null) {
                   OpenFaceDectSuccessDialog.this.callBack.comfirm();
                }
            }
        });
    }

    public interface CallBack {
        void comfirm();
    }
}
