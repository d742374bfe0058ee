/*
 * Variant of ZNWebView whose only change is the JS binder it creates: the override returns an
 * H5PluginJSBinder for the given activity and WebView, and the three constructors just pass
 * through to the parent.
 */
package com.pingan.zhiniao.media.znplayer.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pingan.zhiniao.media.znplayer.webview.jsbinder.H5PluginJSBinder;
import com.pingan.zhiniao.media.znplayer.webview.jsbinder.ZNJSBinder;

public class ZNH5WebView extends ZNWebView {
    public ZNH5WebView(Context context) {
        super(context);
    }

    public ZNH5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZNH5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ZNJSBinder createJSBinder(Activity activity, WebView webView) {
        return new H5PluginJSBinder(activity, webView);
    }
}
