/*
 * Shows a dialog for picking a playback speed. onCreate adds one centered text row for each entry
 * in the speeds array and tags each row with its float value. show recolors the rows so the one
 * equal to mSelectSpeed stands out. Tapping a row stores that speed, reports it to the listener
 * and dismisses; tapping the background frame only dismisses. Call setSpeed before show so the
 * highlight matches the current speed.
 */
package com.pingan.zhiniao.media.znplayer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class WhiteSpeedDialog extends Dialog implements View.OnClickListener {

    private FrameLayout mFlMain;
    private LinearLayout mLlContent;
    private List<TextView> mTextViews = new ArrayList<>();
    /**
     * Defaults to 1, so an entry of exactly 1.0 is highlighted until setSpeed is called.
     */
    private float mSelectSpeed = 1;
    /**
     * A null array produces a dialog with no rows.
     */
    private float[] mSpeeds;
    private onSpeedListener mOnSpeedListener;

    public WhiteSpeedDialog(Context context,float[] speeds) {
        super(context, R.style.white_speed_dialog);
        mSpeeds = speeds;
    }

    public void setOnSpeedListener(onSpeedListener onSpeedListener) {
        mOnSpeedListener = onSpeedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.znmeida_dialog_white_speed);
        initView();
        setSpeeds();
    }

    private void initView() {
        mFlMain = (FrameLayout) findViewById(R.id.ll_main);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mFlMain.setOnClickListener(this);
    }

    public void setSpeed(float speed) {
        mSelectSpeed = speed;
    }

    private void setSpeeds() {
        if (mSpeeds != null) {
            for (float speed : mSpeeds) {
                createTextView(speed);
            }
        }
    }

    private void createTextView(float speed) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(14);
        // Exact float comparison: setSpeed(1.5f) highlights the 1.5f entry only if both are the
        // same float value.
        if (speed == mSelectSpeed) {
            textView.setTextColor(getContext().getResources().getColor(R.color.znmeida_common_text_orgen));
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.znmeida_common_text));
        }
        // A speed of 1.5f is labelled "1.5X", and 1.0f is labelled "1.0X".
        textView.setText(speed + "X");
        // The boxed Float tag is read back by onClick and updata through a cast.
        textView.setTag(speed);
        textView.setOnClickListener(this);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, SizeUtils.dp2pix(getContext(), 40));
        mLlContent.addView(textView, params);
        mTextViews.add(textView);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the frame is a speed row, so its tag is a Float.
        if(v != mFlMain){
            float speed = (float) v.getTag();
            mSelectSpeed = speed;
            if (mOnSpeedListener != null) {
                mOnSpeedListener.speed(speed);
            }
        }
        dismiss();
    }

    @Override
    public void show() {
        // On the first show the rows don't exist yet, so updata loops over nothing and
        // createTextView colors them during creation; on later shows updata recolors the existing
        // rows.
        updata();
        super.show();
    }

    private void updata() {
        for (TextView textView : mTextViews) {
            float speed = (float) textView.getTag();
            if (speed == mSelectSpeed) {
                textView.setTextColor(getContext().getResources().getColor(R.color.znmeida_common_text_orgen));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.znmeida_common_text));
            }
        }
    }


    public interface onSpeedListener {
        void speed(float speed);
    }
}
