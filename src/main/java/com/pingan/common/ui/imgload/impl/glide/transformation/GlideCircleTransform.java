/*
 * Turns a bitmap into a circular image, with an optional ring border, for use as an image-loading
 * transformation. The constructor sets up the border width and paint once. Each transform call
 * crops a centred square from the source and paints it through a shader as a filled circle. When
 * the border paint exists, the ring is drawn on top. getId encodes the border settings so that
 * images with different borders are cached under different keys.
 */
package com.pingan.common.ui.imgload.impl.glide.transformation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.pabumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.pabumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pingan.common.core.log.ZNLog;

public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Border width in pixels, converted from the constructor's dp value; it stays 0 when the
     * one-argument constructor is used.
     */
    private float mBorderWidth;
    /**
     * Null means no border. Both circleCrop and getId test this field rather than the width.
     */
    private Paint mBorderPaint;

    public GlideCircleTransform(Context context) {
        super(context);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        // Converts dp to pixels with the system display density. For example, a border of 2 at
        // density 3.0 becomes 6 px.
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        ZNLog.e("dev","GlideCircleTransform "+this);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        ZNLog.e("dev","GlideCircleTransform transform "+this);
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Side of the square crop. For a 300x200 source with a 6 px border, size = 200 - 3 = 197,
        // so x = (300-197)/2 = 51 and y = (200-197)/2 = 1. The result is cast to int.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // TODO this could be acquired from the pool too
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled bitmap of the crop size when one is available, and allocates a new one
        // otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps the squared crop onto the canvas. Drawing a circle with this paint
        // shows only the pixels inside the circle, and the rest stay transparent.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderPaint != null) {
            // A stroke is centred on its path, so the radius is reduced by half the stroke width
            // to keep the whole ring inside the bitmap.
            canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Without a border the id is just the class name. With one it becomes, for example,
        // "...GlideCircleTransform-6.0-<color int>".
        return getClass().getName() + (mBorderPaint == null ? "" : "-" + mBorderWidth + "-" + mBorderPaint.getColor());
    }
}
