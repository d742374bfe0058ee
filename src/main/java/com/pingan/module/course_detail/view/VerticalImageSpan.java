/*
 * An ImageSpan that centres its drawable vertically in the text line. The drawable's bounds must
 * be set beforehand, since both methods size and place it from them; with empty bounds the span
 * has zero width and height.
 */
package com.pingan.module.course_detail.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i1, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmp = paint.getFontMetricsInt();
            int fontHeight = fmp.bottom - fmp.top;
            int drawableHeight = rect.bottom - rect.top;
            int centerY = drawableHeight/2;

            // Gives the line a height equal to the drawable's, raised by a quarter of the font
            // height. For example, a drawable of 40 and a font of 20 give ascent -25 and descent
            // 15.
            int top = -(centerY + fontHeight/4);
            int bottom = centerY - fontHeight/4;

            fm.ascent = top;
            fm.top = fm.ascent;
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        // Width is the right edge of the bounds, which equals the width only when bounds start at
        // 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i1, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();

        canvas.save();
        // Centres the drawable in the line box: top 0, bottom 60 and a drawable height of 40 give
        // transY 10.
        int transY = ((bottom - top) - drawable.getBounds().bottom)/2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
