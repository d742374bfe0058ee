/*
 * Works as a process-wide registry that creates web views for the open platform and keeps one
 * adapter object per BusinessType for each web view. initialize() must run first: it loads the
 * bridge script from assets into a static string, and createZNWebView() will not build a view
 * while that string is empty. Created views are tracked in a shared ZNWebViewGroup. Callers attach
 * adapters with the typed register methods and read them back with the matching getters.
 * Destroying one view, or all views, drops both the group entry and the adapter map.
 */
package com.pingan.module.course_detail.openplatform;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.openplatform.business.BusinessType;
import com.pingan.module.course_detail.openplatform.business.IAudio;
import com.pingan.module.course_detail.openplatform.business.IComponent;
import com.pingan.module.course_detail.openplatform.business.IHostHandler;
import com.pingan.module.course_detail.openplatform.business.INavigation;
import com.pingan.module.course_detail.openplatform.business.IPageRouter;
import com.pingan.module.course_detail.openplatform.business.IQRCode;
import com.pingan.module.course_detail.openplatform.business.IShare;
import com.pingan.module.course_detail.openplatform.common.ZNUtil;
import com.pingan.module.course_detail.openplatform.iweb.apdater.SDKCourseAdapter;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;
import com.pingan.module.course_detail.openplatform.view.webview.ZNWebViewGroup;
import com.pingan.module.course_detail.openplatform.view.webview.ZNWebViewImpl;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开放平台
 *
 */
public final class ZNOpenPlatformEngine {

    /**
     * Created eagerly when the class loads, so getInstance() needs no locking.
     */
    private static final ZNOpenPlatformEngine sInstance = new ZNOpenPlatformEngine();
    /**
     * 开放平台日志tag
     */
    private static final String TAG = ZNOpenPlatformEngine.class.getSimpleName();
    /**
     * 开放平台业务对象映射
     */
    private static final ConcurrentHashMap<IZNWebView, HashMap<BusinessType, Object>> sBusinessReference;
    /**
     * ZNWebViewGroup
     */
    private static final ZNWebViewGroup sZNWebViewGroup;

    // 本地js注入文件
    private static final String LOCAL_JS_FILE = "WebViewJavascriptBridge.js";
    // 待注入的本地js文件内容
    private static String sLocalJS;

    static {
        // Both containers are static and last for the whole process; views and adapters leave them
        // only through destroyZNWebView and removeAllZNWebView.
        sBusinessReference = new ConcurrentHashMap<>();
        sZNWebViewGroup = new ZNWebViewGroup();
    }

    /**
     * Read and written only inside the synchronized initialize(), so the singleton's monitor
     * guards it.
     */
    private boolean isInitialized;

    private static final String CLASS_ZNQRCODE_HANDLER = "com.pingan.course.module.openplatform.common.ZNBusinessProxy";
    private static final String METHOD_NAME = "initialize";

    private ZNOpenPlatformEngine() {
    }

    public static ZNOpenPlatformEngine getInstance() {
        return sInstance;
    }

    /**
     * 初始化操作
     *
     * @param context 上下文环境
     */
    public synchronized void initialize(final Context context) {
        if (isInitialized) {
            return;
        }
        // The flag is set before the work below, so any later call returns at once, whatever the
        // outcome of these steps.
        isInitialized = true;

        // 注入本地的js文件
        if (TextUtils.isEmpty(sLocalJS)) {
            // The script is built only once: the asset text gets a javascript: scheme prefix, so
            // file text "a();" becomes "javascript:a();".
            sLocalJS = String.format("javascript:%s", ZNUtil.assetFile2Str(context, LOCAL_JS_FILE));
        }

        // 初始化开放平台管理类
        Class<?> cls = ZNUtil.getClass(CLASS_ZNQRCODE_HANDLER);
        // When the class lookup or the initialize(Context) lookup returns null, this step is
        // skipped and initialization still completes.
        if (cls != null) {
            Method method = ZNUtil.getMethod(cls, METHOD_NAME, Context.class);
            if (method != null) {
                ZNUtil.invoke(cls, method, context);
            }
        }
    }

    /**
     * Returns null until initialize() has loaded the script.
     */
    public String getLocalJS() {
        return sLocalJS;
    }

    /**
     * 创建一个ZNWebViewImpl
     *
     * @param context 上下文环境
     * @return
     */
    public IZNWebView createZNWebView(Context context) {
        synchronized (this) {
            // Precondition: initialize() must have produced a non-empty script; otherwise this
            // logs an error and returns null, so callers must handle a null view.
            if (TextUtils.isEmpty(sLocalJS)) {
                ZNLog.e(TAG, "create ZNWebView failed : local js is null");
                return null;
            }

            IZNWebView webView;
            synchronized (this) {
                // The new view joins the group inside the same lock, so concurrent creators add
                // their views one at a time.
                webView = new ZNWebViewImpl(context);
                // 维护生命周期
                sZNWebViewGroup.add(webView);
            }

            return webView;
        }
    }

    /**
     * 销毁ZNWebViewImpl
     *
     * @param webView 待销毁的webview
     */
    public void destroyZNWebView(IZNWebView webView) {
        // Removing the map entry discards every adapter registered for this view at once; a null
        // webView throws, because ConcurrentHashMap rejects null keys.
        sBusinessReference.remove(webView);
        // 维护生命周期
        sZNWebViewGroup.remove(webView);
    }

    /**
     * 销毁所有的IZNWebView
     */
    public void removeAllZNWebView() {
        // Drops the adapters of every view, including views a caller may still hold, before
        // emptying the group.
        sBusinessReference.clear();
        // 维护生命周期
        sZNWebViewGroup.removeAll();
    }

    /**
     * 注册任意的开放平台适配类
     *
     * @param webView
     * @param object
     * @param businessType
     */
    private void registerAdapter(IZNWebView webView, Object object, BusinessType businessType) {
        // The first registration for a view creates its inner map. A later one with the same type
        // replaces the earlier adapter, so registering two IShare objects keeps only the second.
        if (!sBusinessReference.containsKey(webView)) {
            HashMap<BusinessType, Object> hashMap = new HashMap<>();
            hashMap.put(businessType, object);
            sBusinessReference.put(webView, hashMap);
        } else {
            sBusinessReference.get(webView).put(businessType, object);
        }
    }

    /**
     * 获取业务对象
     *
     * @param webView
     * @param businessType
     * @return
     */
    private Object getAdapter(IZNWebView webView, BusinessType businessType) {
        // This explicit check returns null, because ConcurrentHashMap.containsKey would throw on a
        // null key.
        if (webView == null) {
            return null;
        }
        if (sBusinessReference.containsKey(webView)) {
            if (sBusinessReference.get(webView).containsKey(businessType)) {
                return sBusinessReference.get(webView).get(businessType);
            }
        }
        // Null here covers both an unknown view and a view with no adapter of this type.
        return null;
    }

    /**
     * 注入组件业务对象
     *
     * @param webView
     * @param component
     */
    public void registerComponentAdapter(IZNWebView webView, IComponent component) {
        registerAdapter(webView, component, BusinessType.COMPONENT);
    }

    /**
     * 获得组件业务对象
     *
     * @param webView
     * @return
     */
    public IComponent getComponentAdapter(IZNWebView webView) {
        Object object = getAdapter(webView, BusinessType.COMPONENT);
        // The cast matches because registerAdapter is private and the COMPONENT slot is filled
        // only by registerComponentAdapter, which accepts an IComponent.
        return object != null ? (IComponent) object : null;
    }

    /**
     * 注册二维码业务对象
     *
     * @param webView
     * @param qrCode
     */
    public void registerQRCodeAdapter(IZNWebView webView, IQRCode qrCode) {
        registerAdapter(webView, qrCode, BusinessType.QRCODE);
    }

    /**
     * 获得二维码业务对象
     *
     * @param webView
     * @return
     */
    public IQRCode getQRCodeAdapter(IZNWebView webView) {
        Object object = getAdapter(webView, BusinessType.QRCODE);
        return object != null ? (IQRCode) object : null;
    }

    /**
     * 注册HostHandler业务对象
     *
     * @param webView
     * @param hostHandler
     */
    public void registerHostHandlerAdapter(IZNWebView webView, IHostHandler hostHandler) {
        registerAdapter(webView, hostHandler, BusinessType.HOST_HANDLER);
    }

    /**
     * 获得HostHandler业务对象
     *
     * @param webView
     * @return
     */
    public IHostHandler getHostHandlerAdapter(IZNWebView webView) {
        Object object = getAdapter(webView, BusinessType.HOST_HANDLER);
        return object != null ? (IHostHandler) object : null;
    }

    /**
     * 注册navigation业务对象
     *
     * @param webView
     * @param navigation
     */
    public void registerNavigationAdapter(IZNWebView webView, INavigation navigation) {
        registerAdapter(webView, navigation, BusinessType.NAVIGATION);
    }

    /**
     * 注册 SDKCourseAdapter 业务对象
     *
     * @param webView
     * @param navigation
     */
    public void registerSDKCourseAdapter(IZNWebView webView, SDKCourseAdapter navigation) {
        // Stores the adapter under SDKCOURSE despite the parameter name; getSDKCourseAdapter reads
        // it back.
        registerAdapter(webView, navigation, BusinessType.SDKCOURSE);
    }

    /**
     * 获取navigation业务对象
     *
     * @param webView
     * @return
     */
    public INavigation getNavigationAdapter(IZNWebView webView) {
        Object object = getAdapter(webView, BusinessType.NAVIGATION);
        return object != null ? (INavigation) object : null;
    }

    /**
     * 注册分享业务对象
     *
     * @param webView
     * @param share
     */
    public void registerShareAdapter(IZNWebView webView, IShare share) {
        registerAdapter(webView, share, BusinessType.SHARE);
    }

    /**
     * 获取分享业务对象
     *
     * @param webView
     * @return
     */
    public IShare getShareAdapter(IZNWebView webView) {
        Object object = getAdapter(webView, BusinessType.SHARE);
        return object != null ? (IShare) object : null;
    }

    /**
     * 注册页面跳转的业务对象
     *
     * @param webView
     * @param pageRouter
     */
    public void registerPageRouterAdapter(IZNWebView webView, IPageRouter pageRouter) {
        registerAdapter(webView, pageRouter, BusinessType.PAGE_ROUTER);
    }

    /**
     * 获取页面跳转的业务对象
     *
     * @param webView
     * @return
     */
    public IPageRouter getPageRouterAdapter(IZNWebView webView) {
        Object object = getAdapter(webView, BusinessType.PAGE_ROUTER);
        return object != null ? (IPageRouter) object : null;
    }

    /**
     * 注册音频播放的业务对象
     *
     * @param webView
     * @param audio
     */
    public void registerAudioAdapter(IZNWebView webView, IAudio audio) {
        registerAdapter(webView, audio, BusinessType.AUDIO);
    }

    /**
     * 获取音频播放的业务对象
     *
     * @param webView
     * @return
     */
    public IAudio getAudioAdapter(IZNWebView webView) {
        Object object = getAdapter(webView, BusinessType.AUDIO);
        return object != null ? (IAudio) object : null;
    }


    /**
     * 获取 SDKCourseAdapter 业务对象
     *
     * @param webView
     * @return
     */
    public SDKCourseAdapter getSDKCourseAdapter(IZNWebView webView) {
        Object object = getAdapter(webView, BusinessType.SDKCOURSE);
        // Like the other getters, this returns null for a null or unknown view, or when no
        // SDKCourseAdapter was registered.
        return object != null ? (SDKCourseAdapter) object : null;
    }
}
