/*
 * Requests handed straight to the host: open a URL in a new window or browser, log out, or finish
 * the host.
 */
package com.pingan.module.course_detail.openplatform.business;

import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;

/**
 * 说明：需要宿主处理的，直接扔给宿主处理
 */
public interface IHostHandler extends IWebAdapter {
    void newWindow(String url, CallBack callBack);
    void openBrowser(String url);
    void logout();
    void finishHost();
}
