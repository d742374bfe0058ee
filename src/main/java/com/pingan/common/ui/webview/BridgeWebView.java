/*
 * X5WebView whose two constructors both hide the scroll bars and then apply the shared settings
 * from WebViewSettingUtil.init.
 */
package com.pingan.common.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

public class BridgeWebView extends X5WebView {

    private final String TAG = "BridgeWebView";


    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebViewSettingUtil.init(this);
    }

}
