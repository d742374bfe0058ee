/*
 * Downloads one image URL into the app's private files directory as a cache file named from the
 * MD5 of the URL. It skips the network when that file already exists. DownLoadImagePool creates
 * and queues these tasks.
 */
package com.pingan.jar.utils.http;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.file.FileUtils;

import java.io.IOException;

/**
 * 图片下载执行类
 *
 */
public class DownLoadImageRunnable implements Runnable {

    private String imageUrl;

    public DownLoadImageRunnable(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // The same URL always yields the same path, which is what lets the existence check below
        // serve as a cache.
        String imageUrlPath = CommonUtil.getContext()
                .getFilesDir().getAbsolutePath()
                + "/image_cache/" + MD5.getMD5MessageDigest(imageUrl) + ".jpg";
        try {
            if (!FileUtils.IsFileExists(imageUrlPath)) {
                HttpUtils.downloadFile(imageUrl, imageUrlPath);
            }
        } catch (HttpUtils.NoNetworkException e) {
            ZNLog.printStacktrace(e);
        } catch (IOException e) {
            ZNLog.printStacktrace(e);
        }
    }

}
