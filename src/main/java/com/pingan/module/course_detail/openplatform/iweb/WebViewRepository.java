/*
 * Keeps a static, process-wide registry of named Views for each web view, so that adapters can
 * later find views registered for the same IZNWebView. putView creates a web view's name map on
 * first use, getView and removeView act on that map, and logout drops it; views stay referenced
 * until then. The outer map is concurrent, but each inner name map is a plain HashMap.
 */
package com.pingan.module.course_detail.openplatform.iweb;

import android.view.View;

import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewRepository {
    private static final ConcurrentHashMap<IZNWebView,HashMap<String,View>> viewMapRepository = new ConcurrentHashMap<>();

    public static void putView(IZNWebView webView, String viewName, View view){
        HashMap<String, View> viewMap;
        if(!viewMapRepository.containsKey(webView)){
            viewMap = new HashMap<>();
            viewMapRepository.put(webView,viewMap);
        }else{
            viewMap = viewMapRepository.get(webView);
        }
        if(viewMap != null){
            // A second put under the same name replaces the earlier view.
            viewMap.put(viewName, view);
        }
    }

    /**
     * Returns null when the web view has no map or the name is not registered. The cast to T is
     * unchecked.
     */
    @SuppressWarnings("ConstantConditions")
    public static <T extends View> T getView(IZNWebView webView, String viewName){
        if(!viewMapRepository.containsKey(webView)){
            return null;
        }
        HashMap<String, View> viewMap = viewMapRepository.get(webView);
        if(viewMap != null){
            //noinspection unchecked
            return (T) viewMap.get(viewName);
        }else{
            return null;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void removeView(IZNWebView webView, String viewName){
        if(!viewMapRepository.containsKey(webView)){
            return;
        }
        HashMap<String, View> viewMap = viewMapRepository.get(webView);
        if(viewMap != null){
            viewMap.remove(viewName);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void logout(IZNWebView webView){
        if(!viewMapRepository.containsKey(webView)){
            return;
        }
        // After removal, getView for this web view returns null until putView registers views
        // again.
        HashMap<String, View> viewMap = viewMapRepository.remove(webView);
        if(viewMap != null){
            viewMap.clear();
        }
    }

}
