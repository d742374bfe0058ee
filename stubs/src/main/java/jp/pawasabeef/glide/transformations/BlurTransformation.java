// Stand-in for glide-transformations 2.x (jp.pawasabeef.glide.transformations, the renamed copy
// for Glide 3 under com.pabumptech.glide), not the real one: no registry serves that version.
// A small working replacement written from the app's callers.
package jp.pawasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.pabumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.pabumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Blurs the image: three box-blur passes each way (close to a Gaussian blur of the radius). */
public class BlurTransformation extends BitmapTransformation {

    private static final int MAX_RADIUS = 25;
    private static final int PASSES = 3;

    private final int mRadius;

    public BlurTransformation(Context context) {
        this(context, MAX_RADIUS);
    }

    public BlurTransformation(Context context, int radius) {
        super(context);
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int[] pixels = new int[width * height];
        int[] work = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.max(1, mRadius / PASSES);
        for (int i = 0; i < PASSES; i++) {
            blurRowsTransposed(pixels, work, width, height, radius);
            blurRowsTransposed(work, pixels, height, width, radius);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Box-blurs each row of in (width x height) and writes it as a column of out (height x width). */
    private static void blurRowsTransposed(int[] in, int[] out, int width, int height, int radius) {
        int div = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int pIn = in[row + Math.min(x + radius + 1, width - 1)];
                int pOut = in[row + Math.max(x - radius, 0)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    @Override
    public String getId() {
        // Unlike the library's id, this names no sampling, since this stub never downsamples.
        return "BlurTransformation(radius=" + mRadius + ")";
    }
}
