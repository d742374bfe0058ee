/*
 * Process-wide entry point for downloads that forwards each call unchanged to one IDownload
 * backend, LiuLiShuoDownloaderStrategy by default. init passes the Application through so the
 * backend can configure itself before download is used.
 */
package com.pingan.common.core.download;

import android.app.Application;

import com.pingan.common.core.download.liulishuo.LiuLiShuoDownloaderStrategy;

public class ZnDownloader {

    IDownload mIDownload;

    private ZnDownloader() {
        mIDownload = new LiuLiShuoDownloaderStrategy();//默认方法
    }

    public static ZnDownloader getInstance() {
        return Holder.instance;
    }

    public void init(Application context, boolean isLog) {
        mIDownload.init(context, isLog);
    }

    public void pause(String remote, String local) {
        mIDownload.pause(remote, local);
    }

    public void pauseAll() {
        mIDownload.pauseAll();
    }

    public int download(DownloadParam params) {
        return mIDownload.start(params);
    }

    /**
     * The instance is created when Holder is first loaded, which is on the first getInstance call,
     * and class loading makes that creation thread-safe.
     */
    private static  class Holder{
        private static ZnDownloader instance = new ZnDownloader();
    }

}
