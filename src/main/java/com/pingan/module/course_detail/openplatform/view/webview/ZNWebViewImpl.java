/*
 * Wraps a WebView and runs a JavaScript bridge over console messages, forwarding every other page
 * event to an optional OnPageListener. The page signals through marker console messages, which
 * handleConsoleLog intercepts. A bridge-loaded marker reloads the task manager's API list, injects
 * the local script and notifies the listener. A URL-scheme marker makes the wrapper ask the page
 * for its queue, and the page answers with a return-data message whose JSON entries go to
 * ZNTaskManager by handler name. Call destroy last, because loadUrl is the only method that checks
 * for a null WebView.
 */
package com.pingan.module.course_detail.openplatform.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.webview.WebViewSettingUtil;
import com.pingan.module.course_detail.openplatform.ZNOpenPlatformEngine;
import com.pingan.module.course_detail.openplatform.common.ZNConstants;
import com.pingan.module.course_detail.openplatform.task.ZNTaskManager;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * webview
 */
public class ZNWebViewImpl implements IZNWebView {
    private final static String TAG = ZNWebViewImpl.class.getSimpleName();
    private WebView mWebView;
    private Context mContext;
    private ZNTaskManager mZNTaskManager;
    /**
     * Set by the first onPageStarted of a load and cleared when the bridge reports it is loaded or
     * an SSL or load error arrives, so onPageLoadStart fires once per load rather than on every
     * onPageStarted.
     */
    private boolean isPageLoading;

    /**
     * May be null; each callback below then falls back to the default WebView behaviour, or does
     * nothing where there is no default.
     */
    private OnPageListener mOnPageListener;

    public ZNWebViewImpl(Context context) {
        this.mContext = context;
        initialize(context);
    }

    /**
     * The WebView is created and configured before the task manager is given this wrapper.
     */
    private void initialize(Context context) {
        mWebView = new WebView(context);
        initWebView(mWebView);
        mZNTaskManager = new ZNTaskManager(this);
    }

    /**
     * Shared settings are applied first, then the chrome client and the page client are attached.
     */
    private void initWebView(WebView webView) {
        WebViewSettingUtil.init(webView);
        initWebViewChromeClient(webView);
        initWebViewClient(webView);
    }

    private void initWebViewChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Only exactly 100 counts as complete; intermediate progress values are ignored.
                if (newProgress == 100) {
                    if (mOnPageListener != null) {
                        mOnPageListener.onPageLoadComplete();
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // Bridge messages are consumed here: returning true skips both the log line below
                // and the default handler.
                if (ZNWebViewImpl.this.handleConsoleLog(consoleMessage)) {
                    return true;
                }

                ZNLog.i(TAG, String.format("[%s] sourceID: %s lineNumber: %s message: %s",
                        consoleMessage.messageLevel(),
                        consoleMessage.sourceId(),
                        consoleMessage.lineNumber(),
                        consoleMessage.message()));
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // The listener's return value decides whether the chooser request is handled.
                if (mOnPageListener != null) {
                    return mOnPageListener.onShowFileChooser(webView, valueCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // This older chooser callback has no default fallback, so with no listener the
                // callback is not invoked here.
                if (mOnPageListener != null) {
                    mOnPageListener.openFileChooser(valueCallback, acceptType, capture);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
                if (mOnPageListener != null) {
                    mOnPageListener.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
                } else {
                    super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if (mOnPageListener != null) {
                    mOnPageListener.onReceivedTitle(webView, title);
                } else {
                    super.onReceivedTitle(webView, title);
                }
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
                if (mOnPageListener != null) {
                    return mOnPageListener.onJsPrompt(webView, url, message, defaultValue, result);
                }
                return super.onJsPrompt(webView, url, message, defaultValue, result);
            }

            @Override
            public View getVideoLoadingProgressView() {
                if (mOnPageListener != null) {
                    return mOnPageListener.getVideoLoadingProgressView();
                }
                return super.getVideoLoadingProgressView();
            }
        });
    }

    private void initWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Repeated page starts while the flag is still set do not notify the listener
                // again.
                if (!isPageLoading) {
                    isPageLoading = true;
                    if (mOnPageListener != null) {
                        mOnPageListener.onPageLoadStart();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                ZNLog.e(TAG, String.format("onReceivedSslError : error = %s", sslError));
                // Clearing the flag lets the next page start notify the listener again.
                isPageLoading = false;
                if (mOnPageListener != null) {
                    mOnPageListener.onReceivedSslError(sslErrorHandler, sslError);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                ZNLog.e(TAG, String.format("onReceivedError : code = %s | des = %s | url = %s", errorCode, description, failingUrl));
                // Same reset as for SSL errors, so a retry reports a fresh load start.
                isPageLoading = false;
                if (mOnPageListener != null) {
                    mOnPageListener.onReceivedError(errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                ZNLog.e(TAG, String.format("shouldOverrideUrlLoading : url = %s", url));
                if (mOnPageListener != null) {
                    // The listener decides whether navigation is taken over; otherwise the default
                    // client handles it.
                    return mOnPageListener.shouldOverrideUrlLoading(webView, url);
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                ZNLog.e(TAG, String.format("shouldInterceptRequest : url = %s", url));
                if (mOnPageListener != null) {
                    // Whatever the listener returns is served to the page, and a null return lets
                    // the WebView load the URL normally.
                    return mOnPageListener.shouldInterceptRequest(webView, url);
                }
                return super.shouldInterceptRequest(webView, url);
            }
        });
    }

    /**
     * Injects the engine-supplied script by loading it as a URL into the current page.
     */
    private void loadLocalJSFile() {
        mWebView.loadUrl(ZNOpenPlatformEngine.getInstance().getLocalJS());
        ZNLog.i(TAG, "load local js file");
    }

    /**
     * The message is URL-decoded as UTF-8, and the raw text is used if decoding throws. Three
     * markers are checked in order (bridge loaded, return data, URL scheme), and the first match
     * is handled and returns true. A message that matches none returns false and is logged
     * normally.
     */
    private boolean handleConsoleLog(ConsoleMessage consoleMessage) {
        // 处理日志
        String message;
        try {
            // 编码转换
            message = URLDecoder.decode(consoleMessage.message(), "UTF-8");
        } catch (Exception e) {
            ZNLog.e(TAG, String.format("handleUrl failed: %s", e.getMessage()));
            message = consoleMessage.message();
        }
        ZNLog.d(TAG, String.format("handle Console Log : %s", message));
        // 页面已加载就绪 接收其他端消息
        if (consoleMessage.message().equals(ZNConstants.JSBridge.JS_BRIDGE_LOADED)) {
            handlePageLoaded();
            return true;
        }
        if (message.startsWith(ZNConstants.JSBridge.RETURN_DATA)) {
            handleReturnData(message);
            return true;
        }
        if (message.startsWith(ZNConstants.JSBridge.URL_SCHEME)) {
            fetchQueue();
            return true;
        }
        return false;
    }

    /**
     * The API list is reloaded before the local script is injected, and the listener hears about
     * the injection only after the loading flag is cleared.
     */
    private void handlePageLoaded() {
        mZNTaskManager.reloadAPIList();
        loadLocalJSFile();
        isPageLoading = false;
        if (mOnPageListener != null) {
            mOnPageListener.onLocalJSInject();
        }
    }

    /**
     * 获取队列
     */
    private void fetchQueue() {
        // Asks the page to flush its queued calls. The page answers with a console message that
        // starts with the return-data prefix, and that message comes back through handleConsoleLog
        // into handleReturnData.
        loadUrl(ZNConstants.JSBridge.JS_FETCH_QUEUE);
    }

    /**
     * 处理队列返回的信息
     */
    private void handleReturnData(String url) {
        // After the prefix is stripped, the text is parsed as a JSON array. For example, with two
        // objects where only the first has the handler-name key, only the first is executed, with
        // its name and its whole JSON. A JSON error stops the loop and is logged, and entries
        // before it have already run.
        String func = getData(url);
        if (TextUtils.isEmpty(func)) {
            ZNLog.w(TAG, "fetch queue get nothing");
            return;
        }

        try {
            JSONArray array = new JSONArray(func);
            int jsonLength = array.length();
            for (int i = 0; i < jsonLength; i++) {
                if (array.getJSONObject(i).has(ZNConstants.JSBridge.HANDLER_NAME)) {
                    mZNTaskManager.executeTask(array.getJSONObject(i)
                                    .getString(ZNConstants.JSBridge.HANDLER_NAME),
                            array.getJSONObject(i).toString());
                }

            }
        } catch (JSONException e) {
            ZNLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Every occurrence of the fixed return prefix is removed. Text without that prefix comes back
     * unchanged and is then parsed as-is.
     */
    private String getData(String val) {
        return val.replace("zhiniao://return/_fetchQueue/", "");
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void destroy() {
        // The task manager is stopped before the WebView is torn down, and both references are
        // then nulled.
        mZNTaskManager.quit();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        mContext = null;
    }

    @Override
    public void loadUrl(String url) {
        if (mWebView == null) return;
        ZNLog.i(TAG, String.format("load url:%s", url));
        mWebView.loadUrl(url);
    }

    @Override
    public String getPageUrl() {
        return mWebView.getUrl();
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public void setOnPageListener(OnPageListener listener) {
        mOnPageListener = listener;
    }

    @Override
    public boolean interceptBackPressed() {
        // The task manager gets the back press first; true means it consumed the press.
        return mZNTaskManager.onBackPressed();
    }

    @Override
    public Context getContext() {
        // Taken from the WebView rather than the stored mContext.
        return mWebView.getContext();
    }

    @Override
    public int hashCode() {
        int hashCode = mWebView.hashCode();
        // Combines the two hashes with the usual multiplier of 31.
        return 31 * hashCode + mContext.hashCode();
    }
}
