/*
 * Converts NV21 camera frames into rotated Bitmaps, crops a padded face region from a Bitmap, and
 * encodes images as size-bounded JPEG base64 strings. The main path is a frame going through
 * getBitmap, which makes a quality-100 JPEG, decodes it and rotates it by a CV_ code. The result
 * then goes through compressImage, which downsamples to 900x900 and steps the JPEG quality down,
 * and finally BASE64Encoder, with an optional URL-encoding step. rotateBitmap recycles its input
 * whenever it returns a new Bitmap, so callers keep only the returned one. File-reading, PNG and
 * byte-size helpers stand beside this path.
 */
package com.pingan.course.module.ai.face.utils;

import Decoder.BASE64Encoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.os.Build;

import com.blankj.utilcode.util.ImageUtils;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.common.core.log.ZNLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FaceBitmapUtil {

    /**
     * getBitmap maps 0 to 90°, 2 to 270° and 1 to 180°; any other value, CV_ROTATE_360 included,
     * becomes 360°.
     */
    public static final int CV_ROTATE_90_CLOCKWISE = 0;
    public static final int CV_ROTATE_180 = 1;
    public static final int CV_ROTATE_90_COUNTERCLOCKWISE = 2;
    public static final int CV_ROTATE_360 = 3;

    /**
     * Returns null when the YUV conversion or decoding throws, since the exception is only
     * printed; rotation is skipped in that case.
     */
    public static Bitmap getBitmap(int dwFrameWidth, int dwFrameHeight, byte[] pbImg, int orientation) {
        Bitmap bitmap = null;
        try {
            YuvImage image = new YuvImage(pbImg, ImageFormat.NV21, dwFrameWidth,
                    dwFrameHeight, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, dwFrameWidth,
                    dwFrameHeight), 100, stream);
            bitmap = BitmapFactory.decodeByteArray(
                    stream.toByteArray(), 0, stream.size());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            bitmap = rotateBitmap(bitmap,
                    (orientation == CV_ROTATE_90_CLOCKWISE) ? 90
                            : (orientation == CV_ROTATE_90_COUNTERCLOCKWISE) ? 270
                            : (orientation == CV_ROTATE_180) ? 180 : 360);
        }
        return bitmap;
    }

    /**
     * Crops mBitmap around the face box, widened by the margin below and clamped to the frame.
     * Returns null for any negative coordinate, for an empty pbImg, or when a NullPointerException
     * occurs; pbImg is only checked for length, never read.
     */
    public static Bitmap getSmallBitmap(byte[] pbImg, int left, int top,
                                        int right, int bottom, int dwFrameWidth, int dwFrameHeight,
                                        int orientation, Bitmap mBitmap) {
        // After a 90° or 270° turn, the width bound used for clamping becomes the frame height.
        if (orientation == CV_ROTATE_90_CLOCKWISE
                || orientation == CV_ROTATE_90_COUNTERCLOCKWISE) {
            dwFrameWidth = dwFrameHeight;
        }
        if (left < 0 || top < 0 || right < 0 || bottom < 0) {
            return null;
        }
        try {
            android.graphics.RectF rect = new android.graphics.RectF(left, top,
                    right, bottom);
            if (pbImg.length != 0) {
                Bitmap photo;
                int left1 = (int) rect.left;
                int top1 = (int) rect.top;
                int right1 = (int) rect.width() + left1;
                int bottom1 = (int) rect.height() + top1;
                // 0.45000005f is (1.45f - 1) as a float: the margin added around the face
                float widthFD = right1 * 0.45000005f;
                float heightFD = bottom1 * 0.45000005f;
                // Worked example: box (100,100)-(200,200) in a 640x480 frame gives right1=200 and
                // widthFD=90, so left2=55, right2=55+290=345 and width=291. The margins scale with
                // right1 and bottom1, the box's far-edge coordinates, not with its width and
                // height.
                int left2 = (int) (left1 - widthFD * 0.5);
                int right2 = (int) (left2 + right1 * 1.45f);
                if (left2 < 0) {
                    left2 = 0;
                }
                if (right2 > (dwFrameWidth - 1)) {
                    right2 = dwFrameWidth - 1;
                }
                int width = right2 - left2 + 1;
                int top2 = (int) (top1 - heightFD);
                // Continuing the example: heightFD=90 gives top2=10 and bottom2=10+200*1.675=345,
                // so height=336; the bottom margin is 1.5 times the top ratio.
                int bottom2 = (int) (top2 + bottom1 * (0.45000005f * 1.5 + 1.0));
                if (top2 < 0) {
                    top2 = 0;
                }
                if (bottom2 > dwFrameHeight - 1) {
                    bottom2 = dwFrameHeight - 1;
                }
                int height = bottom2 - top2 + 1;
                // Only NullPointerException is caught, so an IllegalArgumentException from
                // createBitmap for a region outside mBitmap propagates to the caller.
                photo = Bitmap.createBitmap(mBitmap, left2, top2, width, height);
                return photo;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height,
                matrix, false);
        // createBitmap can hand back the source itself when nothing changes, so recycling origin
        // then would destroy the result.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * PNG is lossless, so the 100 quality argument has no effect and the output can be large.
     */
    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * On API 19+ the allocation size is reported, which can exceed the pixel bytes when a Bitmap
     * reuses a larger buffer.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Reads the file in 1 KB chunks; returns null instead of throwing when the file is missing or
     * a read fails.
     */
    public static byte[] file2byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Same as frameToBase64 but percent-encodes the base64 text as UTF-8, so characters such as
     * '+', '/' and '=' survive being placed in a form or URL.
     */
    public static String frameToBase64UTF(PaFaceDetectFrame frame, long size) {
        Bitmap bitmap = FaceBitmapUtil.getBitmap(frame.frmaeWidth,
                frame.frameHeight, frame.frame, frame.frmaeOri);
        return compressBitmap2Base64UTF(bitmap, size);
    }

    public static String frameToBase64(PaFaceDetectFrame frame, long size) {
        Bitmap bitmap = FaceBitmapUtil.getBitmap(frame.frmaeWidth,
                frame.frameHeight, frame.frame, frame.frmaeOri);
        byte[] picByes = FaceBitmapUtil.compressImage(bitmap, size);
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(picByes);
    }

    /**
     * Unlike getBitmap, orientation here is taken directly as degrees (90 means 90°), not as a CV_
     * code.
     */
    public static String cameraFrameToBase64(byte[] frame, int width, int height, int orientation, long size) {
        Bitmap bitmap = null;
        try {
            YuvImage image = new YuvImage(frame, ImageFormat.NV21, width,
                    height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width,
                    height), 100, stream);
            bitmap = BitmapFactory.decodeByteArray(
                    stream.toByteArray(), 0, stream.size());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            bitmap = rotateBitmap(bitmap, orientation);
        }
        byte[] picByes = FaceBitmapUtil.compressImage(bitmap, size);
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(picByes);
    }

    /**
     * A null bitmap yields "" with no compression or encoding. If URL encoding fails, the plain
     * base64 text is returned.
     */
    public static String compressBitmap2Base64UTF(Bitmap bitmap, long size) {
        if (bitmap == null) {
            return "";
        }
        byte[] picByes = FaceBitmapUtil.compressImage(bitmap, size);
        BASE64Encoder encoder = new BASE64Encoder();
        String faceImgBase64 = encoder.encode(picByes);
        try {
            faceImgBase64 = URLEncoder.encode(faceImgBase64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ZNLog.e("frameToBase64UTF", e.getMessage());
        }
        return faceImgBase64;
    }

    /**
     * The loop first recompresses at 80 again, then at 70, 60 and so on down to 10, where quality
     * reaches 0 and the loop stops. The returned bytes can therefore still be larger than length
     * when even quality 10 is too big.
     */
    public static byte[] compressImage(Bitmap bm, long length) {
        int quality = 80;//压缩比例80
        long maxSize = length;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm = ImageUtils.compressBySampleSize(bm, 900, 900);
        bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        //循环判断如果压缩后图片是否大于maxSize,大于继续压缩
        while (bos.toByteArray().length > maxSize && quality > 0) {
            //重置bos即清空bos
            bos.reset();
            //这里按quality%压缩，把压缩后的数据存放到bos中
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality -= 10;//每次都减少10
        }
        byte[] a = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return a;
    }
}
