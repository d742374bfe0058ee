/*
 * Turns left and right D-pad presses on a seek bar into one batched step count instead of the seek
 * bar's own per-press progress change. Each key down adds -1 or +1 to a running count and cancels
 * any pending report. Each matching key up schedules a report one second later through a handler.
 * If no further press arrives in that second, change() hands the net count to the listener and
 * resets it, so a quick burst of presses is reported once. The listener also hears every press and
 * release, with its direction.
 */
package com.pingan.zhiniao.media.znplayer.widget.seekbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

public class KeyTVSeekbar extends SeekBar {


    /**
     * Quiet period in milliseconds after the last key up before the accumulated count is reported.
     */
    private static final int DELAYED_TIME = 1000;

    private static final int HANDLE_WHAT_SEEK = 0;
    /**
     * Net presses since the last report: three right presses and one left, each within a second of
     * the last, give 2.
     */
    private int mKeyCount = 0;
    /**
     * Set by a left/right key down and cleared by its key up; onKeyUp ignores releases that arrive
     * without it.
     */
    private boolean mKeyDownState = false;
    private OnKeyProgresshChangeListener onKeyProgressListener;
    private MyHandler myHandler = new MyHandler(this);

    public KeyTVSeekbar(Context context) {
        super(context);
    }

    public KeyTVSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyTVSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyProgressListener(OnKeyProgresshChangeListener onKeyProgressListener) {
        this.onKeyProgressListener = onKeyProgressListener;

    }

    /**
     *
     * @return true  按下状态  false 非按下状态
     */
    public boolean getKeyDownState() {
        return mKeyDownState;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            mKeyDownState = true;
            // Runs for every key down, including the repeats Android delivers while a key is held,
            // so holding a key keeps growing the count.
            mKeyCount += keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1;
            if (onKeyProgressListener != null) {
                onKeyProgressListener.onKeyState(true, keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
            }
            // Cancels the report queued by an earlier key up, so the count keeps accumulating
            // while presses continue.
            myHandler.removeCallbacksAndMessages(null);
            // Consuming the event stops SeekBar's default left/right handling, so progress changes
            // only through the listener's onChange.
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                && mKeyDownState) {
            mKeyDownState = false;
            if (onKeyProgressListener != null) {
                onKeyProgressListener.onKeyState(false, keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
            }
            // Starts the one-second countdown; another key down before it fires cancels it.
            myHandler.sendEmptyMessageDelayed(HANDLE_WHAT_SEEK,DELAYED_TIME);
            return true;
        }
        return false;
    }

    public void change() {
        if (onKeyProgressListener != null) {
            onKeyProgressListener.onChange(mKeyCount);
        }
        // Reset after reporting so the next burst starts from zero.
        mKeyCount = 0;
    }

    public interface OnKeyProgresshChangeListener {
        /**
         * @param keyDownState 按键状态是否为按下
         * @param left         左键true 右键 false
         */
        void onKeyState(boolean keyDownState, boolean left);

        /**
         * @param count 改变值
         */
        void onChange(int count);
    }

    private static class MyHandler extends Handler {
        /**
         * Weak reference, so a queued delayed message does not keep a discarded seek bar alive; if
         * the view has been collected, the message is dropped.
         */
        private WeakReference<KeyTVSeekbar> mView;

        public MyHandler(KeyTVSeekbar mView) {
            this.mView = new WeakReference<KeyTVSeekbar>(mView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mView == null || mView.get() == null) {
                return;
            }
            KeyTVSeekbar view = mView.get();
            if (msg.what == HANDLE_WHAT_SEEK) {
                view.change();
            }
        }
    }
}
