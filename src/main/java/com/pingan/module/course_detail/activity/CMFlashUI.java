/*
 * Activity that loads one web page, given by the cUrl extra, into the smtt WebView, with the
 * cTitle extra as its title. During onCreate it turns on window hardware acceleration where the
 * SDK level allows, enables JavaScript and removes three named JavaScript interfaces. It also
 * keeps link navigation inside the same view and logs load errors through ErrLog. While the
 * fragment back stack is non-empty, touches on the page are swallowed, and onDestroy releases the
 * WebView.
 */
package com.pingan.module.course_detail.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.webview.WebViewSettingUtil;
import com.pingan.jar.utils.log.ErrLog;
import com.pingan.module.course_detail.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Field;

/**
 * 在网页中展示视频课件
 */
public class CMFlashUI extends BaseActivity {
    /**
     * Intent extra keys: callers put the title under cTitle and the address under cUrl, and
     * onCreate reads those two.
     */
    public final static String cTitle = "com.wunding.mlplayer.CMWmlUI.title";
    public final static String cUrl = "com.wunding.mlplayer.CMWmlUI.url";
    public final static String cType = "com.wunding.mlplayer.CMWmlUI.type";

    private WebView webview = null;


    View.OnClickListener mCloseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash);

        webview = (WebView) findViewById(R.id.webview);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        Intent i = getIntent();
        setTitle(i.getStringExtra(cTitle));

        setLeftBack();

        // The window flag is set only on SDK level 11 or higher; lower levels skip the whole
        // block.
        if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) >= 11) {
            // 通过反射读取硬件加速标志，失败时使用默认值
            int hardware = 0x1000000;
            try {
                Field holo = WindowManager.LayoutParams.class
                        .getDeclaredField("FLAG_HARDWARE_ACCELERATED");
                try {
                    holo.setAccessible(true);
                    // The static field is read, hence the null receiver. If any of the four caught
                    // exceptions occurs, hardware keeps its initial value and the flags are still
                    // applied below.
                    hardware = holo.getInt(null);
                } catch (IllegalArgumentException e) {
                    ZNLog.printStacktrace(e);
                } catch (IllegalAccessException e) {
                    ZNLog.printStacktrace(e);
                }
            } catch (SecurityException e) {
                ZNLog.printStacktrace(e);
            } catch (NoSuchFieldException e) {
                ZNLog.printStacktrace(e);
            }

            // Passing the same value as flag and mask sets only that bit and leaves the other
            // window flags unchanged.
            getWindow().setFlags(hardware, hardware);
        }

        webview.getSettings().setJavaScriptEnabled(true);

        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.setWebViewClient(new WDWebViewClient());

        webview.setOnTouchListener(webviewTouchListener);

        String url = i.getStringExtra(cUrl);
        LoadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // 销毁webview
        if (webview != null) {
            // The field is nulled after the helper runs, so the finished activity no longer
            // references the view.
            WebViewSettingUtil.destroy(webview);
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 加载URL
     *
     * @param url 地址
     */
    public void LoadUrl(String url) {
        // A null or empty URL returns without loading, leaving the WebView blank.
        if (url == null || url.length() <= 0) return;
        webview.loadUrl(url);
    }


    View.OnTouchListener webviewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the event, so the WebView under a pushed fragment does not
            // react. With an empty back stack, false lets the WebView handle the touch normally.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                return true;

            return false;
        }
    };

    final class WDWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link the page navigates to is loaded in this same WebView, and returning true
            // marks the navigation as handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error code becomes the first log field as a string, with the failing address
            // last.
            ErrLog.saveLog(errorCode + "", "视频课件加载失败", failingUrl);
        }
    }
}
