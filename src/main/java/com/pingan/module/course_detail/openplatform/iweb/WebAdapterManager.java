/*
 * Asks the ZNOpenPlatformEngine singleton for the adapter that serves a business type on a given
 * web view, and returns it cast to whatever type the caller assigns it to. An unmatched type and
 * any exception both end in null, so callers must check the result before using it.
 */
package com.pingan.module.course_detail.openplatform.iweb;

import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.openplatform.ZNOpenPlatformEngine;
import com.pingan.module.course_detail.openplatform.business.BusinessType;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

public class WebAdapterManager {

    /**
     * T is inferred at the call site. Because of erasure the cast inside is unchecked, so a wrong
     * target type fails with ClassCastException at the caller's assignment, outside this try
     * block.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getIAdapter(IZNWebView webView, BusinessType businessType){
        try {
            // A null businessType makes the switch throw NullPointerException, which the catch
            // below logs before null is returned.
            switch (businessType) {
                //二维码
                case QRCODE:
                    return (T) ZNOpenPlatformEngine.getInstance().getQRCodeAdapter(webView);
                //组件
                case COMPONENT:
                    return (T) ZNOpenPlatformEngine.getInstance().getComponentAdapter(webView);
                //主机事件处理器
                case HOST_HANDLER:
                    return (T) ZNOpenPlatformEngine.getInstance().getHostHandlerAdapter(webView);
                //自定义标题
                case NAVIGATION:
                    return (T) ZNOpenPlatformEngine.getInstance().getNavigationAdapter(webView);
                case AUDIO:
                    return (T) ZNOpenPlatformEngine.getInstance().getAudioAdapter(webView);
                case SHARE:
                    return (T) ZNOpenPlatformEngine.getInstance().getShareAdapter(webView);
                case PAGE_ROUTER:
                    return (T) ZNOpenPlatformEngine.getInstance().getPageRouterAdapter(webView);
                default:
                    break;
            }

        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return null;
    }
}
