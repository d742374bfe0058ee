/*
 * Shows a two-button confirm dialog. onCreate inflates the layout and routes both buttons to
 * onClick, which calls the listener's cancel or sure and then closes the dialog.
 */
package com.pingan.zhiniao.media.znplayer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pingan.zhiniao.media.znplayer.R;

public class BlackDialog extends Dialog implements View.OnClickListener {

    private Button mBtCancel;
    private Button mBtSure;
    private OnBlackDialogListener mOnBlackDialogListener;

    public void setOnBlackDialogListener(OnBlackDialogListener onBlackDialogListener) {
        this.mOnBlackDialogListener = onBlackDialogListener;
    }

    public BlackDialog(Context context) {
        // Uses the same dialog style as the speed picker.
        super(context, R.style.white_speed_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.znmeida_dialog_black);
        mBtCancel = (Button) findViewById(R.id.bt_cancel);
        mBtSure = (Button) findViewById(R.id.bt_sure);
        mBtCancel.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel) {
            // Dismissal happens only when a listener is set; without one, tapping either button
            // leaves the dialog open.
            if (mOnBlackDialogListener != null) {
                mOnBlackDialogListener.cancel();
                dismiss();
            }
        } else if (id == R.id.bt_sure) {
            if (mOnBlackDialogListener != null) {
                mOnBlackDialogListener.sure();
                dismiss();
            }
        }
    }


    /**
     * Receives the user's choice; exactly one method is called per dismissing tap.
     */
    public interface OnBlackDialogListener {
        void cancel();

        void sure();
    }
}
