/*
 * Declares a helper that is bound to a Tencent SDK WebView and a JSCallBack, plus an injectSaftyJS
 * hook.
 */
package com.pingan.common.ui.webview.js;

import com.tencent.smtt.sdk.WebView;

public interface IJSCallNativeHelper {

    void injectSaftyJS();

    void bindWebView(WebView mWebView, JSCallBack mJsCallBack);
}
