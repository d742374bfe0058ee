/*
 * The proxy is built in a fixed order: the engine is initialized, one web view is created, and
 * then every adapter is registered with the engine under that web view and kept in a list. The
 * host forwards its lifecycle calls, and the proxy passes resume, activity results and destroy to
 * each adapter in registration order. onDestroy tears down the adapters first, then the view
 * registry entry, then the web view itself. After that the activity and fragment references are
 * null, so closeWebView does nothing.
 */
package com.pingan.module.course_detail.openplatform.iweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.module.course_detail.openplatform.ZNOpenPlatformEngine;
import com.pingan.module.course_detail.openplatform.iweb.apdater.SDKCourseAdapter;
import com.pingan.module.course_detail.openplatform.iweb.apdater.WebAudioAdapter;
import com.pingan.module.course_detail.openplatform.iweb.apdater.WebComponentAdapter;
import com.pingan.module.course_detail.openplatform.iweb.apdater.WebHostHandlerAdapter;
import com.pingan.module.course_detail.openplatform.iweb.apdater.WebNavigationAdapter;
import com.pingan.module.course_detail.openplatform.iweb.apdater.WebPageRouteAdapter;
import com.pingan.module.course_detail.openplatform.iweb.apdater.WebQRCodeAdapter;
import com.pingan.module.course_detail.openplatform.iweb.apdater.WebShareAdapter;
import com.pingan.module.course_detail.openplatform.iweb.helper.CommonWebHelper;
import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one bridge web view for a host activity or fragment: it creates the ZNWebViewImpl
 * (whose task manager hands each bridge message to its task), registers the adapters the tasks
 * call back into, forwards the host's lifecycle to them and handles back and close.
 */
public abstract class AbsZNWebViewProxy {

    private Activity mActivity;
    /**
     * Null when the proxy is built from an activity; it is passed as is to WebAudioAdapter.
     */
    private Fragment mFragment;
    private WebViewParam mWebViewParam;
    private WebBehaviorListener mBehaviorListener;
    private IZNWebView mIZNWebView;
    /**
     * Holds the adapters in registration order, and lifecycle calls reach them in that order. The
     * list is cleared in onDestroy, so a second onDestroy calls no adapter's destroy twice.
     */
    private final List<IWebAdapter> mAdapters = new ArrayList<>();

    public AbsZNWebViewProxy(Activity activity, WebViewParam webViewParam, WebBehaviorListener listener) {
        this(activity, null, webViewParam, listener);
    }

    public AbsZNWebViewProxy(Fragment fragment, WebViewParam webViewParam, WebBehaviorListener listener) {
        // The fragment must already be attached. The private constructor calls
        // getApplicationContext() on the activity this returns.
        this(fragment.getActivity(), fragment, webViewParam, listener);
    }

    private AbsZNWebViewProxy(Activity activity, Fragment fragment, WebViewParam webViewParam, WebBehaviorListener listener) {
        mActivity = activity;
        mFragment = fragment;
        mWebViewParam = webViewParam;
        mBehaviorListener = listener;
        // the engine loads the bridge script once; it makes no web view before that
        ZNOpenPlatformEngine.getInstance().initialize(activity.getApplicationContext());
        // Created only after initialize, since the engine makes no web view before its bridge
        // script is loaded.
        mIZNWebView = ZNOpenPlatformEngine.getInstance().createZNWebView(activity);
        // Must run after every field above is set, because the adapters are built from the
        // activity, fragment, param, listener and web view.
        registerAdapters();
    }

    private void registerAdapters() {
        ZNOpenPlatformEngine engine = ZNOpenPlatformEngine.getInstance();
        WebQRCodeAdapter qrCode = new WebQRCodeAdapter(mActivity);
        // Each adapter is registered under this web view, so bridge tasks of this page reach this
        // page's adapters and not another proxy's.
        engine.registerQRCodeAdapter(mIZNWebView, qrCode);
        WebHostHandlerAdapter hostHandler = new WebHostHandlerAdapter(mActivity, mWebViewParam);
        engine.registerHostHandlerAdapter(mIZNWebView, hostHandler);
        WebNavigationAdapter navigation = new WebNavigationAdapter(mIZNWebView);
        engine.registerNavigationAdapter(mIZNWebView, navigation);
        WebPageRouteAdapter pageRouter = new WebPageRouteAdapter(
                mActivity instanceof BaseActivity ? (BaseActivity) mActivity : null, mBehaviorListener);
        engine.registerPageRouterAdapter(mIZNWebView, pageRouter);
        WebAudioAdapter audio = new WebAudioAdapter(mFragment);
        engine.registerAudioAdapter(mIZNWebView, audio);
        WebComponentAdapter component = new WebComponentAdapter();
        engine.registerComponentAdapter(mIZNWebView, component);
        SDKCourseAdapter sdkCourse = new SDKCourseAdapter(mActivity, mIZNWebView);
        engine.registerSDKCourseAdapter(mIZNWebView, sdkCourse);
        WebShareAdapter share = new WebShareAdapter(mActivity);
        engine.registerShareAdapter(mIZNWebView, share);
        // The same adapter objects are kept here so the lifecycle calls below reach exactly the
        // instances the engine holds.
        mAdapters.add(qrCode);
        mAdapters.add(hostHandler);
        mAdapters.add(navigation);
        mAdapters.add(pageRouter);
        mAdapters.add(audio);
        mAdapters.add(component);
        mAdapters.add(sdkCourse);
        mAdapters.add(share);
    }

    public IZNWebView getIZNWebView() {
        return mIZNWebView;
    }

    public WebView getWebView() {
        return mIZNWebView != null ? mIZNWebView.getWebView() : null;
    }

    /**
     * The host's page listener gets every page callback; besides, a load start shows the loading,
     * its end hides it and a load error goes to {@link WebBehaviorListener#handleError()}.
     */
    public void setPageListener(IZNWebView.OnPageListener listener) {
        if (mIZNWebView != null) {
            // The wrapper calls the host listener without a null check on every callback, so
            // listener must not be null.
            mIZNWebView.setOnPageListener(new PageListener(listener));
        }
    }

    public void addWebView(ViewGroup container) {
        WebView webView = getWebView();
        // The parent check makes a second call a no-op. Android refuses to add a view that already
        // has a parent.
        if (webView != null && webView.getParent() == null) {
            container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Names a title-bar view (ZNConstants.ViewKey) for the navigation adapter and CommonWebHelper.
     */
    public void registerView(String name, View view) {
        // Views are stored per web view, so two proxies can each use the same name without
        // clashing.
        WebViewRepository.putView(mIZNWebView, name, view);
    }

    public View getView(String name) {
        return WebViewRepository.getView(mIZNWebView, name);
    }

    /**
     * The host may take the url over ({@link WebBehaviorListener#loadUrl(String)} true).
     */
    public void loadUrl(String url) {
        // When the listener returns true, the proxy loads nothing; the listener may call
        // realLoadUrl later itself.
        if (mBehaviorListener != null && mBehaviorListener.loadUrl(url)) {
            return;
        }
        realLoadUrl(url);
    }

    public void realLoadUrl(String url) {
        if (mIZNWebView == null) {
            return;
        }
        if (mActivity != null) {
            // Runs before the load so any toast for this url shows as the page starts.
            CommonWebHelper.handleZZErrorToast(mActivity, url);
        }
        mIZNWebView.loadUrl(url);
    }

    public void reload() {
        if (mIZNWebView != null) {
            mIZNWebView.reload();
        }
    }

    /**
     * Back key of the title bar: the host handles it, or else {@link #realHandleBackPressed()}.
     */
    public void handleBackPressed() {
        // With a listener set, the proxy does nothing more itself; the listener decides whether to
        // call realHandleBackPressed.
        if (mBehaviorListener != null) {
            mBehaviorListener.handleBackPressed();
        } else {
            realHandleBackPressed();
        }
    }

    /**
     * A page that set znSetNaviJSBack gets the back press; else the web history goes back; else
     * the page closes.
     */
    public void realHandleBackPressed() {
        // Without a web view there is no page or history to consult, so back just closes.
        if (mIZNWebView == null) {
            closeWebView();
            return;
        }
        // The order matters. A page's own back handler wins over the history: with two history
        // entries and no handler, back goes to the first entry. Only with no handler and no
        // history does the page close.
        if (mIZNWebView.interceptBackPressed()) {
            return;
        }
        if (mIZNWebView.canGoBack()) {
            mIZNWebView.goBack();
            return;
        }
        closeWebView();
    }

    public void closeWebView() {
        // Finishes the whole activity, even when the proxy lives in a fragment.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void startShare(View view) {
        if (mBehaviorListener != null) {
            mBehaviorListener.startShare(view);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // The panorama cache is set up before any saved state is restored into the view.
        CommonWebHelper.openPanoramaCache(getWebView(), mWebViewParam);
        // Restores only on re-creation, when the host passes a non-null bundle.
        if (savedInstanceState != null && getWebView() != null) {
            getWebView().restoreState(savedInstanceState);
        }
    }

    public void onResume() {
        // Each adapter is resumed in registration order; the proxy passes on no pause call.
        for (IWebAdapter adapter : mAdapters) {
            adapter.resume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (getWebView() != null) {
            getWebView().saveState(outState);
        }
    }

    /**
     * Every adapter sees every result, so each one must ignore request codes it did not start.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IWebAdapter adapter : mAdapters) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        // Adapters are destroyed while the web view still exists, before the engine drops them.
        for (IWebAdapter adapter : mAdapters) {
            adapter.destroy();
        }
        mAdapters.clear();
        if (mIZNWebView != null) {
            // The view registry entry is removed before the engine destroys the web view.
            WebViewRepository.logout(mIZNWebView);
            // drops the adapters and destroys the web view with its task manager
            ZNOpenPlatformEngine.getInstance().destroyZNWebView(mIZNWebView);
        }
        // Clearing these makes later closeWebView calls do nothing, and the proxy no longer holds
        // the host.
        mActivity = null;
        mFragment = null;
    }

    private class PageListener implements IZNWebView.OnPageListener {
        private final IZNWebView.OnPageListener mHost;

        PageListener(IZNWebView.OnPageListener host) {
            mHost = host;
        }

        @Override
        public void onPageLoadStart() {
            // Loading is shown before the host's own start callback runs.
            if (mBehaviorListener != null) {
                mBehaviorListener.addLoading();
            }
            mHost.onPageLoadStart();
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            // On an error the host is told first, then handleError runs.
            mHost.onReceivedError(errorCode, description, failingUrl);
            if (mBehaviorListener != null) {
                mBehaviorListener.handleError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Decisions on url handling and request interception are left wholly to the host
            // listener.
            return mHost.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return mHost.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mHost.onReceivedTitle(view, title);
        }

        @Override
        public void onPageLoadComplete() {
            // Loading is hidden before the host's complete callback runs, mirroring
            // onPageLoadStart.
            if (mBehaviorListener != null) {
                mBehaviorListener.cancelLoading();
            }
            mHost.onPageLoadComplete();
        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
            mHost.onReceivedSslError(handler, error);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
            return mHost.onJsPrompt(webView, url, message, defaultValue, result);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mHost.openFileChooser(uploadMsg, acceptType, capture);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return mHost.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            mHost.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return mHost.getVideoLoadingProgressView();
        }

        @Override
        public void onLocalJSInject() {
            mHost.onLocalJSInject();
        }
    }
}
