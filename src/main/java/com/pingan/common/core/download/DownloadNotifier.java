/*
 * Callbacks a download backend fires as one file download starts, progresses, pauses, fails or
 * finishes.
 */
package com.pingan.common.core.download;

import java.io.File;

public interface DownloadNotifier {
    void onStart();

    void onPause();

    void onFail();

    void onSuccess(File file);

    void onLoading(long total, long cur, int speed);
}
