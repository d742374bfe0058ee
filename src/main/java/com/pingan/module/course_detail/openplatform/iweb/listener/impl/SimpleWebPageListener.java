/*
 * No-op implementation of IZNWebView.OnPageListener, so a caller overrides only the events it
 * needs, as WebViewContainer does for page-load completion. Each void method does nothing, and
 * each method with a return value gives false or null.
 */
package com.pingan.module.course_detail.openplatform.iweb.listener.impl;

import android.net.Uri;
import android.view.View;

import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class SimpleWebPageListener implements IZNWebView.OnPageListener {
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returns false and never invokes filePathCallback, so a subclass that takes over file
        // choosing must call it itself.
        return false;
    }

    @Override
    public void onPageLoadComplete() {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageLoadStart() {

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Null here supplies no response of its own for the request.
        return null;
    }

    @Override
    public void onLocalJSInject() {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    /**
     * Leaves the SslErrorHandler untouched, calling neither proceed nor cancel.
     */
    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Returns false without touching the JsPromptResult.
        return false;
    }

    /**
     * Never invokes the geolocation callback, so no permission answer is given.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {

    }


}
