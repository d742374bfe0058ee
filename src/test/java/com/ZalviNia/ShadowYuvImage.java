package com.ZalviNia;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host's part of YuvImage.compressToJpeg, which Robolectric (the Android host here) leaves
 * native and answers false: an NV21 camera frame is converted to colours (BT.601) and written as a
 * JPEG by the host's bitmap encoder. Registered in robolectric.properties.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {

    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        // Only NV21 is converted; any other format answers false, as the unshadowed call does.
        if (real.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        byte[] yuv = real.getYuvData();
        int stride = real.getStrides()[0];
        // One colour per pixel of the rectangle, counted from its top-left corner, row by row.
        int[] colors = new int[rectangle.width() * rectangle.height()];
        for (int y = rectangle.top; y < rectangle.bottom; y++) {
            for (int x = rectangle.left; x < rectangle.right; x++) {
                int luma = yuv[y * stride + x] & 0xff;
                // NV21 puts the Y plane (stride × height bytes) first, then V,U pairs shared by
                // 2×2 pixels. Example: x 5, y 3 reads offset stride × height + stride + 4.
                int chroma = stride * real.getHeight() + (y / 2) * stride + (x & ~1);
                int v = (yuv[chroma] & 0xff) - 128;
                int u = (yuv[chroma + 1] & 0xff) - 128;
                // The BT.601 sums can leave 0..255, so each channel is clamped.
                colors[(y - rectangle.top) * rectangle.width() + x - rectangle.left] = 0xff000000
                        | clamp(luma + 1.402 * v) << 16 | clamp(luma - 0.344 * u - 0.714 * v) << 8 | clamp(luma + 1.772 * u);
            }
        }
        return Bitmap.createBitmap(colors, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
