/*
 * Singleton front end for network transfers. uploadNoZip posts query parameters and one file as a
 * multipart body through HttpUtils and reports to the supplied callback. Both addDownload variants
 * build a DownloadParam and hand it to the shared ZnDownloader, which runs the transfer and
 * notifies the DownloadNotifier.
 */
package com.pingan.jar.download;

import android.text.TextUtils;

import com.lidroid.paxutils.HttpUtils;
import com.lidroid.paxutils.http.RequestParams;
import com.lidroid.paxutils.http.callback.RequestCallBack;
import com.lidroid.paxutils.http.client.HttpRequest;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.DownloadParam;
import com.pingan.common.core.download.ZnDownloader;
import com.pingan.common.core.log.ZNLog;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

public class Downloader {

    private static final String TAG = Downloader.class.getSimpleName();

    private static Downloader instance;

    /**
     * Double-checked locking, so concurrent first calls create only one instance.
     */
    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    public void upload(String url, String fileParamName, File file, List<NameValuePair> queryParam, final RequestCallBack<String> callBack) {
        ZNLog.e(TAG, "upload " + url + ", " + file.getName());
    }

    public void uploadNoZip(String url, String fileParamName, File file, List<NameValuePair> queryParam, final RequestCallBack<String> callBack) {
        ZNLog.e(TAG, "upload " + url + ", " + file.getName());
        HttpUtils httpUtils = new HttpUtils(30000);
        httpUtils.configRequestRetryCount(3);
        RequestParams requestParams = new RequestParams();

        // queryParam goes into the request body along with the file, not into the URL.
        requestParams.addBodyParameter(queryParam);
        requestParams.addBodyParameter(fileParamName, file);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
    }

    /**
     * No validation here; url and dest go to ZnDownloader as given.
     */
    public void addDownload(String url, String dest, DownloadNotifier callback) {
        ZnDownloader.getInstance().download(
                DownloadParam.remote(url).local(dest).callback(callback).build());
    }

    public void addDownload(String url, String dest, DownloadNotifier callback, String headerName, String headerValue) {
        ZNLog.d(TAG, "addDownload...");
        // An empty url or dest is logged and dropped without calling callback, so callers get no
        // onFail.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dest)) {
            ZNLog.e(TAG, "Error null: url " + url + ", dest " + dest);
            return;
        }
        // The single header is added to the request; headerName and headerValue are not checked.
        ZnDownloader.getInstance().download(
                DownloadParam.remote(url).local(dest).callback(callback).addHeader(headerName, headerValue).build());
    }


}
