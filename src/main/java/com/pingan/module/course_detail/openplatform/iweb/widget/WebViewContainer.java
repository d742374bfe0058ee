/*
 * A FrameLayout that inflates a layout holding a LinearLayout for the web view and a reload view,
 * then hosts the ZNWebViewProxy built by iniWebView. Until iniWebView runs, every forwarding
 * method does nothing and getWebView returns null. After it, the host fragment's lifecycle,
 * activity-result and back-press calls pass straight to the proxy. The host must therefore call
 * iniWebView before forwarding onActivityCreated and the other lifecycle events, or those events
 * are lost.
 */
package com.pingan.module.course_detail.openplatform.iweb.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.openplatform.iweb.AbsZNWebViewProxy;
import com.pingan.module.course_detail.openplatform.iweb.ZNWebViewProxy;
import com.pingan.module.course_detail.openplatform.iweb.listener.WebBehaviorListener;
import com.pingan.module.course_detail.openplatform.iweb.listener.impl.SimpleWebPageListener;
import com.tencent.smtt.sdk.WebView;

/**
 * webView 容器
 */
public class WebViewContainer extends FrameLayout {

    // 容器
    private LinearLayout mWebViewContainer;

    // web 重新加载的地方
    private View mReloadLayout;

    /**
     * Null until iniWebView runs; every public method below checks it before use.
     */
    private AbsZNWebViewProxy mZNWebViewProxy;

    public WebViewContainer(Context context) {
        super(context);
        // Both constructors inflate at once, so the container views exist before iniWebView adds
        // the web view to them.
        initView();
    }


    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Attaching the inflated layout to this FrameLayout lets the findViewById calls below find
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_webview_container, this, true);
        mWebViewContainer = (LinearLayout) findViewById(R.id.webView_container_ll_webView_container);
        mReloadLayout = findViewById(R.id.webView_container_ll_reload);
    }

    /**
     * The LinearLayout that iniWebView hands to the proxy for its web view.
     */
    public ViewGroup getContainer() {
        return mWebViewContainer;
    }

    /**
     * 获取 webView
     *
     * @return
     */
    public WebView getWebView() {
        if (mZNWebViewProxy != null)
            return mZNWebViewProxy.getWebView();
        else
            return null;
    }

    /**
     * 加载网络地址
     *
     * @param uri
     */
    public void loadUrl(String uri) {
        if (mZNWebViewProxy != null) {
            // Goes through the proxy's realLoadUrl; a call made before iniWebView is dropped.
            mZNWebViewProxy.realLoadUrl(uri);
        }
    }

    /**
     * Builds a new proxy on each call and adds its web view to the LinearLayout. A second call
     * replaces the field, so later lifecycle calls reach only the newest proxy.
     */
    public void iniWebView(Fragment fragment, WebViewParam webViewParam, WebBehaviorListener behaviorListener) {

        mZNWebViewProxy = new ZNWebViewProxy(fragment, webViewParam, behaviorListener);
        // The anonymous listener only calls super, so page-load completion has no effect here.
        mZNWebViewProxy.setPageListener(new SimpleWebPageListener() {
            @Override
            public void onPageLoadComplete() {
                super.onPageLoadComplete();

            }
        });
        mZNWebViewProxy.addWebView(mWebViewContainer);
    }

    /**
     * onActivityCreated
     *
     * @param savedInstanceState
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        if (mZNWebViewProxy != null) {
            mZNWebViewProxy.onActivityCreated(savedInstanceState);
        }
    }

    /**
     * onResume
     */
    public void onResume() {
        if (mZNWebViewProxy != null) {
            mZNWebViewProxy.onResume();
        }
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        if (mZNWebViewProxy != null) {
            mZNWebViewProxy.onDestroy();
        }
    }

    /**
     * save instance
     *
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mZNWebViewProxy != null) {
            mZNWebViewProxy.onSaveInstanceState(outState);
        }
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mZNWebViewProxy != null) {
            mZNWebViewProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * on Back pressed
     */
    public void handleBackPressed() {
       // A back press that arrives before iniWebView is ignored here.
       if (mZNWebViewProxy!=null){
           mZNWebViewProxy.handleBackPressed();
       }
    }
}
