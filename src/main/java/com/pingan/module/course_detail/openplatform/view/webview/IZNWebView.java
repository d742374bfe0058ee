/*
 * Defines the operations a host needs from a web view built on the com.tencent.smtt SDK, so
 * callers can load, reload, navigate and destroy a page without touching the concrete view, while
 * getWebView still exposes the underlying WebView. Page and browser-chrome events arrive through a
 * single OnPageListener set with setOnPageListener. Its methods mirror the SDK client callbacks,
 * covering page loading, errors, SSL problems, JavaScript prompts, file choosers, geolocation
 * prompts and the video progress view.
 */
package com.pingan.module.course_detail.openplatform.view.webview;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface IZNWebView {

    void setOnPageListener(OnPageListener onPageListener);

    Context getContext();

    void loadUrl(String url);

    void reload();

    void destroy();

    boolean interceptBackPressed();

    void goBack();

    void goForward();

    boolean canGoBack();

    WebView getWebView();

    String getPageUrl();

    /**
     * The listener methods that return a value carry the answer for their event, such as whether a
     * URL load is overridden or which resource response to use.
     */
    interface OnPageListener {
        void onPageLoadStart();

        void onReceivedError(int errorCode, String description, String failingUrl);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        WebResourceResponse shouldInterceptRequest(WebView view, String url);

        void onReceivedTitle(WebView view, String title);

        void onPageLoadComplete();

        void onReceivedSslError(SslErrorHandler handler, SslError error);

        boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result);

        /**
         * Two file chooser callbacks are declared: openFileChooser hands back a single Uri, while
         * onShowFileChooser hands back an array of them.
         */
        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback);

        View getVideoLoadingProgressView();

        void onLocalJSInject();
    }
}
