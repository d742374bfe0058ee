/*
 * Draws its image at half opacity while the view is pressed and at the original opacity otherwise,
 * adjusting the drawable inside onDraw. The original alpha is captured once, and each draw
 * compares the pressed state with the last applied one, so setAlpha runs only when that state
 * changes.
 */
package com.pingan.zhiniao.media.znplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlphaImageView extends ImageView {
    private boolean alphaPressed;
    private int oldAlpha = 0;

    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            initOldDrawableAlpha(drawable);
            boolean isPressed = isPressed();
            if (isPressed != alphaPressed) {
                alphaPressed = isPressed;
                // Integer halving: an original alpha of 255 becomes 127 while pressed and goes
                // back to 255 on release.
                drawable.setAlpha(alphaPressed ? oldAlpha / 2 : oldAlpha);
            }
        }
        super.onDraw(canvas);
    }

    private void initOldDrawableAlpha(Drawable drawable) {
        // Zero means not yet captured, so a drawable whose real alpha is 0 is read again on every
        // draw.
        if (oldAlpha == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                oldAlpha = drawable.getAlpha();
            } else {
                oldAlpha = 255;
            }
        }
    }
}
