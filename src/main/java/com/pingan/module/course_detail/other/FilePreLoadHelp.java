/*
 * Downloads a URL to a cache file and reports the outcome to a listener under the caller's id.
 * getH5LoaderFile names the file as the MD5 digest of the URL inside an html folder of the app's
 * storage directory, and AudioService uses the same path to prefer a cached copy. URL_ID_MAP holds
 * each URL while its download is in flight, so a repeat request does not start a second download.
 */
package com.pingan.module.course_detail.other;

import android.text.TextUtils;

import com.pingan.base.ZNApplication;
import com.pingan.base.util.DeviceUtils;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.download.Downloader;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.tools.FileUtil;
import com.pingan.jar.utils.tools.SdcardUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FilePreLoadHelp {
    private static final String TAG = FilePreLoadHelp.class.getSimpleName();
    /**
     * URL to the latest requested id. An entry exists only between addDownload and the pause,
     * success or failure callback.
     */
    private static Map<String, String> URL_ID_MAP = new HashMap<>();

    public interface DownloderListener {
        public void onFileDownloder(String id, boolean isSuccess);
    }

    /**
     * No listener means no work, and an empty cache path fails at once. A download already in
     * flight only has its map id overwritten, because the notifier keeps the first call's id and
     * listener, so only those are reported to. An existing file succeeds without downloading.
     */
    public static void startLoader(final String id, final String url, final DownloderListener listener) {
        if (listener == null) {
            return;
        }
        final String filePath = FilePreLoadHelp.getH5LoaderFile(url);
        if (TextUtils.isEmpty(filePath)) {
            listener.onFileDownloder(id, false);
        } else {
            if (URL_ID_MAP.containsKey(url)) {
                // 文件正在下载
                ZNLog.d(TAG, "startLoader() called : 文件正在下载");
                URL_ID_MAP.put(url, id);
            } else {
                if (FileUtil.isFileExist(filePath)) {
                    // 文件已经存在
                    ZNLog.d(TAG, "startLoader() called : 文件已经存在");
                    listener.onFileDownloder(id, true);
                } else {
                    URL_ID_MAP.put(url, id);
                    Downloader.getInstance().addDownload(url, filePath, new DownloadNotifier() {
                        @Override
                        public void onPause() {
                            URL_ID_MAP.remove(url);
                            listener.onFileDownloder(id, false);
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            URL_ID_MAP.remove(url);
                            listener.onFileDownloder(id, true);
                        }

                        @Override
                        public void onFail() {
                            URL_ID_MAP.remove(url);
                            ZNLog.d(TAG, "onFail() called : ");
                            // The partial file is deleted so that a later isFileExist check does
                            // not treat it as complete.
                            DeviceUtils.FileUtils.deleteFile(filePath);
                            listener.onFileDownloder(id, false);
                        }

                        @Override
                        public void onLoading(long downloadedBytes, long totalBytes, int downloadSpeed) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the storage root plus "html/" plus the URL's MD5 digest, or an empty string when no
     * storage path is available.
     */
    public static String getH5LoaderFile(String url) {
        String sdcardDownloadPath = SdcardUtil.getZhiNiaoPath(ZNApplication.getZNContext());
        if (TextUtils.isEmpty(sdcardDownloadPath)) {
            return "";
        }
        return sdcardDownloadPath + "html/" + MD5.getMD5MessageDigest(url);
    }
}
