/*
 * Static helpers for Android bitmaps: choosing decode sample sizes, decoding resources with
 * lower-memory retries after OutOfMemoryError, shrinking camera or album pictures to JPEG under
 * about 300 KB, reading EXIF rotation, and writing bitmaps to storage and the media store. Both
 * cameraAlbumBitmap variants follow one path: read the picture's bounds, reject extreme shapes,
 * pick inSampleSize with CompressionRulesImage, decode and JPEG-compress at falling quality, then
 * decode the compressed bytes again. The storage methods check isExistSD first, and
 * getAvailableSize with getBitmapSize feed the free-space check in saveImage. The int constants
 * are the status codes these methods return, and Param carries the code together with the written
 * file.
 */
package com.pingan.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.BitmapRecycleUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class ImageUtil {
    /** 获取图片成功   **/
    public static final int GET_PICTURE_OK=0;
    /** 获取图片失败   **/
    public static final int GET_PICTURE_FAILED=-1;
    /** 没有存储卡   **/
    public static final int NO_SDCARD=-2;
    /** 图片大小超出限制    **/
    public static final int PICTURE_OUT_SIZE=-3;
    /** 图片质量压缩失败   **/
    public static final int PICTURE_COMPRESS_FAILED=-4;
    /**
     * Returned by the Param variant of cameraAlbumBitmap when opening, writing or closing the
     * output file fails.
     */
    public static final int OTHER_FAILED=-100;
    /**
     * Used with MINIUM_PICUTRE_DIMENSION in one check: a picture is rejected only if it is
     * narrower than 500 and also taller than 6000.
     */
    private static final int MAX_PICUTRE_DIMENSION = 6000;
    private static final int MINIUM_PICUTRE_DIMENSION = 500;

    /**
     * Computed once when the class loads: the external storage root followed by pingan/image/,
     * ending in a separator.
     */
    public static final String image_path= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pingan"+File.separator+"image"+File.separator;

    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * Computes the largest sampleSize such that the width and height of the
     * decoded picture will still be larger than (or equal to) the minimum
     * dimension equivalent.
     *
     * @return sample size
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        // The raw estimate is rounded up. Up to 8 it goes to the next power of two (3 gives 4, 6
        // gives 8). Above 8 it goes to the next multiple of 8 (13 gives 16).
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Computes the minimum dimension equivalent that will give the largest
     * sampleSize such that the width and height of the decoded picture will
     * still be larger than (or equal to)
     *
     * @return sample size
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest sample that keeps the pixel count within maxNumOfPixels. For
        // 4000x3000 with a limit of 1,000,000, sqrt(12) is about 3.46, so it is 4. A limit of -1
        // means no pixel limit.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        // upperBound is the largest sample that keeps both sides at least minSideLength. For
        // 4000x3000 with 500 it is min(8, 6) = 6. A value of -1 gives the cap of 16.
        int upperBound = (minSideLength == -1) ? 16 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the ranges do not overlap, the pixel limit wins. In the example 6 >= 4, so
        // upperBound 6 is returned, and computeSampleSize turns it into 8.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    /** Decode a bitmap from a resource, falling back to a lower-memory decode on OutOfMemoryError.
     * @param context the application context.
     * @param resId The resource id of the image data.
     * @return the decoded bitmap, or null if decoding failed
     */
    public static Bitmap getDecodedBitmap(Context context, int resId) {
        Bitmap bm = null;
        try {
            // OutOfMemoryError is an Error rather than an Exception, so it has to be caught by
            // name to reach the lower-memory retry.
            bm = BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (OutOfMemoryError e) {
            ZNLog.printStacktrace(e);
            bm = getDecodeBitampForOOM2(context, resId);
        }

        return bm;
    }


    /**
     * Retries first with RGB_565 (2 bytes per pixel instead of the 4 of the default ARGB_8888). If
     * that still yields null, it also sets inSampleSize 2, which halves each side and quarters the
     * pixels. It returns null if both attempts fail.
     */
    public static Bitmap getDecodeBitampForOOM2(Context context, int resId) {
        Bitmap bm = null;
        BitmapFactory.Options opt1 = new BitmapFactory.Options();
        opt1.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            bm = BitmapFactory.decodeResource(context.getResources(), resId, opt1);
        } catch (OutOfMemoryError e) {
            ZNLog.printStacktrace(e);
        }

        if (bm == null) {
            opt1.inSampleSize = 2;
            try {
                bm = BitmapFactory.decodeResource(context.getResources(),
                        resId, opt1);
            } catch (OutOfMemoryError e2) {
                ZNLog.printStacktrace(e2);
            }
        }

        return bm;
    }


    /**
     * 相机，相册的图片处理；
     *
     * @param bit
     * @param picType 图片类型，用作文件名前缀
     * @param isbit
     * @param bittype
     * @param oFile
     * @return
     */
    public static ImageUtil.Param cameraAlbumBitmap(Bitmap bit, String picType, InputStream isbit, byte[] bittype, File oFile) {
        // Param result of the camera/album pipeline. picException stays 0 (GET_PICTURE_OK) unless
        // a step fails, and resultFile is filled only after the write step is reached.
        Param param = new Param();
        param.picException = 0;
        Bitmap photobitmap = null;
        int width = 0;
        int height = 0;
        BitmapFactory.Options opts = new BitmapFactory.Options();// 获取缩放后图片的大小
        // With inJustDecodeBounds the decode calls below allocate no pixels and return null,
        // filling only outWidth/outHeight. It is reset to false so that the later decodes produce
        // real bitmaps.
        opts.inJustDecodeBounds = true;
        try {
            // Bounds come from the stream if given, else from the fixed cameraPhoto.jpg when bit
            // is null, else from bit itself. When bit is null the pixels are later decoded from
            // bittype, so bittype must hold the same image as that stream or file for the sample
            // size to fit.
            if (isbit != null) {
                photobitmap = BitmapFactory.decodeStream(isbit, null, opts);
                width = opts.outWidth;
                height = opts.outHeight;
                opts.inJustDecodeBounds = false;
            } else if (bit == null) {
                photobitmap = BitmapFactory.decodeFile(com.pingan.jar.utils.file.FileUtils.getTopicPhotoDirPath() + File.separator + "cameraPhoto.jpg", opts);
                width = opts.outWidth;
                height = opts.outHeight;
                opts.inJustDecodeBounds = false;
            } else {
                width = bit.getWidth();
                height = bit.getHeight();
            }
        } catch (Exception e) {
            param.picException = GET_PICTURE_FAILED;
            ZNLog.printStacktrace(e);
            destroyBitmap(photobitmap);
            return param;
        }
        // Both conditions must hold: 400x7000 is rejected, while 400x3000 and 7000x7000 pass.
        if (width < MINIUM_PICUTRE_DIMENSION && height > MAX_PICUTRE_DIMENSION) {
            param.picException = PICTURE_OUT_SIZE;
            return param;
        }

        // Example: 4000x3000 gives 1 + 4000/1000 = 5.
        opts.inSampleSize = CompressionRulesImage(width, height);// 设置缩放比例
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        int picQualiy = 100;
        try {
            if (bit == null) {
                // A null bittype, or a decode that returns null, throws here and is reported as
                // PICTURE_COMPRESS_FAILED. When bit is supplied, this first compress ignores
                // inSampleSize; the sample size only takes effect in the decode after the loop.
                photobitmap = BitmapFactory.decodeByteArray(bittype, 0, bittype.length, opts);
                photobitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteout);
            } else {
                bit.compress(Bitmap.CompressFormat.JPEG, 100, byteout);
            }
        } catch (Exception e2) {
            param.picException = PICTURE_COMPRESS_FAILED;
            ZNLog.printStacktrace(e2);
            destroyBitmap(photobitmap);
            return param;
        }
        // The size uses integer KB, so the loop runs while the output is at least 301*1024 bytes.
        // Quality steps 90, 80, … 0, which allows at most ten recompressions. Each pass compresses
        // the source bitmap again, not the previous output, and the loop stops at quality 0 even
        // if the output is still too large.
        while (byteout.toByteArray().length / 1024 > 300 && picQualiy > 0) {    //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            byteout.reset();//重置byteout即清空byteout
            picQualiy -= 10;//每次都减少10
            (bit == null ? photobitmap : bit).compress(Bitmap.CompressFormat.JPEG, picQualiy, byteout);
        }
        File resultFile = null;
        FileOutputStream output = null;
        try {
            byte[] data = byteout.toByteArray();
            // The compressed bytes are decoded again with the sample size applied. Only data is
            // written to the file, so this bitmap is recycled in the finally block.
            SoftReference softReference = new SoftReference(BitmapFactory.decodeByteArray(data, 0, data.length, opts));
            photobitmap = (Bitmap) softReference.get();
            if (isExistSD()) {
                File filePic = new File(com.pingan.jar.utils.file.FileUtils.getTopicPhotoDirPath());
                if (!filePic.exists()) {
                    // mkdir creates only the last path level, so the parent directories must
                    // already exist.
                    filePic.mkdir();
                }
                // The name is picType followed by the current milliseconds, with no extension.
                resultFile = new File(filePic, picType + System.currentTimeMillis());
                output = new FileOutputStream(resultFile);
                output.write(data, 0, data.length);
            } else {
                // This return still runs the finally block, so the decoded bitmap is recycled and
                // the stream closed.
                param.picException = NO_SDCARD;
                return param;
            }
        } catch (FileNotFoundException e) {
            ZNLog.printStacktrace(e);
            param.picException = OTHER_FAILED;
        } catch (IOException e1) {
            param.picException = OTHER_FAILED;
            ZNLog.printStacktrace(e1);
        } catch (Exception e1) {
            ZNLog.printStacktrace(e1);
            param.picException = OTHER_FAILED;
            destroyBitmap(photobitmap);
            return param;
        } finally {
            // Only photobitmap is recycled here. The caller's bit is never recycled by this
            // method.
            try {
                if (photobitmap != null) {
                    destroyBitmap(photobitmap);
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                param.picException = OTHER_FAILED;
                ZNLog.printStacktrace(e);
            }
        }
        param.resultFile = resultFile;
        return param;
    }


    /**
     * 根据宽高计算图片的缩放比例
     *
     * @param width
     * @param height
     * @return
     */
    public static int CompressionRulesImage(int width, int height) {
        // Only the longer side counts, once it exceeds 1000: 2500x1800 gives 3. A square image
        // matches neither branch and keeps 1, however large it is.
        int inSampleSize = 1;
        if (width > height && width > 1000) {
            inSampleSize +=   width / 1000;
        } else if (width < height && height > 1000) {
            inSampleSize +=  height / 1000;
        }
        return inSampleSize;
    }

    /**
     * Same rule with a threshold of w instead of 1000. A w of 0 throws ArithmeticException when
     * the longer side is positive.
     */
    public static int CompressionRulesImage(int width, int height,int w) {
        int inSampleSize = 1;
        if (width > height && width > w) {
            inSampleSize +=   width / w;
        } else if (width < height && height > w) {
            inSampleSize +=  height / w;
        }
        return inSampleSize;
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            ZNLog.e("path", path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            ZNLog.e("orientation", orientation + "");
            // Only the three pure rotations are mapped. A missing tag, mirrored orientations and
            // an IOException all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            ZNLog.printStacktrace(e);
        }
        return degree;
    }

    public static boolean isExistSD() {
        String sdStatus = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as absent.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return false;
        }
        return true;
    }


    /**
     * Returns the same cameraPhoto.jpg path that cameraAlbumBitmap reads bounds from when given no
     * bitmap or stream. It only builds the File and does not create anything on disk.
     */
    public static File savaPhotoFile() {
        File fileTakePic = null;
        if (isExistSD()) {
            fileTakePic = new File(com.pingan.jar.utils.file.FileUtils.getTopicPhotoDirPath() + File.separator + "cameraPhoto.jpg");
        } else {
            fileTakePic = null;
        }

        return fileTakePic;
    }


    public static void destroyBitmap(Bitmap bm) {
        ZNLog.d(TAG, "recycle Bitmap");
        // Null and already-recycled bitmaps are skipped, so calling this twice on the same bitmap
        // is harmless.
        if (bm != null && !bm.isRecycled()) {
            BitmapRecycleUtil.recycleBitmap(bm, false);
        }
    }

    public static void recycleBitmap(Drawable drawable) {
        // Any other drawable, including null, is ignored.
        if (drawable instanceof BitmapDrawable) {
            destroyBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    /**
     * Returns free bytes on external storage, or -1 when storage is not mounted.
     */
    public static long getAvailableSize() {
        long availableSize = -1;
        if (!isExistSD()) {
            return availableSize;
        }

        File externalFile = Environment.getExternalStorageDirectory();
        availableSize = externalFile.getFreeSpace();
        return availableSize;
    }

    public static long getBitmapSize(Bitmap bm) {
        if (bm == null) {
            return -1;
        }

        // getByteCount needs API 12 (HONEYCOMB_MR1). Older versions use row bytes times height:
        // 1000x1000 ARGB_8888 gives 4000 * 1000 = 4,000,000.
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bm.getByteCount();
        } else {
            return bm.getRowBytes() * bm.getHeight();
        }
    }

    /**
     * Returns 0 on success, -1 for a null bitmap or directory, NO_SDCARD, PICTURE_OUT_SIZE for too
     * little free space, and -5 on I/O failure. file is the target directory and must already
     * exist. showInMediaScanner is not read; a non-null context alone triggers the gallery
     * insertion.
     */
    public static int saveImage(Context context, Bitmap bm, File file,
                                String fileName, boolean showInMediaScanner) {
        if (bm == null || file == null) {
            return -1;
        }
        if (!isExistSD()) {
            return NO_SDCARD;
        }

        long bmSize = getBitmapSize(bm);
        // Three times the bitmap's memory size must be free: a 4,000,000-byte bitmap needs
        // 12,000,000 free bytes.
        if (getAvailableSize() < bmSize * 3L) {
            //空间不足
            return PICTURE_OUT_SIZE;
        }

        File pictureFile = new File(file, fileName);

        FileOutputStream fos = null;
        try {
            if (!pictureFile.exists()) {
                pictureFile.createNewFile();
            }
            fos = new FileOutputStream(pictureFile);

            // The data is always JPEG at quality 100, whatever extension fileName carries.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            if (context != null) {
                // A FileNotFoundException from the media store insertion lands in the catch below
                // and returns -5, even though the file was already written.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), pictureFile.getAbsolutePath(),
                        fileName, null);
                //发送广播，通知刷新图库的显示

                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + pictureFile.getAbsolutePath())));
            }

        } catch (FileNotFoundException e) {
            ZNLog.printStacktrace(e);
            return -5;
        } catch (IOException e) {
            ZNLog.printStacktrace(e);
            return -5;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ZNLog.printStacktrace(e);
                }
            }
        }
        return 0;
    }


    public static int saveImage(Context context, Bitmap bm,
                                String fileName, boolean showInMediaScanner) {
        // Same directory as image_path. mkdirs also creates missing parents, which the other
        // overload relies on.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pingan" + File.separator + "image");
        if (!file.exists()) {
            file.mkdirs();
        }
        return saveImage(context, bm, file, fileName,
                showInMediaScanner);
    }

    /**
     * 相机，相册的图片处理；
     */
    public static Bitmap cameraAlbumBitmap(Bitmap bit, InputStream isbit, byte[] bittype) {
        // Same pipeline as the Param variant but without writing a file. It returns the re-decoded
        // bitmap, which the caller must recycle, or null on rejection or on any failure.
        Bitmap photobitmap = null;
        int width = 0;
        int height = 0;
        BitmapFactory.Options opts = new BitmapFactory.Options();// 获取缩放后图片的大小
        opts.inJustDecodeBounds = true;
        try {
            if (isbit != null) {
                photobitmap = BitmapFactory.decodeStream(isbit, null, opts);
                width = opts.outWidth;
                height = opts.outHeight;
                opts.inJustDecodeBounds = false;
            } else if (bit == null) {
                photobitmap = BitmapFactory.decodeFile(com.pingan.jar.utils.file.FileUtils.getTopicPhotoDirPath() + File.separator + "cameraPhoto.jpg", opts);
                width = opts.outWidth;
                height = opts.outHeight;
                opts.inJustDecodeBounds = false;
            } else {
                width = bit.getWidth();
                height = bit.getHeight();
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            destroyBitmap(photobitmap);//这里有可能获取失败，因此要回收之前获取过的
            return null;
        }
        if (width < MINIUM_PICUTRE_DIMENSION && height > MAX_PICUTRE_DIMENSION) {
            return null;
        }

        opts.inSampleSize = CompressionRulesImage(width, height);// 设置缩放比例
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        int picQualiy = 100;
        try {
            if (bit == null) {
                photobitmap = BitmapFactory.decodeByteArray(bittype, 0, bittype.length, opts);
                photobitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteout);
            } else {
                bit.compress(Bitmap.CompressFormat.JPEG, 100, byteout);
            }
        } catch (Exception e2) {
            ZNLog.printStacktrace(e2);
            destroyBitmap(photobitmap);//这里压缩失败，因此要回收之前获取过的
            return null;
        }
        while (byteout.toByteArray().length / 1024 > 300 && picQualiy > 0) {    //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            byteout.reset();//重置byteout即清空byteout
            picQualiy -= 10;//每次都减少10
            (bit == null ? photobitmap : bit).compress(Bitmap.CompressFormat.JPEG, picQualiy, byteout);
        }
        try {
            byte[] data = byteout.toByteArray();
            SoftReference softReference = new SoftReference(BitmapFactory.decodeByteArray(data, 0, data.length, opts));
            // The soft reference is read back immediately, so the result is null only if
            // decodeByteArray itself returned null.
            photobitmap = (Bitmap) softReference.get();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            destroyBitmap(photobitmap);//这里解码失败，因此要回收之前获取过的
            return null;
        }
        return photobitmap;
    }

    public static class ParamImage{
        public String copyPath;
        public int result;

    }
    /**
     * picException holds one of the status constants, and resultFile is set only once the method
     * gets past the write step.
     */
    public static class Param {
        public File resultFile;
        public int picException;

    }

    /**
     * Uses the SD card path when FileUtils reports it enabled, otherwise the app files path, and
     * writes <millis>.png under pingan/image. It returns true once saveBitmap2File succeeds, even
     * if the media store insertion then throws.
     */
    public static boolean saveImage(Bitmap bitmap,Context context){
        if(bitmap==null)
            return false;

        String basePath="";
        if(FileUtils.isSDCardEnable())
            basePath= FileUtils.getSDCardPath();
        else
            basePath= FileUtils.getAppFilesPath();

        String fileName=String.valueOf(System.currentTimeMillis())+".png";
        File file=new File(basePath+"/pingan/image/");

        if(!file.exists())
            file.mkdirs();

        String filePath=basePath+"/pingan/image/"+fileName;

        if( DeviceUtils.FileUtils.saveBitmap2File(bitmap, 0 , filePath, 100, false)){

            if (context!=null)
            {
                try
                {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),filePath,fileName, null);

                    //发送广播，通知刷新图库的显示
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + filePath)));
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
            }

            return true;
        }

        return false;
    }


    /**
     * Same location and naming as saveImage(Bitmap, Context) but with no media store update. It
     * returns the written path, or an empty string for a null bitmap or a failed write.
     */
    public static String saveImagePath(Bitmap bitmap,Context context){
        if(bitmap==null)
            return "";

        String basePath="";
        if(FileUtils.isSDCardEnable())
            basePath= FileUtils.getSDCardPath();
        else
            basePath= FileUtils.getAppFilesPath();

        String fileName=String.valueOf(System.currentTimeMillis())+".png";
        File file=new File(basePath+"/pingan/image/");

        if(!file.exists())
            file.mkdirs();

        String filePath=basePath+"/pingan/image/"+fileName;

        if( DeviceUtils.FileUtils.saveBitmap2File(bitmap, 0 , filePath, 100, false)){

            return filePath;
        }

        return "";
    }
}
