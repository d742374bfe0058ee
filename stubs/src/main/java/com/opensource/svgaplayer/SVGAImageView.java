// Stand-in for SVGAPlayer-Android 2.x (com.opensource.svgaplayer), not the real one: no registry
// serves it. A plain renderer stand-in: it reads the movie but has no SVGA decoder, so a movie has
// no frames and an animation ends as soon as it starts.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plays the SVGADrawable it shows, loops times (0: for ever), then tells its callback. */
public class SVGAImageView extends ImageView {

    /** What stays on screen when the animation ends: the last frame or the first. */
    public enum FillMode {
        Backward,
        Forward
    }

    private SVGACallback mCallback;
    private FillMode mFillMode = FillMode.Forward;
    private int mLoops;
    private boolean mAnimating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void setFillMode(FillMode fillMode) {
        mFillMode = fillMode;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    /** Starts the movie of the SVGADrawable shown. A movie without frames ends at once. */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        mAnimating = true;
        if (((SVGADrawable) drawable).getVideoItem().getFrames() == 0) {
            new Handler(Looper.getMainLooper()).post(this::stopAnimation);
        }
    }

    public void stopAnimation() {
        if (!mAnimating) {
            return;
        }
        mAnimating = false;
        if (mCallback != null) {
            mCallback.onFinished();
        }
    }
}
