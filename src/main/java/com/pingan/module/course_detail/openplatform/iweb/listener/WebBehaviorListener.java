/*
 * Declares host-side callbacks for a web page: show and cancel loading, handle load or JS
 * authentication errors, back presses, URL loading with a boolean outcome, and sharing a view.
 */
package com.pingan.module.course_detail.openplatform.iweb.listener;

import android.view.View;

public interface WebBehaviorListener {

    /**
     *
     * 用于显示loading动画
     *
     */
    void addLoading();

    /**
     *
     * 用于取消loading动画
     *
     */
    void cancelLoading();



    /**
     * 处理 js认证失败，错误载入
     */
    void handleError();

    /**
     *
     * 处理回退键监听
     *
     */
    void handleBackPressed();


    /**
     * 加载地址
     */
    boolean loadUrl(String url);


    /**
     * 开启页面的分享
     *
     * @param mWebView
     */
    void startShare(View mWebView);
}
