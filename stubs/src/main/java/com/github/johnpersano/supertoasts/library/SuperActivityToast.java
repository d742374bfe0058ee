// Stand-in for SuperToasts 2.0 (com.github.johnpersano.supertoasts.library), not the real one: no
// registry serves that version. A small working replacement written from the app's callers.
package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A toast drawn inside an activity's content view; all shown ones can be cancelled at once. */
public class SuperActivityToast {

    private static final List<SuperActivityToast> sShowing = new ArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Activity mActivity;
    private final TextView mView;
    private final int mDuration;
    private final Runnable mDismiss = this::dismiss;

    /** duration: how long it shows, milliseconds. */
    public SuperActivityToast(Activity activity, CharSequence text, int duration) {
        mActivity = activity;
        mDuration = duration;
        mView = new TextView(activity);
        mView.setText(text);
    }

    public static SuperActivityToast create(Activity activity, CharSequence text, int duration) {
        return new SuperActivityToast(activity, text, duration);
    }

    public void show() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        content.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        synchronized (sShowing) {
            sShowing.add(this);
        }
        sHandler.postDelayed(mDismiss, mDuration);
    }

    public void dismiss() {
        sHandler.removeCallbacks(mDismiss);
        synchronized (sShowing) {
            sShowing.remove(this);
        }
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public static void cancelAllSuperToasts() {
        List<SuperActivityToast> toasts;
        synchronized (sShowing) {
            toasts = new ArrayList<>(sShowing);
        }
        for (SuperActivityToast toast : toasts) {
            toast.dismiss();
        }
    }
}
