/*
 * Downloads a page file once per URL into a local html folder, naming the file by the MD5 of the
 * URL, and reports the outcome to a listener. URL_ID_MAP records URLs whose download is running. A
 * repeated request while that download is busy only updates the stored id and gets no callback of
 * its own. The entry is removed on success or on failure.
 */
package com.pingan.zhiniao.media.znplayer.utils;

import android.text.TextUtils;

import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.http.TinyHttp;
import com.pingan.zhiniao.media.znplayer.http.ZNNet;
import com.pingan.zhiniao.media.znplayer.listener.OnDownloderListener;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面预加载
 */

public class FilePreLoadHelper {

    /**
     * Maps each URL with a running download to the id most recently requested for it.
     */
    private static Map<String, String> URL_ID_MAP = new HashMap();


    public static void startLoader(final String id, final String url, final OnDownloderListener listener) {
        if (listener == null) return;

        final String filePath = getH5LoaderFile(url);

        // An empty path means no storage root was found, so the listener is told of failure with
        // that empty path.
        if (TextUtils.isEmpty(filePath)) {
            listener.onFileDownloder(id, filePath, false);
            return;
        }

        if (URL_ID_MAP.containsKey(url)) {
            ZNMediaLog.d("startLoader() called : 文件正在下载");
            // The running download's callbacks still report the id captured when that download
            // started, not this new id.
            URL_ID_MAP.put(url, id);
            return;
        }


        // A file that already exists is reported as a success at once, without any network call.
        boolean bFileExist = FileUtil.isFileExist(filePath);

        if (bFileExist) {
            ZNMediaLog.d("startLoader() called : 文件已经存在");
            listener.onFileDownloder(id, filePath, true);
            return;
        }

        URL_ID_MAP.put(url, id);
        ZNNet.simpleDownload(url, filePath, new TinyHttp.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current) {

            }

            @Override
            public void onSuccess(String path) {
                URL_ID_MAP.remove(url);
                listener.onFileDownloder(id, path, true);
            }

            @Override
            public void onFail() {
                URL_ID_MAP.remove(url);
                // Removing the partial file means a later call retries the download instead of
                // finding the file present and reporting success.
                FileUtil.deleteFile(filePath);
                listener.onFileDownloder(id, filePath, false);
            }
        });

    }

    /**
     * 获取加载到本地的文件路径
     */
    public static String getH5LoaderFile(String url) {
        String path = "";
        String rootPath = SdcardUtil.getZhiNiaoPath(ZhiNiaoCourseManager.getInsatance().getApplication());
        if (TextUtils.isEmpty(rootPath)) return path;
        // Example: with a root of /sdcard/pingan/, the path is /sdcard/pingan/html/ followed by
        // the MD5 digest of the url.
        path = rootPath + "html/" + MD5.getMD5MessageDigest(url);
        return path;
    }

}
