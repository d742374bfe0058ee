/*
 * Keeps a newest-first list of IZNWebView instances and destroys each one as it is taken out. The
 * list is static, so every ZNWebViewGroup object shares the same contents.
 */
package com.pingan.module.course_detail.openplatform.view.webview;

import com.pingan.common.core.log.ZNLog;

import java.util.LinkedList;

public class ZNWebViewGroup {

    private static final String TAG = "ZNWebViewGroup";
    private static final LinkedList<IZNWebView> sZNWebViewList = new LinkedList<>();

    public void add(IZNWebView znWebView) {
        ZNLog.i(TAG, String.format("add webView:%s into group", znWebView));
        // addFirst puts the newest view at the head; adding the same view twice stores it twice.
        sZNWebViewList.addFirst(znWebView);
    }

    public void remove(IZNWebView znWebView) {
        ZNLog.i(TAG, String.format("remove webView:%s ", znWebView));
        // A view that is not in the list is left alone and not destroyed. A listed view is
        // destroyed before it is dropped, and only its first occurrence is removed.
        if (sZNWebViewList.contains(znWebView)) {
            znWebView.destroy();
            if (sZNWebViewList.getFirst().equals(znWebView)) {
                sZNWebViewList.pop();
            } else {
                sZNWebViewList.remove(znWebView);
            }
        }
    }

    public void removeAll() {
        ZNLog.i(TAG, "add all webView into group");
        // Walking from the tail destroys the oldest view first.
        for (int i = sZNWebViewList.size() - 1; i >= 0; i--) {
            IZNWebView webView = sZNWebViewList.get(i);
            webView.destroy();
            sZNWebViewList.remove(webView);
        }
    }
}
