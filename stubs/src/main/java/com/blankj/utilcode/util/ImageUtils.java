// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util), not the real one: the only served
// version (1.30.7) is built on AndroidX and returns an enum from ImageUtils.getImageType, so it
// does not fit this support-library app. A small working replacement with the members the app
// calls.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** The picture in the file, or null; read through a stream (the host's decodeFile can't close its file on Java 17). */
    public static Bitmap getBitmap(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return null;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** src scaled down by the smallest power-of-two sample size that fits maxWidth x maxHeight. */
    public static Bitmap compressBySampleSize(Bitmap src, int maxWidth, int maxHeight) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] bytes = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        for (int w = src.getWidth(), h = src.getHeight(); w > maxWidth || h > maxHeight; w >>= 1, h >>= 1) {
            options.inSampleSize <<= 1;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * "JPEG", "PNG", "GIF", "TIFF", "BMP" or "ICO" from the file's first bytes, or from the path's
     * extension where the file can't be read (not written yet); null if unknown.
     */
    public static String getImageType(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return null;
        }
        byte[] b = new byte[8];
        try (InputStream in = new FileInputStream(filePath)) {
            if (in.read(b, 0, 8) < 8) {
                return null;
            }
        } catch (IOException e) {
            return getImageTypeByExtension(filePath);
        }
        if ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "JPEG";
        }
        if ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'
                && b[4] == 0x0d && b[5] == 0x0a && b[6] == 0x1a && b[7] == 0x0a) {
            return "PNG";
        }
        if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "GIF";
        }
        if (b[0] == 'I' && b[1] == 'I' && b[2] == 0x2a && b[3] == 0 || b[0] == 'M' && b[1] == 'M' && b[2] == 0 && b[3] == 0x2a) {
            return "TIFF";
        }
        if (b[0] == 'B' && b[1] == 'M') {
            return "BMP";
        }
        if (b[0] == 0 && b[1] == 0 && b[2] == 1 && b[3] == 0) {
            return "ICO";
        }
        return null;
    }

    private static String getImageTypeByExtension(String filePath) {
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
        switch (extension) {
            case "JPG":
            case "JPEG":
                return "JPEG";
            case "TIF":
            case "TIFF":
                return "TIFF";
            case "PNG":
            case "GIF":
            case "BMP":
            case "ICO":
                return extension;
            default:
                return null;
        }
    }
}
