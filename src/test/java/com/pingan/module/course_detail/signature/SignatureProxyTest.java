/*
 * Lays out a SignatureLayout in a bare activity, wraps it in a SignatureProxy, and records each
 * hasStrokes value the proxy's listener reports in states. Tests dispatch a synthetic stroke to
 * the layout's pad, then check the last reported state, the pad's strokes and the ink in the
 * proxy's bitmap.
 */
package com.pingan.module.course_detail.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureProxyTest {

    private SignatureLayout layout;
    private SignatureProxy proxy;
    private final List<Boolean> states = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SignatureLayout(activity);
        activity.setContentView(layout);
        // Measuring and laying out by hand at 400x200 gives the pad a real size before any touch.
        // The stroke below stays inside it, at x 40 to 360 and y 100 to 120.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 200);
        proxy = new SignatureProxy(layout);
        proxy.setSignatureListener(new SignatureProxy.SignatureListener() {
            @Override
            public void haveDraw(boolean hasStrokes) {
                states.add(hasStrokes);
            }
        });
    }

    private void drawStroke() {
        View pad = layout.getSignaturePad();
        long t = SystemClock.uptimeMillis();
        // One stroke: DOWN at (40,100), ten MOVEs stepping 30 px right while y alternates between
        // 120 and 100 (i=10 gives (340,100)), then UP at (360,100). Event times rise by 1 ms each.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 40 + i * 30, 100 + (i % 2) * 20, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 360, 100, 0));
    }

    /**
     * A pixel counts as ink when its red channel is below 128, so white or light pixels count as
     * none. Every pixel of the bitmap is checked.
     */
    private int inkPixels(Bitmap bitmap) {
        int ink = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    ink++;
                }
            }
        }
        return ink;
    }

    @Test
    public void strokesEnableConfirmAndInkTheBitmap() {
        // Expects at least one report before anything is drawn, and that the last one is false.
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
        drawStroke();
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
        assertTrue(inkPixels(proxy.getSignatureBitmap()) > 0);
    }

    @Test
    public void clearWipesTheInkAndDisablesConfirm() {
        drawStroke();
        // Clearing must report false to the listener, leave the pad without strokes, and leave no
        // dark pixel in the bitmap.
        proxy.screenClear();
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
        assertFalse(layout.getSignaturePad().hasStrokes());
        assertEquals(0, inkPixels(proxy.getSignatureBitmap()));
    }
}
