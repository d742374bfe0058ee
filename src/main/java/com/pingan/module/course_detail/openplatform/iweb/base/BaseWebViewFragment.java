/*
 * Abstract fragment that gives default answers to the page-listener and web-behavior callbacks, so
 * a subclass overrides only what it needs. Most defaults do nothing or return false or null, which
 * leaves URL loading, resource requests, JS prompts and file choosers to the WebView's own
 * handling. Loading callbacks map onto BaseFragment's waiting indicator. SSL errors cancel the
 * load, and geolocation requests are answered through a confirmation dialog.
 */
package com.pingan.module.course_detail.openplatform.iweb.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.pingan.base.activity.BaseFragment;
import com.pingan.module.course_detail.openplatform.iweb.listener.WebBehaviorListener;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public abstract class BaseWebViewFragment extends BaseFragment implements IZNWebView.OnPageListener, WebBehaviorListener {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of the host taking it over.
        return false;
    }

    @Override
    public boolean loadUrl(String url) {
        return false;
    }

    @Override
    public void onPageLoadStart() {
    }

    @Override
    public void onPageLoadComplete() {

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Null means no substitute response, so the WebView fetches the resource normally.
        return null;
    }

    @Override
    public void onLocalJSInject() {

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // False leaves the prompt unhandled here, so the chrome client's default prompt handling
        // applies.
        return false;
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // False reports that no chooser was opened here, and filePathCallback is never invoked.
        return false;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public void addLoading() {
        // Forwards the web layer's loading request to BaseFragment's waiting view; cancelLoading
        // below removes it.
        addWaiting();
    }

    @Override
    public void cancelLoading() {
        cancelWaiting();
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load on every SSL error, so a page with a certificate problem
        // never shows unless a subclass overrides this.
        handler.cancel();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        // Final copies so the anonymous click listeners below can capture them.
        final String origin = s;
        final GeolocationPermissionsCallback callback = geolocationPermissionsCallback;
        Activity activity = getActivity();
        // With no live activity no dialog can be shown, so the request is denied at once instead
        // of being left unanswered.
        if (activity == null || activity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        // The dialog shows the requesting origin, and setCancelable(false) means back or outside
        // taps cannot close it without a button answering the callback.
        new AlertDialog.Builder(activity)
                .setMessage(origin)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Grants the request with retain false, so the permission is not
                        // remembered and the WebView asks again next time.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
