/*
 * Serves as a touch-aware video pane. It sorts each touch sequence into a tap, a one-finger drag
 * or a multi-finger gesture and stores the result in opType, and it passes every event to two
 * gesture detectors assigned from outside, whose listeners read opType. A tap toggles the pane
 * between a 4:3 portrait strip and a full-screen landscape layout, and sets the hosting activity's
 * orientation and fullscreen flag to match.
 */
package com.ZalviNia;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ZalviNia.Gesture.MoveGestureDetector;

public class HikPlayerSurfaceView extends SurfaceView {
    /**
     * Both detectors must be assigned before the view gets its first touch, because onTouchEvent
     * calls them directly.
     */
    public MoveGestureDetector mMoveDetector;
    public ScaleGestureDetector mScaleDetector;
    /**
     * 0 means no movement since ACTION_DOWN, 1 means a single pointer moved more than 2 px, and 2
     * means more than one pointer was seen.
     */
    public int opType = 0;
    /**
     * Measured once, in pixels, in the constructor; the landscape layout uses SCREENHEIGHT as its
     * width and SCREENWIDTH as its height.
     */
    private int SCREENWIDTH;
    private int SCREENHEIGHT;
    private Context _context;

    private double startRawX;
    private double startRawY;

    public HikPlayerSurfaceView(Context context) {
        super(context);
        SCREENWIDTH = DisplayUtil.getScreenWidth(context);
        SCREENHEIGHT = DisplayUtil.getScreenHeight(context);
        _context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are ignored while the view is collapsed to its 1x1 placeholder, but the event is
        // still consumed by the return below.
        if (getWidth() > 10) {
            // Set before the detectors run, so the listeners already see 2 for a multi-pointer
            // event.
            if (ev.getPointerCount() > 1) opType = 2;
            mScaleDetector.onTouchEvent(ev);
            mMoveDetector.onTouchEvent(ev);
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    startRawX=ev.getRawX();
                    startRawY=ev.getRawY();
                    // Reset after the detectors have seen DOWN, so each new sequence starts as a
                    // possible tap.
                    opType = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ev.getPointerCount() > 1) opType = 2;
                    else if (opType == 0) {
                        // The squared distance is compared with 4, so no square root is needed:
                        // dx=2, dy=1 gives 5 and becomes a drag, while dx=1, dy=1 gives 2 and
                        // stays a tap.
                        double moveL = Math.pow((ev.getRawX() - startRawX), 2) + Math.pow((ev.getRawY() - startRawY), 2);
                        if (moveL > 4) opType = 1;
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    if (opType == 0) {
                        // A top of 0 means the full-screen layout is showing, so the tap goes back
                        // to portrait; any other top goes to landscape.
                        if (getTop() == 0) {
                            // The height is three quarters of the width, so a width of 1080 px
                            // gives 810 px.
                            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(SCREENWIDTH, (SCREENWIDTH * 3 / 4));
                            layout.gravity = Gravity.TOP | Gravity.LEFT;
                            layout.leftMargin = 0;
                            layout.topMargin = DisplayUtil.dip2px(_context, 45);
                            // The casts below need the context to be a ZalviNiaWebAppActivity.
                            setLayoutParams(layout);
                            ((ZalviNiaWebAppActivity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            ((ZalviNiaWebAppActivity) _context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(SCREENHEIGHT, SCREENWIDTH);
                            layout.gravity = Gravity.TOP | Gravity.LEFT;
                            layout.leftMargin = 0;
                            layout.topMargin = 0;
                            setLayoutParams(layout);
                            ((ZalviNiaWebAppActivity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            ((ZalviNiaWebAppActivity) _context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    }
                    break;
            }

        }
        return true;
    }


}
