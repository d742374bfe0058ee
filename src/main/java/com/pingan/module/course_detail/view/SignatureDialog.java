/*
 * Confirm/cancel dialog that routes its two buttons to a Clicklistener, dismissing itself before
 * calling back.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class SignatureDialog extends Dialog {
    Clicklistener clicklistener;
    private TextView mTvCancel;
    private TextView mTvComfirm;

    public interface Clicklistener {
        void comfirm();
        void cancel();
    }
    /**
     * The listener may be null, in which case both buttons only dismiss.
     */
    public SignatureDialog(Context context, Clicklistener clicklistener) {
        super(context,R.style.dialog_dim_style);
        this.clicklistener=clicklistener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signature);
        // Outside touches are ignored, but back still cancels the dialog, and then neither
        // callback runs.
        setCanceledOnTouchOutside(false);
        initView();
    }
    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvComfirm = (TextView) findViewById(R.id.tv_comfirm);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog whatever the callback then does. The confirm
                // button below keeps the same order.
                SignatureDialog.this.dismiss();
                if (clicklistener!=null){
                    clicklistener.cancel();
                }
            }
        });
        
        mTvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignatureDialog.this.dismiss();
                if (clicklistener!=null){
                    clicklistener.comfirm();
                }
            }
        });
    }
}
