/*
 * A WebView that loads a course page, connects its JavaScript to native code through a JS binder
 * and a JS helper, and reports learning time to a course learn listener. Each constructor calls
 * init, which sets up the WebSettings and binder, installs the download, page and chrome clients,
 * registers with ZNMessageManager and installs a default learn listener. setCourse records the
 * course and loads its play URL, and onResume starts a one-second tick chain on MyHandler that
 * grows mTime and reports it until onPause or destroy. parseZNMessage turns audio-complete and
 * pre-download messages into JavaScript callback calls through callJsMethod.
 */
package com.pingan.zhiniao.media.znplayer.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.activity.ZNBaseVideoActivity;
import com.pingan.zhiniao.media.znplayer.activity.ZNVideoActivity;
import com.pingan.zhiniao.media.znplayer.course.ZNCourse;
import com.pingan.zhiniao.media.znplayer.http.TinyHttp;
import com.pingan.zhiniao.media.znplayer.http.ZNNet;
import com.pingan.zhiniao.media.znplayer.listener.DefalutCourseLearnListener;
import com.pingan.zhiniao.media.znplayer.listener.OnCourseLearnListener;
import com.pingan.zhiniao.media.znplayer.listener.OnFinishCourseListener;
import com.pingan.zhiniao.media.znplayer.listener.OnLearningDurationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnWebCourseListener;
import com.pingan.zhiniao.media.znplayer.listener.OnWebviewProgressListener;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.message.ZNMainThread;
import com.pingan.zhiniao.media.znplayer.message.ZNMessage;
import com.pingan.zhiniao.media.znplayer.message.ZNMessageManager;
import com.pingan.zhiniao.media.znplayer.utils.ScormObject;
import com.pingan.zhiniao.media.znplayer.webview.jsbinder.ZNJSBinder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class ZNWebView extends WebView implements DownloadListener {

    /**
     * Message code for the learning-time tick, the only code MyHandler acts on.
     */
    private static final int HANDLE_WHAT_UPDATE = 1;
    /**
     * Delay in milliseconds between two learning-time ticks.
     */
    private static final int PLAYTIME = 1000;
    protected ZNJSBinder mZNJSBinder;
    protected OnWebCourseListener mOnWebCourseListener;
    protected ZNCourse mCourse;
    protected ZNJSHelper mZNJSHelper;
    protected OnWebviewProgressListener mOnWebviewProgressListener;
    protected OnCourseLearnListener mOnCourseLearnListener;
    protected HashMap<String, Object> mJsInterfaceMap = new HashMap<>();
    /**
     * Gates every learn-listener call in this class (onSetCourse, onStart, onUpdata, onResume,
     * onPause, onStop) and the growth of mTime; it has no effect on the tick chain itself.
     */
    protected boolean mNeedLearn = true;
    /**
     * Learning time in milliseconds, accumulated across pause and resume; only onUpdate changes
     * it, and setCourse does not reset it.
     */
    protected int mTime = 0;
    /**
     * Built by the field initializer, so it exists before init runs in the constructor.
     */
    protected MyHandler mHandler = new MyHandler(this);

    public ZNWebView(Context context) {
        super(context);
        init();
    }

    public ZNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZNWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Subclass hook: the activity class that onDownloadStart launches for video URLs.
     */
    public Class getVideoActivityClass() {
        return ZNVideoActivity.class;
    }

    /**
     * Subclass hook used by initWebView; the activity passed in is the view's context cast to
     * Activity.
     */
    public ZNJSBinder createJSBinder(Activity activity, WebView webView) {
        return new ZNJSBinder(activity, webView);
    }

    @SuppressLint("NewApi")
    public void setOnLearningDurationListener(OnLearningDurationListener listener) {
        if (mOnCourseLearnListener != null) {
            mOnCourseLearnListener.setOnLearningDurationListener(listener);
        }
    }

    @SuppressLint("NewApi")
    public void setOnWebCourseListener(OnWebCourseListener listener) {
        if (mZNJSBinder != null) {
            mZNJSBinder.setOnWebCourseListener(listener);
        }
        mOnWebCourseListener = listener;
    }

    @SuppressLint("NewApi")
    public void setOnWebviewProgressListener(OnWebviewProgressListener listener) {
        mOnWebviewProgressListener = listener;
    }

    @SuppressLint("NewApi")
    public void setOnCourseLearnListener(OnCourseLearnListener listener) {

        if (mZNJSBinder != null) {
            mZNJSBinder.setOnCourseLearnListener(listener);
        }
        mOnCourseLearnListener = listener;
    }

    public OnWebCourseListener getOnWebCourseListener() {
        return mOnWebCourseListener;
    }


    /**
     * Created lazily on first use, which is initWebView during construction.
     */
    private ZNJSHelper getZNJSHelper() {
        if (mZNJSHelper == null) {
            mZNJSHelper = new ZNJSHelper();
        }
        return mZNJSHelper;
    }

    /**
     * initWebView must run before the default listener is installed so that mZNJSBinder exists and
     * receives the same listener as this view.
     */
    protected void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Remote content debugging is turned on only for debuggable builds on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        initWebView();
        attachListener();
        ZNMessageManager.getInsatance().register(this);
        DefalutCourseLearnListener defalutCourseLearnListener = new DefalutCourseLearnListener();
        mOnCourseLearnListener = defalutCourseLearnListener;
        if (mZNJSBinder!=null){
            mZNJSBinder.setOnCourseLearnListener(defalutCourseLearnListener);
        }
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings({"unchecked", "NewApi"})
    public void initWebView() {
        // The view must be created with an Activity context; any other context makes this cast
        // throw ClassCastException.
        mZNJSBinder = createJSBinder((Activity) getContext(), this);
        getZNJSHelper().addJSSupport(this, mZNJSBinder);
        WebSettings webSettings = getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Media may start without a user gesture on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, pages loaded over HTTPS may also load HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Below API 19 the database path has to be set explicitly; it is built from the app's
        // package name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath("/data/data/" + getContext().getPackageName() + "/databases/");
        }
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        // The user agent becomes the default agent, a space, then "PinganZhiniao_" followed by the
        // media config version.
        String PinganZhiniao = "PinganZhiniao_" + ZhiNiaoCourseManager.getInsatance().getMediaConfig().getVer();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + PinganZhiniao);
    }

    private void attachListener() {
        setDownloadListener(this);
        setWebViewClient(new CustomWebViewClient());
        // Page load progress is logged and forwarded to the progress listener, if one is set.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ZNMediaLog.d("onProgressChanged:" + newProgress);
                if (mOnWebviewProgressListener != null) {
                    mOnWebviewProgressListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // The user is asked before the page's origin gets the location.
                if (!(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing()) {
                    callback.invoke(origin, false, false);
                    return;
                }
                // The dialog shows the requesting origin and cannot be dismissed except through
                // one of its two buttons, so the callback is always answered.
                new AlertDialog.Builder(getContext())
                        .setMessage(origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                ZNMediaLog.d("onReceivedTitle:" + title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }

            @Override
            public View getVideoLoadingProgressView() {
                // When the platform supplies no loading view, an empty full-size FrameLayout is
                // returned instead.
                View videoLoadingProgressView = super.getVideoLoadingProgressView();
                if (videoLoadingProgressView == null) {
                    videoLoadingProgressView = new FrameLayout(getContext());
                    videoLoadingProgressView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                return videoLoadingProgressView;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                ZNMediaLog.d("onJsPrompt:" + message + " " + defaultValue);
                // Prompts the helper consumes return true, so the default prompt dialog is not
                // shown for them.
                if (handlePrompt(url, message, defaultValue, result)) {
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });
    }

    /**
     * Takes effect only for learn-listener calls made after it, so set it before setCourse and
     * onResume.
     */
    public void setNeedLearn(boolean learn) {
        mNeedLearn = learn;
    }

    /**
     * A null course is ignored and the previous course is kept; otherwise the report course and
     * SCORM object are set before the URL loads, and only then does the listener get onSetCourse
     * followed by onStart.
     */
    public void setCourse(ZNCourse course) {
        if (course == null) {
            return;
        }

        mCourse = course;
        ZhiNiaoCourseManager.getInsatance().setReportCourse(mCourse);
        ScormObject.getScormObject().init(mCourse.getCoursewareId());
        loadUrl(mCourse.getPlayUrl());
        if (mOnCourseLearnListener != null&&mNeedLearn) {
            mOnCourseLearnListener.onSetCourse(course);
            mOnCourseLearnListener.onStart();
        }
    }

    public void finishCourse() {

        finishCourse(null);
    }


    /**
     * With no course set, nothing is sent and the listener is never called; otherwise exactly one
     * of success or fail follows the network result.
     */
    public void finishCourse(final OnFinishCourseListener onFinishCourseListener) {
        if (mCourse != null) {
            ZNNet.courseFinish(mCourse.getCoursewareId(), new TinyHttp.CallBack() {
                @Override
                public void success(JSONObject json) {
                    if (onFinishCourseListener != null) {
                        onFinishCourseListener.success();
                    }
                }

                @Override
                public void fail(int result, String msg) {
                    if (onFinishCourseListener != null) {
                        onFinishCourseListener.fail(result, msg);
                    }
                }
            });
        }
    }

    /**
     * Delegates to the binder; does nothing if no binder was created.
     */
    public void quitCourse() {
        if (mZNJSBinder != null) {
            mZNJSBinder.quitCourse();
        }
    }

    private void injectSaftyJS() {
        // Runs on every page start but only below API 17, loading the helper's JavaScript string
        // as a URL when it is not empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String jsArgs = getZNJSHelper().genSaftyJSString();
            if (!TextUtils.isEmpty(jsArgs)) {
                loadUrl(jsArgs);
            }
        }
    }


    /**
     * Adds a fixed 1000 per tick, not PLAYTIME, and reports the running total: after three ticks
     * the listener receives 3000; while mNeedLearn is false, ticks still arrive but mTime does not
     * grow.
     */
    private void onUpdate() {
        if (mOnCourseLearnListener != null&&mNeedLearn) {
            mTime += 1000;
            mOnCourseLearnListener.onUpdata(mTime);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mZNJSBinder != null) {
            mZNJSBinder.resume();
        }
        // Pending ticks are cleared first, so repeated onResume calls do not start two chains; the
        // first new tick comes one second later.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(HANDLE_WHAT_UPDATE, PLAYTIME);
        if (mOnCourseLearnListener != null&&mNeedLearn) {
            mOnCourseLearnListener.onResume();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mZNJSBinder != null) {
            mZNJSBinder.pause();
        }
        // Stops the tick chain; mTime is kept, so counting continues from the same total on the
        // next onResume.
        mHandler.removeCallbacksAndMessages(null);
        if (mOnCourseLearnListener != null&&mNeedLearn) {
            mOnCourseLearnListener.onPause();

        }
    }

    @Override
    public void destroy() {
        // The listener is stopped first, while the binder and course state are still intact.
        if (mOnCourseLearnListener != null&&mNeedLearn) {
            mOnCourseLearnListener.onStop();
        }

        stopLoading();
        if (mZNJSBinder != null) {
            mZNJSBinder.destroy();
        }
        ZNMessageManager.getInsatance().unregister(this);
        destroyDrawingCache();
        removeAllViews();
        clearFormData();
        clearHistory();
        clearCache(true);
        setDownloadListener(null);
        setWebChromeClient(null);
        setWebViewClient(null);
        // getHandler is the view's own UI handler, not mHandler.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }

        ViewParent viewParent = getParent();
        // The view is removed from its parent before super.destroy, so the destroyed WebView is no
        // longer attached to a layout.
        if (viewParent != null && viewParent instanceof ViewManager) {
            ((ViewManager) viewParent).removeView(this);
        }
        super.destroy();
    }


    /**
     * Example: callJsMethod("cb(1)") runs "javascript:cb(1)", through loadUrl below API 19 or
     * through evaluateJavascript from API 19, where the returned value is ignored.
     */
    public void callJsMethod(String jsMethod) {
        ZNMediaLog.d("callJsMethod  " + jsMethod);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            loadUrl("javascript:" + jsMethod);
        } else {
            evaluateJavascript("javascript:" + jsMethod, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    private boolean handlePrompt(String url, String message, String defaultValue, JsPromptResult result) {
        return getZNJSHelper().handlePrompt(url, message, defaultValue, result);
    }

    @ZNMainThread
    private void parseZNMessage(int what, Bundle bundle) {
        // Missing values end handling silently. With localId "a1" and callback "cb", value is
        // {"localId":"a1"} and is quoted again, so the page runs cb("{\"localId\":\"a1\"}") and
        // gets a JSON string rather than an object.
        if (what == ZNMessage.ZHINIAO_MESSAGE_OP_AUDIO_COMPLETE) {

            final String localId = bundle.getString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_URL);
            final String callBack = bundle.getString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_CALLBACK);
            if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(callBack)) {
                return;
            }
            final String value = "{\"localId\":" + JSONObject.quote(localId) + "}";
            // The call is posted to this view's message queue rather than run inline.
            ZNWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    callJsMethod(callBack + "(" + JSONObject.quote(value) + ")");
                }
            });
        } else if (what == ZNMessage.ZHINIAO_MESSAGE_OP_PRE_FILE_DOWNLOAD) {
            final String event = bundle.getString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_ID);
            final String type = bundle.getString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_RESULT);
            final String callBack = bundle.getString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_CALLBACK);
            // All three values must be present. Event "e1" and type "done" are joined into one
            // quoted argument, so the page runs cb("e1,done").
            if (TextUtils.isEmpty(event) || TextUtils.isEmpty(type) || TextUtils.isEmpty(callBack)) {
                return;
            }
            ZNWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    callJsMethod(callBack + "(" + JSONObject.quote(event + "," + type) + ")");
                }
            });

        }

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        ZNMediaLog.d("onDownloadStart:" + url);
        // Matching uses lowercase substrings anywhere in the URL, query included, and the branches
        // are checked in order: "3mv" or "mp4" opens the video activity, ".apk" and any other URL
        // go to an ACTION_VIEW intent, and startActivity throws ActivityNotFoundException if
        // nothing handles it.
        if (url.toLowerCase().contains("3mv") || url.toLowerCase().contains("mp4")) {
            ZNBaseVideoActivity.playVideo(getContext(), getVideoActivityClass(), url, "", false, true);
        } else if (url.toLowerCase().contains(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                uri);
            getContext().startActivity(intent);
        }
    }

    /**
     * Mostly logs page events; it also forwards page completion, runs injectSaftyJS on each page
     * start, keeps navigation inside this view and rejects SSL errors.
     */
    class CustomWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            ZNMediaLog.d("shouldInterceptRequest:" + url);
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            ZNMediaLog.d("onLoadResource:" + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            ZNMediaLog.d("onPageFinished：" + url);
            if (mOnWebviewProgressListener != null) {
                mOnWebviewProgressListener.onPageFinished(url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            injectSaftyJS();
            ZNMediaLog.d("onPageStarted:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ZNMediaLog.d("shouldOverrideUrlLoading:" + url);
            // Every navigation is loaded again in this same view, and returning true stops the
            // platform from handling the URL itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors are only logged; the page is not told and nothing is retried.
            ZNMediaLog.e("code:" + errorCode + "," + "description:" + description + "," + "failingurl" + failingUrl);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error aborts the load, because handler.cancel is called whatever the error
            // is.
            ZNMediaLog.d("onReceivedSslError:" + error);
            // Reject pages whose certificate cannot be verified
            handler.cancel();
        }


    }


    /**
     * Holds the view through a weak reference so queued ticks do not keep it alive; each tick
     * schedules the next, so the chain runs until removeCallbacksAndMessages clears it or the view
     * has been collected.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ZNWebView> mPlayer;

        public MyHandler(ZNWebView player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            ZNWebView player = mPlayer.get();
            // Once the view has been collected the message is dropped without rescheduling, which
            // ends the chain.
            if (player == null) {
                return;
            }
            if (msg.what == HANDLE_WHAT_UPDATE) {
                player.onUpdate();
                this.sendEmptyMessageDelayed(HANDLE_WHAT_UPDATE, PLAYTIME);
            }
        }
    }
}
