package com.pingan.base.util;

import android.graphics.Bitmap;

import com.pingan.zhiniao.media.znplayer.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Device helpers; isScreenPort and the other device calls come from the player's DeviceUtils.
 */
public class DeviceUtils extends com.pingan.zhiniao.media.znplayer.utils.DeviceUtils {

    /**
     * isFileExist and deleteFile come from the player's FileUtil.
     */
    public static class FileUtils extends FileUtil {

        /**
         * Writes the bitmap to path, format 0 as PNG and any other as JPEG, making the parent
         * folders first. With recycle the bitmap is recycled afterwards. False if nothing was
         * written.
         */
        public static boolean saveBitmap2File(Bitmap bitmap, int format, String path, int quality, boolean recycle) {
            // With a null path a non-null bitmap is not recycled either, even when recycle is set.
            if (bitmap == null || path == null) {
                return false;
            }
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // If mkdirs fails, opening the stream throws FileNotFoundException, an
                // IOException, so the result is false.
                parent.mkdirs();
            }
            FileOutputStream out = null;
            boolean ok = false;
            try {
                out = new FileOutputStream(file);
                // compress reports failure by returning false rather than throwing; quality has no
                // effect on PNG.
                ok = bitmap.compress(format == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
            } catch (IOException e) {
                ok = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // A failed close may have lost buffered bytes, so it also counts as not
                        // written.
                        ok = false;
                    }
                }
            }
            // Recycled even when writing failed, so with recycle set the caller must not use the
            // bitmap afterwards.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return ok;
        }
    }
}
