/*
 * Concrete web view proxy that adds no behavior of its own: both constructors pass the Activity or
 * support Fragment host, the WebViewParam and the WebBehaviorListener straight to
 * AbsZNWebViewProxy.
 */
package com.pingan.module.course_detail.openplatform.iweb;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.module.course_detail.openplatform.iweb.listener.WebBehaviorListener;

public class ZNWebViewProxy extends AbsZNWebViewProxy {

    public ZNWebViewProxy(Activity activity, WebViewParam webViewParam, WebBehaviorListener listener) {
        super(activity, webViewParam, listener);
    }

    public ZNWebViewProxy(Fragment fragment, WebViewParam webViewParam, WebBehaviorListener listener) {
        super(fragment, webViewParam, listener);
    }

}
