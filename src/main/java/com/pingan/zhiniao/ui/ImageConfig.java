/*
 * Builds and installs the process-wide configuration of the image loading library. init() sizes a
 * memory cache from the runtime heap limit and caps decoded image size at 85% of the screen. It
 * sets up a disk cache in the app's image directory with MD5 file names, and takes a downloader
 * with 15-second timeouts from ImageDownloaderFactory. It also makes RGB_565 decoding with integer
 * subsampling the default display option and turns the library's logs off. init() must run before
 * images are loaded through ImageLoader.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.file.FileUtils;

import java.io.File;

/**
 * 图片加载配置
 */
public class ImageConfig {

    private static final String TAG = "ImageConfig";

    /**
     * 初始化imageloader
     */
    public void init() {
        ZNLog.d(TAG, "ImageConfig.init start");
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // One eighth of the heap limit; it only decides which branch below is taken.
        int cacheSize = maxMemory / 8;
        System.out.println(maxMemory + "< maxmemory -- cacheSize > " + cacheSize);
        // Example: a 64 MB heap gives 8 MB, so the fixed 8 MB is used; a 256 MB heap gives 32 MB,
        // so the larger of a tenth of the currently free memory and 20 MB is used.
        if (cacheSize / 1024 / 1024 <= 10) {
            cacheSize = 1024 * 1024 * 8;
        } else {
            cacheSize = (int) Math.max(Runtime.getRuntime().freeMemory() / 10, 1024 * 1024 * 20);
        }
        System.out.println(maxMemory + "< maxmemory -- cacheSize > " + cacheSize);

        String dir = FileUtils.getImageCacheDir();

        // 用于加载网络图片的内存缓存大小
        int key_memory_cache_size = cacheSize;
        // 加载本地图片的内存缓存大小
        int loc_memory_cache_size = cacheSize;

        // 最大宽度（屏幕宽的85%）
        int maxw;

        // 最大高度（屏幕高的85%）
        int maxh;

        DisplayMetrics dm = ZNApplication.getZNContext().getResources().getDisplayMetrics();

        // Example: a 1080 x 1920 screen gives a limit of 918 x 1632 pixels.
        maxw = (int) (dm.widthPixels * 0.85);
        maxh = (int) (dm.heightPixels * 0.85);

        // The same computed size feeds both the cache size setting and the FIFO memory cache. LIFO
        // ordering means the most recently requested image is loaded first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getContext()).threadPriority(Thread.NORM_PRIORITY - 2)// 线程优先级
                .memoryCacheSize(key_memory_cache_size) // 使用内存缓存大小的最大值
                .denyCacheImageMultipleSizesInMemory() // 同一张图片不在内存中缓存多种尺寸
                .diskCacheSize(50 * 1024 * 1024) // 硬盘缓存大小 50M
                .diskCacheFileCount(60) // 硬盘缓存文件数量
                .diskCache(new UnlimitedDiskCache(new File(dir)))
                .imageDownloader(ImageDownloaderFactory.getImageDownloader(getContext(), 15 * 1000, 15 * 1000))
                // 连接超时设置
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new FIFOLimitedMemoryCache(loc_memory_cache_size))
                .tasksProcessingOrder(QueueProcessingType.LIFO);// 加载图片的任务队列处理顺序

        // Skips the size limit when the display metrics report a zero dimension.
        if ((maxw * maxh) > 0) {
            config.memoryCacheExtraOptions(maxw, maxh); // max width, max height，即内存缓存中每张图片的最大长宽
        }

        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but dropping
        // the alpha channel.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        config.defaultDisplayImageOptions(defaultOptions);

        ImageLoaderConfiguration imLoaderConf = config.build();
        ImageLoader.getInstance().init(imLoaderConf);
        L.writeDebugLogs(false);
        L.writeLogs(false);

        ZNLog.d(TAG, "ImageConfig.init finish");
    }

    private Context getContext() {
        return ZNApplication.getZNContext();
    }
}
