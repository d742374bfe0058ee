/*
 * Subclass of the X5 SDK WebView that adds only two pass-through constructors, so all behaviour
 * comes from the superclass.
 */
package com.pingan.common.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
