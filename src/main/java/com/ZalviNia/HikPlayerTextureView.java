/*
 * Video surface that classifies touches in opType as a tap, a one-finger drag or a multi-finger
 * gesture, and on a tap toggles between an embedded portrait layout and a full-screen landscape
 * layout. Each event goes to the two public detectors first and then to the action switch. The
 * activity's masker and the window flags change along with the view, so the overlay keeps the
 * view's size.
 */
package com.ZalviNia;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ZalviNia.Gesture.MoveGestureDetector;

public class HikPlayerTextureView extends TextureView {

    /**
     * Each handled event is passed to both detectors without a null check, so both must be
     * assigned before the view receives touches while it is wider than 10 pixels.
     */
    public ScaleGestureDetector mScaleDetector;
    public MoveGestureDetector mMoveDetector;

    // 判断用户操作方式的类型变量：0 点击，1 单指拖动，2 多指操作
    public int opType = 0;
    private Context _context;
    /**
     * Read once at construction; the landscape layout swaps them, so the screen width becomes the
     * view's height.
     */
    private int SCREENWIDTH;
    private int SCREENHEIGHT;
    /**
     * Raw position at touch-down, compared with later moves to detect a drag.
     */
    private double startRawX;
    private double startRawY;

    public HikPlayerTextureView(Context context) {
        super(context);
        SCREENWIDTH = DisplayUtil.getScreenWidth(context);
        SCREENHEIGHT = DisplayUtil.getScreenHeight(context);
        _context = context;
        this.setAlpha(1.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Assumes the context is ZalviNiaWebAppActivity. During playback every touch is consumed and
        // ignored.
        if (((ZalviNiaWebAppActivity) _context).IsPlayBack){
            return true;
        }
        // Views collapsed to 1x1 by the player code stay below this width, so they ignore gestures
        // but still consume the event.
        if (this.getWidth() > 10) {
            if (event.getPointerCount() > 1) {
                opType = 2;
            }
            mScaleDetector.onTouchEvent(event);
            mMoveDetector.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRawX = event.getRawX();
                    startRawY = event.getRawY();
                    opType = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        opType = 2;
                    } else {
                        if (opType == 0) {
                            // A squared distance above 4.0 means more than 2 pixels of travel. dx
                            // 2 and dy 1 give 5, which is a drag; dx 1 and dy 1 give 2, which
                            // stays a tap. opType is not lowered again until the next down.
                            double dx = (event.getRawX() - startRawX);
                            double dy = (event.getRawY() - startRawY);
                            double distance;
                            distance = dx * dx + dy * dy;
                            if (distance > 4.0)
                                opType = 1;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (opType == 0) {
                        // Top 0 is the full-screen state set in the else branch, so a tap there
                        // returns to the embedded 4:3 layout under a 45 dip margin: a 1080-wide
                        // screen gives 1080x810.
                        if (this.getTop() == 0) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SCREENWIDTH, SCREENWIDTH * 3 / 4);
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            params.leftMargin = 0;
                            params.topMargin = DisplayUtil.dip2px(_context, 45);
                            this.setLayoutParams(params);
                            ZalviNiaWebAppActivity.getInstance().masker.setLayoutParams(params);
                            ((ZalviNiaWebAppActivity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            ((ZalviNiaWebAppActivity) _context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            // Otherwise the view expands to full-screen landscape with the saved
                            // sizes swapped, e.g. 2340x1080 on a 1080x2340 screen.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SCREENHEIGHT, SCREENWIDTH);
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            params.leftMargin = 0;
                            params.topMargin = 0;
                            this.setLayoutParams(params);
                            ZalviNiaWebAppActivity.getInstance().masker.setLayoutParams(params);
                            ((ZalviNiaWebAppActivity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            ((ZalviNiaWebAppActivity) _context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    }
                    break;
            }
        }
        // Every event is reported as handled.
        return true;
    }

}
