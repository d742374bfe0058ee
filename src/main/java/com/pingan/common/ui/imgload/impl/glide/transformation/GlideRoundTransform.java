/*
 * Rounds selected corners of a bitmap for use as an image-loading transformation, keeping the
 * output the same size as the input. The constructor converts the radius from dp and stores a
 * corner bitmask. roundCrop first paints the whole image as a rounded rectangle through a bitmap
 * shader. It then paints square patches over each corner whose flag is not set, which restores
 * those corners. getId combines the radius and the mask.
 */
package com.pingan.common.ui.imgload.impl.glide.transformation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.pabumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.pabumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Bit flags that callers combine with OR. CORNER_ALL, 0x0f, sets all four bits.
     */
    public static final int CORNER_TOP_LEFT = 0x01;
    public static final int CORNER_TOP_RIGHT = 0x02;
    public static final int CORNER_BOTTOM_LEFT = 0x04;
    public static final int CORNER_BOTTOM_RIGHT = 0x08;
    public static final int CORNER_ALL = 0x0f;

    /**
     * Radius in pixels after the density conversion, used for both the x and y radii.
     */
    private float cornerRadius = 0f;

    /**
     * Bitmask of the CORNER_* flags. Any corner whose bit is clear is left square.
     */
    protected int corners = CORNER_ALL;

    public GlideRoundTransform(Context context, int cornerRadius, int cornerType) {
        super(context);
        this.cornerRadius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;
        this.corners = cornerType;
    }

    public GlideRoundTransform(Context context) {
        // The default rounds all four corners by 6 dp, which is 18 px at density 3.0.
        this(context, 6, CORNER_ALL);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The target is the source's full size. outWidth and outHeight are not used, so no scaling
        // or cropping happens here.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Rounds all four corners first. The following steps undo the rounding on the corners that
        // were not selected.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // Corners not selected are painted square again
        if ((corners & CORNER_TOP_LEFT) == 0) {
            // Uses the same shader paint, so the patch fills the rounded gap with the source's own
            // pixels. For example, with corners = 0x03, only the two bottom patches are drawn.
            canvas.drawRect(0f, 0f, cornerRadius, cornerRadius, paint);
        }
        if ((corners & CORNER_TOP_RIGHT) == 0) {
            canvas.drawRect(rectF.right - cornerRadius, 0f, rectF.right, cornerRadius, paint);
        }
        if ((corners & CORNER_BOTTOM_LEFT) == 0) {
            canvas.drawRect(0f, rectF.bottom - cornerRadius, cornerRadius, rectF.bottom, paint);
        }
        if ((corners & CORNER_BOTTOM_RIGHT) == 0) {
            canvas.drawRect(rectF.right - cornerRadius, rectF.bottom - cornerRadius, rectF.right, rectF.bottom, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // For a radius of 18 px and a mask of 15, the id ends in "18_15". Differing settings
        // therefore produce different cache keys.
        return getClass().getName() + Math.round(cornerRadius) + "_" + corners;
    }
}
