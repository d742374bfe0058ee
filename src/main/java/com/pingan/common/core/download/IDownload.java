/*
 * Operations ZnDownloader forwards to a pluggable download backend: one-time setup, pause by
 * remote URL and local path, pause all, and start.
 */
package com.pingan.common.core.download;

import android.app.Application;

/**
 * 可以通过实现该接口来控制下载器是哪种实现方式
 */
public interface IDownload {
    void init(Application context, boolean isLog);
    void pause(String remote, String local);
    void pauseAll();
    int start(DownloadParam param);
}
