/*
 * Reports WebView load progress as an int, and the URL of each page that finishes loading.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnWebviewProgressListener {
    void onProgressChanged(int progress);

    void onPageFinished(String url);
}
