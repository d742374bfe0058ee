/*
 * Course WebView for TV, where input comes from directional keys. keyDown turns each D-pad
 * direction into a synthetic four-point drag fed straight to onTouchEvent, so the content receives
 * it as a swipe. init also hooks the learning-error listener so that a status of 0 while learning
 * is needed shows a BlackDialog whose cancel closes the hosting Activity. Videos open in
 * ZNTVVideoActivity.
 */
package com.pingan.zhiniao.media.znplayer.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pingan.zhiniao.media.znplayer.activity.ZNTVVideoActivity;
import com.pingan.zhiniao.media.znplayer.listener.OnLearningErrorListener;
import com.pingan.zhiniao.media.znplayer.widget.dialog.BlackDialog;

/**
 * Description :TV端的课程WebView
 */

public class ZNTVWebView extends ZNWebView {
    /**
     * Default Handler, bound to the Looper of the thread that constructs the view; the dialog is
     * posted through it so it is built and shown on that thread.
     */
    private MyHandler myHandler = new MyHandler();

    public ZNTVWebView(Context context) {
        super(context);
    }

    public ZNTVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZNTVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Class getVideoActivityClass() {
        return ZNTVVideoActivity.class;
    }

    @Override
    protected void init() {
        super.init();
        if (mOnCourseLearnListener != null)
            mOnCourseLearnListener.setOnLearningErrorListener(new OnLearningErrorListener() {
                @Override
                public void onLearningError(int status) {
                    if (status == 0 && mNeedLearn) {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BlackDialog blackDialog = new BlackDialog(getContext());
                                blackDialog.setOnBlackDialogListener(new BlackDialog.OnBlackDialogListener() {
                                    @Override
                                    public void sure() {

                                    }

                                    @Override
                                    public void cancel() {
                                        if (getContext() instanceof Activity) {
                                            ((Activity) getContext()).finish();
                                        }
                                    }
                                });
                                blackDialog.show();
                            }
                        });
                    }
                }
            });
    }

    /**
     * Consumes the four D-pad directions and returns false for every other key; keyUp never
     * consumes, so key releases pass on.
     */
    public boolean keyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            fakeMoveH(true);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            fakeMoveH(false);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            fakeMoveV(false);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            fakeMoveV(true);
            return true;
        } else {
            return false;
        }
    }

    public boolean keyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Builds four x positions at quarter steps of the width and sends DOWN, two MOVEs and UP along
     * y = 0. For a width of 1000, left gives 0, 250, 500, 750 and right gives 750, 500, 250, 0;
     * widths under 4 give all zeros.
     */
    private void fakeMoveH(boolean left) {
        int w = getWidth();
        int move = w / 4;
        int[] list = new int[4];
        list[0] = 0;
        list[1] = move;
        list[2] = move * 2;
        list[3] = move * 3;


        int[] listBack = new int[]{move * 3, move * 2, move, 0};

        int now = left ? 0 : 1;
        int[] nowList = now == 0 ? list : listBack;

        // All four events share one downTime so they form one gesture; only the UP carries a later
        // event time.
        long downTime = SystemClock.uptimeMillis();
        MotionEvent motionEvent1 = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, nowList[0], 0, 0);
        MotionEvent motionEvent2 = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, nowList[1], 0, 0);
        MotionEvent motionEvent3 = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, nowList[2], 0, 0);
        MotionEvent motionEvent4 = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, nowList[3], 0, 0);

        onTouchEvent(motionEvent1);
        onTouchEvent(motionEvent2);
        onTouchEvent(motionEvent3);
        onTouchEvent(motionEvent4);
    }

    /**
     * Same drag along x = 0 using the height; the flag named left picks the ascending list, so
     * DPAD_UP runs from 0 to three quarters of the height and DPAD_DOWN runs back.
     */
    private void fakeMoveV(boolean left) {
        int w = getHeight();
        int move = w / 4;
        int[] list = new int[4];
        list[0] = 0;
        list[1] = move;
        list[2] = move * 2;
        list[3] = move * 3;


        int[] listBack = new int[]{move * 3, move * 2, move, 0};

        int now = left ? 0 : 1;
        int[] nowList = now == 0 ? list : listBack;

        long downTime = SystemClock.uptimeMillis();
        MotionEvent motionEvent1 = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 0, nowList[0], 0);
        MotionEvent motionEvent2 = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, 0, nowList[1], 0);
        MotionEvent motionEvent3 = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_MOVE, 0, nowList[2], 0);
        MotionEvent motionEvent4 = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, nowList[3], 0);

        onTouchEvent(motionEvent1);
        onTouchEvent(motionEvent2);
        onTouchEvent(motionEvent3);
        onTouchEvent(motionEvent4);
    }

    private static class MyHandler extends Handler {
    }
}
