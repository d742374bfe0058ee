/*
 * Draws a text string as a faint tiled watermark across the whole view, rotated by a fixed angle.
 * The constructors set the text, paint and angle, then init converts the dp spacings to pixels and
 * styles the paint. setWatermarkText swaps the string and invalidates, so onDraw lays out a fresh
 * grid on the rotated canvas.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WatermarkView extends View {

    private String watermarkText;
    private Paint  watermarkPaint;

    private int paddingVertical;
    private int paddingHorizontal;

    private int angle;

    private int textHeight;

    public WatermarkView(Context context){

        super(context);

        this.watermarkText = "";
        this.watermarkPaint = new Paint();
        // Rotation in degrees; onDraw uses its negative for the canvas and its radian form for the
        // grid bounds.
        this.angle = 30;

        this.init();

    }

    public WatermarkView(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.watermarkText = "";
        this.watermarkPaint = new Paint();
        this.angle = 30;

        this.init();

    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.watermarkText = "";
        this.watermarkPaint = new Paint();
        this.angle = 30;

        this.init();

    }

    public void setWatermarkText(String watermarkText) {

        this.watermarkText = watermarkText;
        this.invalidate();

    }

    /**
     * Needs watermarkPaint to exist already, which is why every constructor creates the Paint
     * before calling this.
     */
    private void init() {

        this.paddingVertical = d2p(60);
        this.paddingHorizontal = d2p(40);

        this.textHeight = d2p(15);

        this.watermarkPaint.setColor(Color.WHITE);
        this.watermarkPaint.setTextSize(textHeight);
        // Alpha 32 of 255 leaves the white text about one-eighth opaque.
        this.watermarkPaint.setAlpha(32);
        this.watermarkPaint.setShadowLayer(1, d2p(0.5f), d2p(0.5f), 0xFF808080);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A negative angle turns the canvas counterclockwise, so later drawText coordinates are in
        // the rotated frame.
        canvas.rotate(-this.angle);

        double rad = this.angle / 180f * Math.PI;
        double sinr = Math.sin(rad);
        double cosr = Math.cos(rad);

        // Span the rows must cover in the rotated frame; for example, a 720 px wide view at 30
        // degrees gives 720 / 0.5 = 1440.
        double sqrtH = this.getWidth() / sinr;
        double sqrtV = this.getWidth() * cosr + this.getHeight() * sinr;

        // Columns start this far left so that the rotated grid still reaches the view's lower-left
        // corner.
        int textOrigX = -(int)(this.getHeight() * sinr);
        int textOrigY = 0;

        double width = this.getStringWidth(this.watermarkText);

        // With density 2, each row step is 30 + 120 = 150 px, so 1440 / 150 + 1 = 10.6, and the
        // loop runs 11 rows.
        double numv = sqrtH / (this.textHeight + this.paddingVertical) + 1;

        double numh = sqrtV / (this.paddingHorizontal + width) + 1;

        for(int i = 0; i < numh; i++) {
            textOrigY = 0;

            for (int j = 0; j < numv; j ++) {
                canvas.drawText(this.watermarkText,
                        (float)(textOrigX + (this.paddingHorizontal + width) * i),
                        (float)(textOrigY + (this.textHeight + this.paddingVertical) * j),
                        this.watermarkPaint
                );
            }
        }

    }

    private double getStringWidth(String str)
    {
        return this.watermarkPaint.measureText(str);
    }

    /**
     * Rounds dp to the nearest pixel for positive values; for example, 15 dp at density 2 gives 15
     * * 2 + 0.5 = 30.5, which becomes 30.
     */
    public int d2p(float dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

}
