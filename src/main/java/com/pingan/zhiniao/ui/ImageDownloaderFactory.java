/*
 * Chooses the image downloader for the current device from its build properties.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ImageDownloaderFactory {

    public static ImageDownloader getImageDownloader(Context context, int connectTimeout, int readTimeout) {
        // Matches this vendor string case-insensitively in the brand or the manufacturer. Matching
        // devices get the HTTPS downloader, all others the library's stock downloader, both with
        // the same timeouts.
        if (Build.BRAND.toLowerCase().contains("smartisan") ||
                Build.MANUFACTURER.toLowerCase().contains("smartisan")) {
            return new HttpsImageDownloader(context, connectTimeout, readTimeout);
        }
        return new BaseImageDownloader(context, connectTimeout, readTimeout);
    }
}
