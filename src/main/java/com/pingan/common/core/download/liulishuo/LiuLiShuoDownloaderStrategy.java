/*
 * Implements IDownload on top of the FileDownloader library. init configures the library once from
 * the Application. start builds a task from a DownloadParam, adds headers, attaches a listener
 * that logs each library event and relays start, progress, pause, failure and completion to the
 * optional DownloadNotifier, and then launches the task. pause finds a task again by the id
 * derived from its remote URL and local path, so it must get the same pair that start used.
 */
package com.pingan.common.core.download.liulishuo;

import android.app.Application;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.DownloadParam;
import com.pingan.common.core.download.IDownload;
import com.pingan.common.core.log.ZNLog;

import java.io.File;
import java.util.Map;

public class LiuLiShuoDownloaderStrategy implements IDownload {
    private static String TAG = LiuLiShuoDownloaderStrategy.class.getSimpleName();

    @Override
    public void init(Application context, boolean isLog) {
        // This is a global static flag, so it affects logging for every FileDownloader task in the
        // process.
        FileDownloadLog.NEED_LOG = isLog;
        // Allows up to five downloads on the network at once; the adapter returns 1 for every
        // task, so no file is split across several connections.
        FileDownloader.setupOnApplicationOnCreate(context)
                .maxNetworkThreadCount(5)
                .connectionCountAdapter(new FileDownloadHelper.ConnectionCountAdapter() {
                    @Override
                    public int determineConnectionCount(int downloadId, String url, String path, long totalBytes) {
                        return 1;
                    }
                })
                .commit();
    }

    @Override
    public void pause(String remote, String local) {
        ZNLog.e(TAG, "local:" + local);
        // The id is derived from the url and path strings, so a different path spelling for the
        // same file gives a different id and matches no task.
        FileDownloader.getImpl().pause(FileDownloadUtils.generateId(remote, local));
    }

    @Override
    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    public int start(DownloadParam param) {
        // Kept final for use inside the listener; it may be null, so every relay below is guarded.
        final DownloadNotifier notifier = param.getNotifier();
        BaseDownloadTask task = FileDownloader.getImpl().create(param.getRemoteUrl()).setPath(param.getLocalPath())
                .addHeader("Connection", "close").setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, int i, int i1) {//准备下载

                        ZNLog.d(TAG, "pending:" + "_url:" + baseDownloadTask.getUrl() + "_path:" + baseDownloadTask.getPath()
                                + "_id:" + baseDownloadTask.getId());
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {//开始下载
                        super.started(task);
                        ZNLog.d(TAG, "started");
                        if (notifier != null) notifier.onStart();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {//下载中
                        ZNLog.d(TAG, "progress:" + soFarBytes + "_total_" + totalBytes + "_speed_" + task.getSpeed());
                        if (notifier != null) notifier.onLoading(totalBytes, soFarBytes, task.getSpeed());
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {//下载完成
                        ZNLog.d(TAG, "completed");
                        File file = new File(task.getPath());
                        if (notifier != null) notifier.onSuccess(file);

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {//暂停下载
                        ZNLog.d(TAG, "paused");
                        if (notifier != null) notifier.onPause();
                    }

                    // The notifier gets only onFail, without the Throwable; the message appears
                    // only in the log.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {//下载出错
                        ZNLog.e(TAG, "error " + e.getMessage());
                        if (notifier != null) notifier.onFail();
                    }

                    // Only logged: this path calls neither onSuccess nor onFail on the notifier.
                    @Override
                    protected void warn(BaseDownloadTask task) {//已经下载
                        ZNLog.d(TAG, "warn");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        ZNLog.d(TAG, "connected:" + isContinue + ", etag = " + etag);
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                        super.retry(task, ex, retryingTimes, soFarBytes);
                        ZNLog.d(TAG, "retry:" + ex.getMessage() + ", retryingTimes = " + retryingTimes);
                    }
                });
        // A fixed Referer is added to every task before the caller's headers.
        task.addHeader("Referer", "https://www.learning-app.example");
        // Caller headers come last, and this step is skipped when the builder never added one.
        if (param.getHeaders() != null) {
            for (Map.Entry<String, String> entry : param.getHeaders().entrySet()) {
                task.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // Returns the int that task.start() yields; ZnDownloader.download passes it back
        // unchanged.
        return task.start();
    }
}
