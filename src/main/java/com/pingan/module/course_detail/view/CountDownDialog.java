/*
 * Shows a warning with an OK button and counts down in one-second Handler messages. When the count
 * runs out, it dismisses itself and calls the failed callback. Each show restarts the countdown
 * from mSeconds. Any dismiss, including pressing OK, removes pending messages, so failed is only
 * reached when time runs out.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class CountDownDialog extends  Dialog {
    String mWarning = "";
    private TextView mContent;
    private Button mOkBtn;
    /**
     * Default countdown length. setSeconds must be called before show, because startTimer reads
     * the value only at that point.
     */
    private int mSeconds = 15;
    Context mContext;
    CountDownDialogInterface mCallBack;
    private View.OnClickListener okListener;
    public CountDownDialog(Context context,String warning,CountDownDialogInterface callBack){
        super(context, R.style.dialog_remind_exchange);
        mContext = context;
        mWarning = warning;
        mCallBack = callBack;
    }
    public interface CountDownDialogInterface{
        public void failed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        attachListener();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so mContent and mOkBtn exist before initData
        // uses them.
        super.show();
        initData();
        attachListener();
        startTimer();
    }

    @Override
    public void dismiss() {
        // Removing all pending messages stops the countdown, so a dismissal by OK or by any other
        // path does not later trigger failed.
        mHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    private void initView(){
        setContentView(R.layout.zn_live_widget_countdown_dialog);
        mContent = (TextView)findViewById(R.id.zn_live_msgContent);
        mOkBtn = (Button)findViewById(R.id.zn_live_ok_button);
    }

    private void initData(){
        mContent.setText(mWarning);
        mOkBtn.setText(getContext().getText(R.string.zn_live_confirm));
    }

    private void attachListener(){
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, which cancels the timer, and only then is the
                // optional OK listener called.
                dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    private void startTimer() {
        Message message = mHandler.obtainMessage();
        message.arg1 = mSeconds;
        mHandler.sendMessageDelayed(message, 1000);
    }

    public void setSeconds(int seconds) {
        this.mSeconds = seconds;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Created when the dialog is constructed, so it posts to the constructing thread's looper.
     * Each message carries the seconds left in arg1.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            int seconds = msg.arg1;
            // With the default 15, messages carrying 15 down to 1 each schedule the next one a
            // second later. The message carrying 0 arrives about 16 seconds after show and ends
            // the dialog.
            if (seconds > 0) {
                seconds--;
                Message message = mHandler.obtainMessage();
                message.arg1 = seconds;
                mHandler.sendMessageDelayed(message,1000);
            } else {
                dismiss();
                // mCallBack comes straight from the constructor with no null check, so a callback
                // must always be supplied.
                mCallBack.failed();
            }
            return false;
        }
    });

}
