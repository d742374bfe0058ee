/*
 * Static helpers for X5 WebViews. init applies one shared set of settings, as BridgeWebView does
 * on construction. destroy tears a view down before it is discarded. loadCallbackMore builds an
 * escaped "javascript:" call and posts it through loadUrl. formatVersion appends a version query
 * parameter to a URL. escapeJsString exists only to make token values safe inside single-quoted
 * JavaScript strings.
 */
package com.pingan.common.ui.webview;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.adapter.UTestMobileIssueSettings;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;

/**
 * <pre>
 *     desc   : WebView 的配置
 * </pre>
 */
public class WebViewSettingUtil {

    public static final String TAG = "WebViewSettingUtil";
    /**
     * Query-string key that formatVersion appends to URLs.
     */
    private static final String KEY_VERSION = "version";

    public static void init(WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);//允许访问javascript
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        ZNLog.d(TAG,"支持缩放 "+UTestMobileIssueSettings.IS_SUPPORT_ZOOM);
        settings.setSupportZoom(UTestMobileIssueSettings.IS_SUPPORT_ZOOM);
        // Every load goes to the network rather than the HTTP cache. This is separate from the app
        // cache enabled further down.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        // These file-URL access setters only exist from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);//设置 是否能够通过URL访问本地文件
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents follows the app's debuggable manifest flag, so it
            // is on only in debuggable builds.
            boolean debuggable = (wv.getContext().getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式：https 页面可加载 http 图片等被动内容，不加载 http 脚本
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 添加useragent
        String ua = EnvConfig.getConfig("USER_AGENT") + "_5.3.0_zhiniaoSDK_";
        String defaultUA = settings.getUserAgentString();
        // Keeps the default user agent and appends the configured value after a single space.
        settings.setUserAgentString(defaultUA + " " + ua);

        // Removes JavaScript interfaces registered under these three names, so pages cannot call
        // objects bound to them.
        wv.removeJavascriptInterface("accessibility");
        wv.removeJavascriptInterface("accessibilityTraversal");
        wv.removeJavascriptInterface("searchBoxJavaBridge_");

        settings.setDomStorageEnabled(true);//启用或禁用DOM缓存
        settings.setAllowFileAccess(true);//启用或禁用WebView访问文件数据
        settings.setAllowContentAccess(true);// 设置是否开启内容提供者存取（Content Provider）访问
        settings.setAppCacheEnabled(true);// 应用可以有缓存
        // The app cache lives in the app's private cache directory.
        String appCachePath = wv.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setDatabaseEnabled(true);//启用或禁用数据库
        // Sets the database path only before API 19, as the existing comment notes the setter is
        // deprecated from 4.4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String databasePath = wv.getContext()
                    .getFilesDir()
                    .getParentFile()
                    .getPath()
                    + "/databases/";
            settings.setDatabasePath(databasePath);// 4.4 废弃
        }
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }

    /**
     * 摧毁Webview
     */
    public static void destroy(WebView web) {
        // A null web only produces this log line, and the method then does nothing else.
        ZNLog.e(TAG, " destory " + (web != null));
        if (web != null) {
            // pause停止所有布局,停止Javascript以及所有平台定时器
            callHiddenWebViewMethod(web, "onPause");
            // Loading is stopped, and content, history and cache are cleared, before callbacks are
            // detached.
            web.stopLoading();
            web.destroyDrawingCache();
            web.removeAllViews();
            web.clearFormData();
            web.clearHistory();
            web.clearCache(true);
            web.setDownloadListener(null);

            web.setWebChromeClient(null);
            web.setWebViewClient(null);

            // Drops every pending callback and message on the view's handler, so none of them runs
            // against a destroyed view.
            if (web.getHandler() != null) {
                web.getHandler().removeCallbacksAndMessages(null);
            }

            // Detaches the view from its parent before calling destroy. The instanceof check also
            // covers the null case.
            ViewParent parent = web.getParent();
            if (parent != null && parent instanceof ViewManager) {
                ViewManager viewManager = (ViewManager) parent;
                viewManager.removeView(web);
            }
            web.destroy();
        }
    }

    /**
     * Views that are not WebViews are ignored without any error.
     */
    public static void loadUrl(View view, String javascriptUrl) {
        ZNLog.d(TAG, "loadUrl() called with: url = " + javascriptUrl);
        if (view instanceof WebView) {
            ((WebView) view).loadUrl(javascriptUrl);
        }
    }

    /**
     * Each token is escaped and wrapped in single quotes, and the tokens are joined with commas.
     * For example, callback "cb" with tokens "a" and "b'c" gives javascript:cb('a','b\'c'). With
     * no tokens it gives cb(). A null token becomes 'null', because escapeJsString returns null
     * and string concatenation prints it.
     */
    public static void loadCallbackMore(final View webview, final String callback, final String... tokens) {
        String finalParams = "";
        for (String token : tokens) {
            finalParams = finalParams + (finalParams.isEmpty() ? "" : ",") + "'" + escapeJsString(token) + "'";
        }
        final String finalParams1 = finalParams;
        // Posting defers the call to the view's message queue. Exceptions raised while building or
        // loading the URL are logged and never reach the caller.
        webview.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String javascriptUrl = "javascript:" + callback + "(" + finalParams1 + ")";
                    WebViewSettingUtil.loadUrl(webview, javascriptUrl);
                    ZNLog.d(TAG, "javascript run() called : url = " + javascriptUrl);
                } catch (Exception e) {
                    ZNLog.e("JSCallNative", e.getMessage());
                }
            }
        });
    }


    /**
     * Works one character at a time, so the order of the cases does not matter. It escapes
     * backslash, both quote marks, CR, LF, U+2028 and U+2029, any of which would end or break a
     * JavaScript string literal. Null input returns null.
     */
    private static String escapeJsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * For example, "a.html" becomes "a.html?version=5.3.0", "a?x=1" becomes "a?x=1&version=5.3.0",
     * and "a?" becomes "a?version=5.3.0". A null or empty URL is returned unchanged.
     */
    public static String formatVersion(String url) {

        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("?")) {
                url += "?";
            }
            if (url.endsWith("?")) {
                url += KEY_VERSION + "=5.3.0";
            } else {
                url += "&" + KEY_VERSION + "=5.3.0";
            }
        }
        return url;
    }

    /**
     * Invokes a no-argument WebView method by name via reflection.
     */
    private static void callHiddenWebViewMethod(WebView webView, String name) {
        // getMethod finds only public methods, including inherited ones. Each reflection failure
        // is logged and swallowed, so destroy always carries on.
        if (webView != null) {
            try {
                java.lang.reflect.Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                ZNLog.printStacktrace(e);
                ZNLog.v("No such method: " + name, e.toString());
            } catch (IllegalAccessException e) {
                ZNLog.printStacktrace(e);
                ZNLog.v("Illegal Access: " + name, e.toString());
            } catch (InvocationTargetException e) {
                ZNLog.printStacktrace(e);
                ZNLog.v("Invocation Target Exception: " + name, e.toString());
            }
        }
    }
}
