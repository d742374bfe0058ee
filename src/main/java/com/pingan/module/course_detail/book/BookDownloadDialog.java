/*
 * Shows a modal progress dialog while a file downloads from url to filePath. The constructor
 * builds and shows the dialog, then starts the download right away. Progress events move the ring
 * bar, and success notifies the callback and closes the dialog. The cancel button and the back key
 * both go through stop, which notifies the callback, pauses the transfer and dismisses the dialog.
 */
package com.pingan.module.course_detail.book;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.ZnDownloader;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.download.Downloader;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.view.CircularRingProgressBar;

import java.io.File;

public class BookDownloadDialog extends Dialog implements View.OnClickListener {

    private CircularRingProgressBar progressBar;
    private TextView cancel;
    private Context context;
    private String url;
    private String mFilePath;
    private DowanloadCallback callback;
    private boolean firstTime;

    public interface DowanloadCallback {
        void dowanloadFinish();        //下载完成回调

        void downloadFail();

        void cancel();
    }

    /**
     * Creating the dialog has side effects: init must show the views before downloadBook starts,
     * because progress events write to progressBar.
     */
    public BookDownloadDialog(Context context, String url, String filePath, DowanloadCallback callback) {
        super(context, R.style.loading_dialog_msg);
        this.context = context;
        this.url = url;
        this.mFilePath = filePath;
        this.callback = callback;
        init();
        downloadBook(filePath);
    }

    private void init() {
        setContentView(R.layout.dialog_book_download);
        progressBar = (CircularRingProgressBar) findViewById(R.id.progress_bar);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Touching outside does not close the dialog, so it ends only through cancel, the back
        // key, success or a progress error.
        setCanceledOnTouchOutside(false);
        // A back-key cancel is routed to stop so the download is paused and the callback told, not
        // just the window closed.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                stop();
            }
        });
        show();
    }

    private void downloadBook(String filePath) {
        Downloader.getInstance().addDownload(url, filePath, new DownloadNotifier() {
            @Override
            public void onStart() {
                firstTime = true;
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onSuccess(File file) {
                // If the callback throws, the exception is swallowed and dismiss is skipped for
                // that call.
                try {
                    if (callback != null) {
                        callback.dowanloadFinish();
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFail() {
                // A failure only notifies the callback; the dialog stays open until the callback
                // or the user closes it.
                if (callback != null) {
                    callback.downloadFail();
                }
            }

            @Override
            public void onLoading(long total, long current, int remaining) {
                try {
                    // A negative total is clamped to a max of 0, so for example total -1 with
                    // current 500 sets max 0 and progress 500.
                    progressBar.setMax(total < 0 ? 0 : total);
                    progressBar.setProgress(current);
                } catch (Exception ex) {
                    // On a progress error the callback gets downloadFail once and is then nulled,
                    // so a later failure or cancel cannot notify it again.
                    ZNLog.e("" + BookDownloadDialog.class.getSimpleName(), ex.getMessage());
                    if (callback != null) {
                        callback.downloadFail();
                        callback = null;
                    }
                    ZnDownloader.getInstance().pause(url, mFilePath);
                    dismiss();
                }
            }
        }, "Authorization", "acmecorp");
    }

    /**
     * Dismissing from here does not fire the cancel listener, so stop is not re-entered.
     */
    private void stop() {
        if (callback != null) {
            callback.cancel();
        }
        ZnDownloader.getInstance().pause(url, mFilePath);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            stop();
        }
    }
}
