/*
 * Blocks repeated clicks in two independent ways. target makes a view unclickable and posts a
 * runnable that makes it clickable again after a delay. isFastClick compares the current time with
 * one timestamp shared by every caller.
 */
package com.pingan.common.core.viewclicklock;

import android.view.View;

import com.pingan.common.core.log.ZNLog;

import java.lang.ref.WeakReference;

/**
 * 不可重复点击
 *
 */
public class ViewClickLock {
    /**
     * Shared by all views and callers, so a click on one view within the window makes a click on
     * another view count as fast.
     */
    private static long lastClickTime;

    private static final int MIN_DELAY_TIME = 500; // 两次点击间隔不能少于500ms

    private static final String TAG = "ViewClickLock";

    /**
     * 点击后让控件在一段时间内不可点击，阻止重复点击
     */
    public static void target(View target) {
        target.setClickable(false);
        // The runnable runs on the view's message queue after the delay and holds only a weak
        // reference to the view.
        target.postDelayed(new ViewRunnable(target), MIN_DELAY_TIME);
    }

    public static void target(View target, long time) {
        target.setClickable(false);
        target.postDelayed(new ViewRunnable(target), time);
    }

    /**
     * 在点击的方法开头调用这个 ,比如 if (ViewClickLock.isFastClick())return;
     * 不能指定控件, 所以只能给点击的方法内部使用, 然后这个方法只能拦截在方法内调用的这一次
     */
    public static boolean isFastClick() {
        return isFastClick(MIN_DELAY_TIME);
    }

    public static boolean isFastClick(long time) {
        long currentTime = System.currentTimeMillis();
        // On the first call lastClickTime is 0, so the gap is the full epoch time and the result
        // is false.
        boolean isFastClick = (currentTime - lastClickTime) < time;
        // Updated even when the click is rejected, so clicks every 400 ms with a 500 ms window all
        // count as fast after the first.
        lastClickTime = currentTime;
        return isFastClick;
    }

    static class ViewRunnable implements Runnable {

        /**
         * A weak reference lets a pending runnable leave a discarded view collectable instead of
         * keeping it alive until the delay ends.
         */
        private WeakReference<View> viewRefrence;

        ViewRunnable(View target) {
            viewRefrence = new WeakReference<>(target);
        }

        @Override
        public void run() {
            View runTarget = viewRefrence.get();
            // If the view was collected, there is nothing to re-enable and only a log line is
            // written.
            if (runTarget == null) {
                ZNLog.d(TAG, "run: [] viewRefrence.get() == null");
                return;
            }

            runTarget.setClickable(true);
        }
    }
}
