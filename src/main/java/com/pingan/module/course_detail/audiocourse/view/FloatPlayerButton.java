/*
 * Circular play/pause control for the floating player, made of an inflated layout that pairs a
 * progress ring with an icon image. start() and stop() swap the icon between the stop and start
 * drawables, and stop() also clears the ring and its marker to zero. setProgress() cancels any
 * animation still running and then starts a new 100 ms animation of the ring toward the requested
 * value. The single mProgressBarAnimator field always points at the latest animation, so the next
 * call can cancel it.
 */
package com.pingan.module.course_detail.audiocourse.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.module.course_detail.R;

public class FloatPlayerButton extends RelativeLayout {

    private HoloCircularProgressBar mProgressBar;
    private ImageView mImageView;
    /**
     * Holds the most recent progress animation. It stays null until the first setProgress() call,
     * which is why every method checks it before cancelling.
     */
    private ObjectAnimator mProgressBarAnimator;

    public FloatPlayerButton(Context context) {
        this(context, null);
    }

    public FloatPlayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_float_player_button, this);

        mProgressBar = (HoloCircularProgressBar) root.findViewById(R.id.circular_progressbar);
        mImageView = (ImageView) root.findViewById(R.id.image);
    }

    /**
     * Cancelling first stops an in-flight ring animation from continuing after the state change.
     */
    public void start() {
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.cancel();
        }
        mImageView.setBackgroundResource(R.drawable.ic_float_player_button_stop);
    }

    /**
     * The value goes straight to the ring. FloatPlayerView passes elapsed time over duration, a
     * fraction such as 0.25.
     */
    public void setProgress(float progress) {
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.cancel();
        }
        animate(mProgressBar, null, progress, 100);
    }

    public void stop() {
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.cancel();
        }
        mImageView.setBackgroundResource(R.drawable.ic_float_player_button_start);
        mProgressBar.setProgress(0);
        mProgressBar.setMarkerProgress(0);
    }

    private void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener,
                         final float progress, final int duration) {
        // With a single value, the animator moves the ring's "progress" property toward the
        // target. Its end listener then sets the target exactly.
        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);

        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {
            }
        });
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        // The marker jumps to the target at once while the ring animates toward it.
        progressBar.setMarkerProgress(progress);
        mProgressBarAnimator.start();
    }
}
