/*
 * Displays images in ImageViews through Universal Image Loader, using one lazily created instance
 * whose display methods each build a new DisplayImageOptions, store it in the shared options field
 * and hand it to the loader. Most loads report through one shared AnimateFirstDisplayListener. It
 * fades in a URI the first time it appears and forwards completion or failure to the static
 * cancelListener, read at callback time. Static helpers decode bitmaps from files, streams and
 * byte arrays with sampling and EXIF rotation, and resolve a picked image's file path from an
 * Intent. Others write JPEGs to external storage, build per-user image files, and evict a URI from
 * the loader's memory and disk caches. Instance methods read fields of gWebImage, so getInstance
 * must have run first.
 */
package com.pingan.zhiniao.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pingan.base.util.Global;
import com.pingan.base.util.ImageUtil;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * ClassName: WebImageCache
 * Function: 图片加载和缓存的单例类.
 */
public class WebImageCache {

    /**
     * Per-load callback: cancelLoading is invoked when a load completes, failedLoading when it
     * fails, whether it is passed to one load or set in cancelListener.
     */
    public interface ImageLoadingCancellListener {

        void cancelLoading();

        void failedLoading();

    }

    /**
     * volatile so the double-checked locking in getInstance publishes the reference across
     * threads.
     */
    private static volatile WebImageCache gWebImage;

    /**
     * A single listener instance serves every load that uses it, so its record of displayed URIs
     * spans all of them.
     */
    private AnimateFirstDisplayListener animateFirstDisplayListener;

    /**
     * Overwritten by each display call; it only ever holds the options of the most recent call,
     * and each load keeps the object it was given.
     */
    private DisplayImageOptions options;

    private ImageLoader imageLoader;

    /**
     * Target edge length, in pixels, for the private calculateInSampleSize(int, int).
     */
    public static final int REQWIDTH = 1500;

    public static final int P720_HEIGHT = 720;

    public static final int P720_WIDTH = 1280;

    /**
     * RGB_565 uses 2 bytes per pixel and stores no alpha, so transparent areas are lost; every
     * options builder here applies it.
     */
    public static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    // jpeg格式压缩率
    public static final int JPEG_COMPRESS = 100;

    /**
     * Shared by every call. The short overloads reset it to null before loading, and
     * AnimateFirstDisplayListener reads it when any load completes or fails. A load given its own
     * ImageLoadingCancellListener reports to that listener only.
     */
    public static ImageLoadingCancellListener cancelListener = null;

    /**
     * Creates the instance once, attaches the shared listener and the loader singleton, and
     * configures the loader through ImageConfig only if nothing has configured it yet.
     */
    public static WebImageCache getInstance() {
        if (gWebImage == null) {
            synchronized (WebImageCache.class) {
                if (gWebImage == null) {
                    gWebImage = new WebImageCache();
                    gWebImage.animateFirstDisplayListener = new AnimateFirstDisplayListener();
                    gWebImage.imageLoader = ImageLoader.getInstance();
                    if (!ImageLoader.getInstance().isInited()) {
                        new ImageConfig().init();
                    }
                }
            }
        }
        return gWebImage;
    }

    /**
     * gWebImage is the same object as this once getInstance has returned it.
     */
    public void clearMemoryCache() {
        gWebImage.imageLoader.clearMemoryCache();
    }

    public void justLoadBitmap(ImageView imageView, String imageUri, int errorImgs) {
        // Clearing the shared field stops AnimateFirstDisplayListener from notifying anyone for
        // this load and for any load still in flight, until some caller sets it again.
        cancelListener = null;
        justLoadBitmap(imageView, imageUri, errorImgs, Global.mWidth, Global.mHeight);
    }

    /**
     * 加载图片，加载过程中不显示占位图
     *
     * @param imageView
     * @param imageUri
     * @param errorImgs
     */
    public void LoadBitmapNotLoading(ImageView imageView, String imageUri, int errorImgs) {
        // Same reset; the delegate shows no placeholder while loading, only on failure or empty
        // URI.
        cancelListener = null;
        LoadBitmapNotLoading(imageView, imageUri, errorImgs, Global.mWidth, Global.mHeight);
    }

    public void loadBitmap(ImageView imageView, String imageUri, int errorImgs) {
        cancelListener = null;
        loadBitmap(imageView, imageUri, errorImgs, Global.mWidth, Global.mHeight);
    }

    public void loadBitmapNoEffect(ImageView imageView, String imageUri, int errorImgs) {
        cancelListener = null;
        loadBitmapNoEffect(imageView, imageUri, errorImgs, Global.mWidth, Global.mHeight);
    }

    public void loadBitmap(ImageView imageView, String imageUri, Drawable errorImgs) {
        cancelListener = null;
        loadBitmap(imageView, imageUri, errorImgs, Global.mWidth, Global.mHeight);
    }

    /**
     * The caller's listener is captured per load, while cancelListener is cleared; the anonymous
     * listener runs the shared listener first, so fade and any cancelListener set meanwhile by
     * another caller fire before the caller's own callback.
     */
    public void loadBitmap(ImageView imageView, String imageUri, int errorImgs, ImageLoadingCancellListener mListener) {
        cancelListener = null;
        final ImageLoadingCancellListener listener = mListener;
        // One resource serves as loading, failure and empty-URI placeholder; IN_SAMPLE_INT decodes
        // with an integer subsample factor, and the new bitmap fades in over 300 ms.
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnLoading(errorImgs)
                .showImageOnFail(errorImgs).showImageForEmptyUri(errorImgs).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(bitmapConfig).displayer(new FadeInBitmapDisplayer(300)).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                // Delegating keeps the first-display fade and shared cancelListener behaviour that
                // plain loads get.
                gWebImage.animateFirstDisplayListener.onLoadingComplete(uri, view, loadedImage);
                if (listener != null) {
                    listener.cancelLoading();
                }
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {
                gWebImage.animateFirstDisplayListener.onLoadingFailed(uri, view, failReason);
                if (listener != null) {
                    listener.failedLoading();
                }
            }
        });
    }

    /**
     * fX and fY go to RoundedBitmapDisplayer as corner radius and margin in pixels. cancelListener
     * is not reset here, so whichever listener was last stored is notified when this load ends.
     */
    public void loadRoundBitmap(ImageView imageView, String imageUri, int errorImgs, int fX, int fY) {
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnLoading(errorImgs)
                .showImageOnFail(errorImgs).showImageForEmptyUri(errorImgs).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(bitmapConfig).displayer(new RoundedBitmapDisplayer(fX, fY)).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, gWebImage.animateFirstDisplayListener);
    }

    /**
     * The displayer fades in over 300 ms, and the shared listener can start a further 500 ms fade
     * the first time this URI is shown.
     */
    public void loadBitmap(ImageView imageView, String imageUri, int errorImgs, int width, int height) {
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnLoading(errorImgs)
                .showImageOnFail(errorImgs).showImageForEmptyUri(errorImgs).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(bitmapConfig).displayer(new FadeInBitmapDisplayer(300)).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, gWebImage.animateFirstDisplayListener);
    }

    /**
     * SimpleBitmapDisplayer sets the bitmap without animation, but the shared listener still fades
     * a URI on its first display.
     */
    public void loadBitmapNoEffect(ImageView imageView, String imageUri, int errorImgs, int width, int height) {
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnLoading(errorImgs)
                .showImageOnFail(errorImgs).showImageForEmptyUri(errorImgs).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(bitmapConfig).displayer(new SimpleBitmapDisplayer()).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, gWebImage.animateFirstDisplayListener);
    }

    /**
     * Without a loading placeholder the view shows nothing new until the bitmap or failure image
     * arrives.
     */
    public void LoadBitmapNotLoading(ImageView imageView, String imageUri, int errorImgs, int width, int height) {
        ImageScaleType scaleType;
        // Compares the screen area from Global, not the width and height arguments, with 720 x
        // 1280 = 921,600 pixels. Example: 1080 x 1920 = 2,073,600 exceeds it and selects NONE (no
        // downscaling); 720 x 1280 is not greater and selects EXACTLY_STRETCHED.
        boolean b = (Global.mWidth * Global.mHeight) > 720 * 1280;
        if (b) {
            scaleType = ImageScaleType.NONE;
        } else {
            scaleType = ImageScaleType.EXACTLY_STRETCHED;
        }
        // No showImageOnLoading call, unlike justLoadBitmap below, which is otherwise identical.
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnFail(errorImgs)
                .showImageForEmptyUri(errorImgs).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                        imageScaleType(scaleType).bitmapConfig(bitmapConfig).displayer(new SimpleBitmapDisplayer()).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, gWebImage.animateFirstDisplayListener);
    }

    /**
     * Same screen-area choice of scale type as LoadBitmapNotLoading, but with the loading
     * placeholder shown.
     */
    public void justLoadBitmap(ImageView imageView, String imageUri, int errorImgs, int width, int height) {
        ImageScaleType scaleType;
        boolean b = (Global.mWidth * Global.mHeight) > 720 * 1280;
        if (b) {
            scaleType = ImageScaleType.NONE;
        } else {
            scaleType = ImageScaleType.EXACTLY_STRETCHED;
        }
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnLoading(errorImgs)
                .showImageOnFail(errorImgs).showImageForEmptyUri(errorImgs).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(scaleType).
                        bitmapConfig(bitmapConfig).displayer(new SimpleBitmapDisplayer()).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, gWebImage.animateFirstDisplayListener);
    }

    /**
     * The caller's listener replaces the shared one entirely, so there is no first-display fade
     * and cancelListener is never notified for this load.
     */
    public void loadBitmap(ImageView imageView, String imageUri, int errorImgs, ImageLoadingListener listener) {
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnLoading(errorImgs)
                .showImageOnFail(errorImgs).showImageForEmptyUri(errorImgs).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(bitmapConfig).displayer(new SimpleBitmapDisplayer()).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, listener);
    }

    /**
     * imageScaleType is set twice; the builder keeps the later value, so scalType decides and
     * IN_SAMPLE_INT has no effect.
     */
    public void loadBitmap(ImageView imageView, String imageUri, int errorImgs, ImageLoadingListener listener, ImageScaleType scalType) {
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnLoading(errorImgs)
                .showImageOnFail(errorImgs).imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageForEmptyUri(errorImgs)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(scalType).bitmapConfig(bitmapConfig)
                .displayer(new SimpleBitmapDisplayer()).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, listener);
    }

    /**
     * Same as the int-resource overloads but takes the placeholder as a Drawable, shown without
     * animation apart from the listener's first-display fade.
     */
    public void loadBitmap(ImageView imageView, String imageUri, Drawable errorImgs, int width, int height) {
        gWebImage.options = new DisplayImageOptions.Builder().showImageOnLoading(errorImgs)
                .showImageOnFail(errorImgs).showImageForEmptyUri(errorImgs).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(bitmapConfig).displayer(new SimpleBitmapDisplayer()).build();
        imageLoader.displayImage(imageUri, imageView, gWebImage.options, gWebImage.animateFirstDisplayListener);
    }

    /**
     * Blocks the calling thread until the image is decoded, so it must not run on the main thread;
     * with no options argument the loader's configured defaults apply.
     */
    public Bitmap getBitmapSync(String imageUri) {
        return imageLoader.loadImageSync(imageUri);
    }

    /**
     * Fades an image the first time its URI is displayed and relays every completion and failure
     * to the static cancelListener.
     */
    static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Grows by one entry per distinct URI; nothing in this class removes entries, and contains
         * on a linked list scans it linearly.
         */
        List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                // Keyed by URI only, so the same URI in a second ImageView is not faded again.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
            // The static field is read when the load finishes, not when it started, so the
            // listener current at that moment is the one called.
            if (cancelListener != null) {
                cancelListener.cancelLoading();
                ZNLog.d("WebImageCache", "图片加载onLoadingComplete！！！！");
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (cancelListener != null) {
                cancelListener.failedLoading();
                ZNLog.d("WebImageCache", "图片加载失败了！！！！");
            }
            super.onLoadingFailed(imageUri, view, failReason);
        }
    }

    /**
     * Picks the subsample factor for a target size fX by fY from bounds already read into
     * _options. Example: 4000 x 3000 with target 1000 x 1000 gives heightRatio 3 and widthRatio 4;
     * the smaller, 3, is returned, so neither edge falls below the target.
     */
    public static int calculateInSampleSize(BitmapFactory.Options _options, int fX, int fY) {
        final int height = _options.outHeight;
        final int width = _options.outWidth;
        int inSampleSize = 1;
        if (fY != 0) {
            if (fX != 0) {
                // Rounding can yield 0 for an image smaller than the target, such as 400 / 1000;
                // BitmapFactory treats any value below 1 as 1.
                final int heightRatio = Math.round((float) height / (float) fY);
                final int widthRatio = Math.round((float) width / (float) fX);
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            } else if (height > fY) {
                inSampleSize = Math.round((float) height / (float) fY);
            }
        } else {
            // Only fX given: sample by width, and only when the image is wider than fX.
            if (width > fX) inSampleSize = Math.round((float) width / (float) fX);
        }
        return inSampleSize;
    }

    /**
     * Two-pass decode: a bounds-only pass to size the sample factor, then the real decode; with
     * both targets 0 it skips straight to a full-size decode.
     */
    private static Bitmap decodeFile(File f, int fX, int fY) {
        boolean decode = false;
        BitmapFactory.Options o = null, o2 = new BitmapFactory.Options();
        o2.inSampleSize = 1;
        if (fY != 0 || fX != 0) {
            decode = true;
            o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
        }
        if (decode) {
            try {
                // With inJustDecodeBounds set, decodeStream returns null but fills o.outWidth and
                // o.outHeight.
                BitmapFactory.decodeStream(new FileInputStream(f), null, o);
            } catch (FileNotFoundException e) {
                ZNLog.printStacktrace(e);
                return null;
            }
            // Fresh options so inJustDecodeBounds is false and the second pass produces pixels.
            o2 = new BitmapFactory.Options();
            o2.inSampleSize = calculateInSampleSize(o, fX, fY);
        }
        Bitmap b;
        try {
            b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
            ZNLog.printStacktrace(e);
            b = null;
        }
        return b;
    }

    /**
     * Copies the whole stream into memory in 1 KB chunks and closes the input on success. Null
     * input returns null, an empty stream returns an empty array, and after an IOException the
     * bytes read so far are returned.
     */
    public static byte[] readStream(InputStream inStream) {
        if (inStream == null) {
            return null;
        }
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inStream.close();
        } catch (IOException e) {
            ZNLog.printStacktrace(e);
        }
        return outStream.toByteArray();
    }

    /**
     * 根据byte[]获取bitmap
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        // Returns null when bytes is null, when the data cannot be decoded, or when decoding runs
        // out of memory.
        Bitmap bitmap = null;
        if (bytes != null) {
            try {
                bitmap = (opts != null) ? BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length, opts) : BitmapFactory.decodeByteArray(
                        bytes, 0, bytes.length);
            } catch (OutOfMemoryError e) {
                ZNLog.printStacktrace(e);
            }
        }
        return bitmap;
    }

    /** 将bitmap以jpeg格式保存到外部存储，返回文件路径 */
    public static String compressBitmap(Bitmap bitmap) {
        // The name has one-second precision, so two calls in the same second write the same file
        // and the later one overwrites it.
        String filePath = "";
        FileOutputStream fos = null;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String string = sdf.format(date);
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myUplodImages/" + string
                + ".jpg";
        File file = new File(filePath);
        // Creates the folder under external storage when the file is new; the result of mkdirs is
        // not checked.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            fos = new FileOutputStream(file);
            // 把数据写入文件，100表示不压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_COMPRESS, fos);
        } catch (FileNotFoundException e) {
            ZNLog.printStacktrace(e);
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    ZNLog.printStacktrace(e);
                }
            }
        }
        // The path is returned even when opening the file failed and nothing was written.
        return filePath;
    }

    /**
     * 从文件获得bitmap
     *
     * @param urlpath 　地址
     * @return Bitmap
     * @throws OutOfMemoryError
     */
    public static Bitmap getBitmapFromFile(String urlpath) throws OutOfMemoryError {
        // -1 selects the default sampling rule in the two-argument overload.
        return getBitmapFromFile(urlpath, -1);
    }

    /**
     * 从文件获得bitmap
     *
     * @param urlpath 　地址
     * @param maxSize
     * @return Bitmap
     * @throws OutOfMemoryError
     */
    public static Bitmap getBitmapFromFile(String urlpath, int maxSize) throws OutOfMemoryError {

        // Reads only the bounds first, derives the sample factor from ImageUtil, decodes through
        // the file descriptor, then rotates the pixels to match the EXIF orientation.
        Bitmap bitmap = null;

        FileInputStream fis = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(urlpath, opts);
        int ow = opts.outWidth;
        int oh = opts.outHeight;
        // maxSize of zero or less selects the ImageUtil rule without a size limit.
        if (maxSize <= 0) {
            opts.inSampleSize = ImageUtil.CompressionRulesImage(ow, oh);
        } else {
            opts.inSampleSize = ImageUtil.CompressionRulesImage(ow, oh, maxSize);
        }
        ZNLog.d("decode", "inSampleSize = " + opts.inSampleSize);
        // Must be cleared, or the decode below would again return only bounds and no bitmap.
        opts.inJustDecodeBounds = false;
        File file = new File(urlpath);
        try {
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
            // 按照exif中的旋转角度转换位图
            int degree = readPictureDegree(urlpath);
            // For 0 degrees the decoded bitmap is returned as is; otherwise a rotated, filtered
            // copy replaces the reference.
            if (degree > 0 && bitmap != null) {
                Matrix m = new Matrix();
                m.postRotate(degree); // 旋转degree度
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
            }
        } catch (FileNotFoundException e) {
            ZNLog.printStacktrace(e);
        } catch (IOException e) {
            ZNLog.printStacktrace(e);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError during decode or rotation the bitmap is recycled or was never
            // assigned, so the method returns null.
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            System.gc();
        } finally {
            try {
                // fis is still null when opening the file failed; the exception from close is
                // caught and logged here.
                fis.close();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
        }

        return bitmap;
    }

    /**
     * 从Intent中获得bitmap
     *
     * @param data
     * @param context
     * @return Bitmap
     * @throws OutOfMemoryError
     */
    public static Bitmap getBitmapFromIntent(Intent data, Context context) throws OutOfMemoryError {
        // selectPhotoPath returns an empty string when it finds no path, and that string is passed
        // on unchanged.
        String path = selectPhotoPath(data, context);
        return getBitmapFromFile(path);
    }

    /**
     * Samples by the longer edge against 1500 px. Example: 4000 x 3000 gives round(4000 / 1500) =
     * round(2.67) = 3; 2000 x 1000 gives round(1.33) = 1; images with both edges at most 1500 keep
     * 1.
     */
    private static int calculateInSampleSize(int width, int height) {
        final int REQUIRED_SIZE = REQWIDTH;
        int inSampleSize = 1;

        if (height > REQUIRED_SIZE || width > REQUIRED_SIZE) {
            if (width > height) {
                inSampleSize = Math.round((float) width / (float) REQUIRED_SIZE);
            } else {
                inSampleSize = Math.round((float) height / (float) REQUIRED_SIZE);
            }
        }
        return inSampleSize;
    }

    /**
     * 获取所选图片的路径
     *
     * @param data
     * @param context
     * @return 图片路径，获取不到时为空字符串
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static String selectPhotoPath(Intent data, Context context) {
        // An Intent with no data URI yields the empty string.
        Uri uri = data.getData();
        String path = "";
        if (uri == null) {
            return path;
        }

        // Before KitKat the picker URI is queried directly for the _data column.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
                cursor.close();
            }
        } else {
            // Only the media provider's document ids name a MediaStore _ID; other providers' uris
            // are queried below like any content uri.
            if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 如果是document类型的Uri，则通过document id 处理
                String docId = DocumentsContract.getDocumentId(uri);
                // Document ids are expected as type:id; without a colon there is no id to look up,
                // and the empty path is returned.
                if (docId == null || docId.equals("") || !docId.contains(":")) {
                    return path;
                }
                // Example: a document id of image:42 gives the MediaStore id 42.
                String id = docId.substring(docId.indexOf(':') + 1);
                // 选择器
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Looks the id up among external images and reads the file path from the _data
                // column.
                Cursor cursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, selection, selectionArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
            } else {
                // A file URI already carries the path.
                if ("file".equalsIgnoreCase(uri.getScheme())) {// 使用第三方应用打开
                    path = uri.getPath();
                } else {
                    // Other content URIs are asked for their _data column directly; path stays
                    // empty when the query returns no rows.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        path = cursor.getString(columnIndex);
                        cursor.close();
                    }
                }

            }
        }

        return path;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Maps EXIF orientation to clockwise degrees: 90, 180 or 270. Normal, absent, mirrored or
        // other values give 0, as does an IOException reading the file.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            ZNLog.e("path", path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            ZNLog.e("orientation", (orientation + ""));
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

    /**
     * 返回当前用户头像名字
     *
     */
    public static String headImgName() {
        // The file name is the logged-in user's umid followed by .jpg.
        return LoginBusiness.getInstance().getUmid() + ".jpg";
    }


    /**
     * 返回当前用户头像文件
     *
     * @param context
     * @return
     */
    public static File getHeadImgFile(Context context) {
        // The returned File is in FileUtils.getHeadImgDir. The empty file is created through
        // openFileOutput, which writes under the app's private files directory with the same name.
        File file = new File(FileUtils.getHeadImgDir(context), headImgName());
        // An empty file is created only when none exists yet; an existing avatar is never
        // truncated.
        if (!file.exists()) {
            try {
                FileOutputStream outStream = context.openFileOutput(headImgName(), Context.MODE_PRIVATE);
                outStream.close();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
        }
        return file;
    }


    /**
     * 返回当前用户头像文件
     *
     * @param context
     * @return
     */
    public static File getHeadImgFileTemp(Context context) {
        // The temp file name is the umid followed by Temp.jpg, in the same directory as the
        // avatar.
        File file = new File(FileUtils.getHeadImgDir(context), LoginBusiness.getInstance().getUmid() + "Temp.jpg");
        if (!file.exists()) {
            try {
                FileOutputStream outStream = context.openFileOutput(headImgName(), Context.MODE_PRIVATE);
                outStream.close();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
        }
        return file;
    }

    /**
     * 获取存储的图片
     *
     * @param context
     * @param tag
     * @return
     */
    public static File getImgFileTemp(Context context, String tag) {
        // The name concatenates umid, tag and .jpg, in the general image directory.
        File file = new File(FileUtils.getImgDir(context), LoginBusiness.getInstance().getUmid() + tag + ".jpg");
        if (!file.exists()) {
            try {
                FileOutputStream outStream = context.openFileOutput(headImgName(), Context.MODE_PRIVATE);
                outStream.close();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
        }
        return file;
    }

    /**
     * Evicts every size variant of the URI from the memory cache and deletes its disk-cache file.
     * Any exception, such as from an unconfigured loader, is printed and swallowed.
     */
    public static void removeCache(String imageUri) {
        try {
            MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
            // Memory-cache keys include the decoded size, so one URI can map to several keys.
            List<String> keysForImageUri = MemoryCacheUtils.findCacheKeysForImageUri(imageUri, memoryCache);
            for (String key : keysForImageUri) {
                memoryCache.remove(key);
            }
            File cacheFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
            if (cacheFile != null && cacheFile.exists()) {
                cacheFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
