/*
 * Hosts an externally supplied WebView inside a FrameLayout and drives one web course through it.
 * setWebView must come before setCourse for the play URL to load, because setCourse only loads
 * into a WebView that is already present. setWebView tags the user agent, attaches a ZNJSBinder
 * and adds the WebView full size. onResume, onPause and destroy forward the host lifecycle to both
 * the WebView and the binder, and finishCourse reports completion for the stored course.
 */
package com.pingan.zhiniao.media.znplayer.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.course.ZNCourse;
import com.pingan.zhiniao.media.znplayer.http.TinyHttp;
import com.pingan.zhiniao.media.znplayer.http.ZNNet;
import com.pingan.zhiniao.media.znplayer.listener.OnWebCourseListener;
import com.pingan.zhiniao.media.znplayer.utils.ScormObject;
import com.pingan.zhiniao.media.znplayer.webview.jsbinder.ZNJSBinder;

import org.json.JSONObject;

/**
 * Description :课程
 */

public class ZNCourseView extends FrameLayout {
    private ZNCourse mCourse;
    private WebView mWebView;
    private ZNJSBinder mZNJSBinder;
    /**
     * Only stored and returned here; the listener handed to setWebView goes to the binder instead.
     */
    private OnWebCourseListener mOnWebCourseListener;

    public void setOnWebCourseListener(OnWebCourseListener onCnKeViewListener) {
        mOnWebCourseListener = onCnKeViewListener;
    }

    public OnWebCourseListener getOnWebCourseListener() {
        return mOnWebCourseListener;
    }

    public ZNCourseView(Context context) {
        super(context);
        init();
    }

    public ZNCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZNCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * The context must be an Activity, because the binder is built with a cast of getContext(); a
     * null webView leaves nothing attached. The platform user agent is kept and the PinganZhiniao_
     * tag with the configured version is appended after a space, so a version of 2 adds "
     * PinganZhiniao_2".
     */
    public void setWebView(WebView webView, OnWebCourseListener onCourseLearnListener) {
        mWebView = webView;
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            String userAgent = "PinganZhiniao_" + ZhiNiaoCourseManager.getInsatance().getMediaConfig().getVer();
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + userAgent);
            mZNJSBinder = new ZNJSBinder((Activity) getContext(), mWebView);
            mZNJSBinder.setOnWebCourseListener(onCourseLearnListener);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mWebView, layoutParams);
        }
    }

    /**
     * A null course is ignored and any earlier course stays. The SCORM object is initialized with
     * the courseware id before the load begins.
     */
    public void setCourse(ZNCourse course) {
        if (course == null) return;
        mCourse = course;
        ScormObject.getScormObject().init(mCourse.getCoursewareId());//这里是重点
        if (mWebView != null) mWebView.loadUrl(course.getPlayUrl());
    }

    /**
     * 完成课程
     */
    public void finishCourse() {
        if (mCourse != null) {
            // Both callbacks are empty, so the server's answer and any failure are dropped; with
            // no course set nothing is sent.
            ZNNet.courseFinish(mCourse.getCoursewareId(), new TinyHttp.CallBack() {
                @Override
                public void success(JSONObject jsonObject) {

                }

                @Override
                public void fail(int code, String msg) {

                }
            });
        }
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        if (mZNJSBinder != null) {
            mZNJSBinder.resume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        if (mZNJSBinder != null) {
            mZNJSBinder.pause();
        }

    }

    public void destroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Nulled so that later onResume, onPause or setCourse calls skip the destroyed
            // WebView; the binder reference is kept.
            mWebView = null;
        }
        if (mZNJSBinder != null) {
            mZNJSBinder.destroy();
        }
    }
}
