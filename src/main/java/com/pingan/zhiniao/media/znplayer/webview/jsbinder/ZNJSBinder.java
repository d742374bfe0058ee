/*
 * Exposes native services to course pages through methods that JavaScript calls on a WebView. It
 * covers SCORM-style value storage, user info, resource preloading, video and audio playback, page
 * tracking and a quit handshake. Calls arrive on the JavaScript bridge thread, and UI or listener
 * work is posted to the UI thread. Results go back to the page through loadCallback, which builds
 * a javascript: call with quoted arguments. Video results travel through the static
 * mWebVideoStopState: startVideo sets it to goBack, other code may change it through
 * setVideoStopState, and resume() delivers it to the page once, then resets it. quitCourse()
 * starts a one-second handshake, ended either by the page's quitCourse(String) reply or by the
 * timeout.
 */
package com.pingan.zhiniao.media.znplayer.webview.jsbinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.activity.ZNVideoActivity;
import com.pingan.zhiniao.media.znplayer.course.ZNQuestion;
import com.pingan.zhiniao.media.znplayer.course.ZNTest;
import com.pingan.zhiniao.media.znplayer.course.ZNWebCourseLearnInfo;
import com.pingan.zhiniao.media.znplayer.listener.OnCourseLearnListener;
import com.pingan.zhiniao.media.znplayer.listener.OnDownloderListener;
import com.pingan.zhiniao.media.znplayer.listener.OnWebCourseListener;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.message.ZNMessage;
import com.pingan.zhiniao.media.znplayer.message.ZNMessageManager;
import com.pingan.zhiniao.media.znplayer.service.ZNAudioService;
import com.pingan.zhiniao.media.znplayer.utils.DeviceUtils;
import com.pingan.zhiniao.media.znplayer.utils.FilePreLoadHelper;
import com.pingan.zhiniao.media.znplayer.utils.ScormObject;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.webview.ZNWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZNJSBinder {

    public static final String VIDEO_STOP_STATE_NONE = "none";
    public static final String VIDEO_STOP_STATE_FINISH = "finish";
    public static final String VIDEO_STOP_STATE_GOBACK = "goBack";
    public static final String VIDEO_STOP_STATE_ERROR = "error";
    public static final String VIDEO_STOP_STATE_USEREXIT = "userExit";

    protected Activity mActivity;
    protected WebView mWebView;

    /**
     * The field is static, so it is shared by every binder instance. A state set while one page is
     * in the background is delivered by whichever binder next calls resume().
     */
    protected static String mWebVideoStopState = VIDEO_STOP_STATE_NONE;

    protected OnCourseLearnListener mOnCourseLearnListener;
    protected OnWebCourseListener mOnWebCourseListener;

    /**
     * The flag is volatile because quitCourse(String) clears it on the bridge thread, while the
     * delayed runnable in quitCourse() reads it on the UI thread.
     */
    protected volatile boolean tryQuitCourse = false;

    /**
     * The field is written on the bridge thread and read later inside posted runnables. Those
     * runnables therefore see the value current when they run, not the value at the time of
     * posting.
     */
    protected int mCurrPageNo = 0;

    /**
     * This is the wall-clock time of the last startVideo call that was accepted. It starts at 0,
     * so the first call always passes the 100 ms check.
     */
    protected long mLastOpenVideoMills;

    public static void setVideoStopState(String state) {
        mWebVideoStopState = state;
    }

    public ZNJSBinder(Activity mActivity, WebView mWebView) {
        super();
        this.mActivity = mActivity;
        this.mWebView = mWebView;
    }

    public void setOnCourseLearnListener(OnCourseLearnListener completeListener) {
        this.mOnCourseLearnListener = completeListener;
    }

    public void setOnWebCourseListener(OnWebCourseListener mOnWebCourseListener) {
        this.mOnWebCourseListener = mOnWebCourseListener;
    }

    public void pause() {
    }

    /**
     * Every parameter is passed as a JSON-quoted string literal, and null or empty values become
     * "". For example, loadCallback("cb", "a", null) runs javascript:cb("a",""). The callback name
     * is placed into the script unquoted, so it must be a JavaScript expression the page can call.
     */
    public void loadCallback(final String callback, String... params) {
        String temCallParams = "";
        for (String temParam : params) {
            if (TextUtils.isEmpty(temParam)) {
                temParam = "";
            }
            temCallParams += (temCallParams.isEmpty() ? "" : ",") + JSONObject.quote(temParam);
        }

        final String callParams = temCallParams;

        if (mWebView != null) {

            // The script is always run from a posted runnable, so loadCallback can be called from
            // the bridge thread. It also means callbacks queued in order reach the page in that
            // order.
            mWebView.post(new Runnable() {

                @Override
                public void run() {

                    String callCmd = "javascript:" + callback + "(" + callParams + ")";

                    ZNMediaLog.d(callCmd);

                    // Below JELLY_BEAN_MR2, the javascript: URL is loaded; otherwise
                    // evaluateJavascript runs it and the returned value is ignored.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mWebView.loadUrl(callCmd);
                    } else {
                        mWebView.evaluateJavascript(callCmd, new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returning to the page delivers any pending video stop state to its stopVideo handler.
     */
    public void resume() {
        sendVideoStopState();
    }

    public void destroy() {
        stopAudioService();
    }

    @JavascriptInterface
    public void fetchUserInfo(final String callback) {
        try {
            if (!TextUtils.isEmpty(callback)) {
                final String userId = ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId();
                final String sid = ZhiNiaoCourseManager.getInsatance().getMediaConfig().getSid();
                final String photo = ZhiNiaoCourseManager.getInsatance().getMediaConfig().getPhoto();
                final String nickName = ZhiNiaoCourseManager.getInsatance().getMediaConfig().getNickName();

                // loadCallback posts again by itself, so the callback runs two UI-loop turns after
                // this method returns.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page gets twelve positional string arguments: userId, sid, eight
                        // empty strings, photo and nickName. Changing their order or count changes
                        // what the page's callback receives.
                        loadCallback(callback, userId, sid, "", "", "", "", "", "", "", "", photo, nickName);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public String doMobileGetValue(final String key, final String callback) {

        ZNMediaLog.d("doMobileGetValue");
        // The value is returned at once to the JavaScript caller and is also pushed to callback
        // asynchronously, so the page receives it twice.
        final String temValue = ScormObject.getScormObject().getValue(key);

        loadCallback(callback, temValue);

        return temValue;
    }

    @JavascriptInterface
    public String doMobileGetValue(String key) {

        ZNMediaLog.d("doMobileGetValue");
        final String temValue = ScormObject.getScormObject().getValue(key);

        return temValue;
    }

    @JavascriptInterface
    public String doMobileSetValue(String key, String value) {

        ZNMediaLog.d("doMobileSetValue");
        ScormObject.getScormObject().setValue(key, value);
        // The caller gets the whole SCORM state as JSON after the update, not only the value it
        // set.
        return ScormObject.getScormObject().getJson();
    }

    @JavascriptInterface
    public void doMobileSetValue(String key, final String value, final String callback) {

        ZNMediaLog.d("doMobileSetValue");
        ScormObject.getScormObject().setValue(key, value);
        loadCallback(callback, value);
    }

    @JavascriptInterface
    public void doMobileCommit() {

        ZNMediaLog.d("doMobileCommit");

        try {
            // doSave() is called first, so the state is saved even when the course is not
            // complete. The lesson status is cast to String, and a missing key gives null, which
            // TextUtils.isEmpty treats as not completed.
            String lessionStatus = (String) ScormObject.getScormObject().doSave().get("cmi.core.lesson_status");
            if (!TextUtils.isEmpty(lessionStatus) && lessionStatus.equalsIgnoreCase("completed")) {

                // Completion is signalled only when a web course listener is set; otherwise even
                // the course learn listener's onStop is not called.
                if (mWebView != null && mOnWebCourseListener != null) {

                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnCourseLearnListener != null) {
                                mOnCourseLearnListener.onStop();
                            }
                            if (mOnWebCourseListener != null) {
                                mOnWebCourseListener.finishCourse();
                            }
                        }
                    });
                }
            }
        } catch (JSONException e) {
            ZNMediaLog.printStacktrace(e);
        }
    }

    @JavascriptInterface
    public String doMobileInit() {
        return ScormObject.getScormObject().getJson();
    }

    @JavascriptInterface
    public String doMobileInit(final String callback) {

        loadCallback(callback, ScormObject.getScormObject().getJson());

        return ScormObject.getScormObject().getJson();
    }

    @JavascriptInterface
    public void loadResource(String params, final String callback) {
        ZNMediaLog.d("loadResource() called with: " + "params = [" + params + "], callback = [" + callback + "]");

        try {
            JSONObject jsonObject = new JSONObject(params);

            String fileId = jsonObject.optString("id");
            String url = jsonObject.optString("url");

            if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(url)) {
                // A preload starts only when both id and url are non-empty. The result goes back
                // through ZNMessageManager as a message carrying the file id, "success" or "fail",
                // and the callback name, instead of calling loadCallback directly.
                FilePreLoadHelper.startLoader(fileId, url, new OnDownloderListener() {

                    @Override
                    public void onFileDownloder(String fileId, String url, boolean isSuccess) {
                        // 通知h5文件下载结果

                        ZNMessage message = new ZNMessage(ZNMessage.ZHINIAO_MESSAGE_OP_PRE_FILE_DOWNLOAD);
                        message.extra.putString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_ID, fileId);
                        message.extra.putString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_RESULT, isSuccess ? "success" : "fail");
                        message.extra.putString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_CALLBACK, callback);

                        ZNMessageManager.getInsatance().send(message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开视频播放页
     */
    @JavascriptInterface
    public void startVideo(final String params, final String callback) {
        try {
            final JSONObject jsonObject = new JSONObject(params);
            final String url = jsonObject.optString("url");
            final String status = jsonObject.optString("status");

            final String title = jsonObject.optString("videoTitle");

            long currentMills = System.currentTimeMillis();
            // This drops repeated opens. If a call is accepted at t=1000 ms, a call at t=1050
            // returns without effect, and one at t=1120 is accepted. Rejected calls leave
            // mLastOpenVideoMills unchanged.
            if (currentMills - mLastOpenVideoMills < 100) {
                return;
            }

            mLastOpenVideoMills = currentMills;

            mWebView.post(new Runnable() {
                @Override
                public void run() {

                    // The default orientation follows the current screen, landscape when it is not
                    // portrait. When the params contain key "L", landscape is used only if that
                    // value equals "L".
                    boolean isLandscape = !DeviceUtils.isScreenPort(mActivity);
                    if (jsonObject.has("L"))
                        isLandscape = "L".equals(jsonObject.optString("L"));
                    // The state is set to goBack before the player opens, so resume() reports
                    // goBack unless something replaces it through setVideoStopState in the
                    // meantime.
                    setVideoStopState(VIDEO_STOP_STATE_GOBACK);
                    // The player's activity class comes from ZNWebView, so on a plain WebView
                    // nothing is launched, although the stop state was already set.
                    if (mWebView instanceof ZNWebView) {
                        if (ZhiNiaoCourseManager.getInsatance().getZNReportProxy() != null)
                            ZhiNiaoCourseManager.getInsatance().getZNReportProxy().setMeidaName(Utils.getMediaFromUrl(url));
                        ZNVideoActivity.playVideo(mActivity, ((ZNWebView) mWebView).getVideoActivityClass(), url, title, isLandscape, true);
                    }
                }
            });

        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        }
    }

    /**
     * 将视频结果通知h5页面
     */
    public void sendVideoStopState() {
        // Nothing is sent while the state is the NONE constant. After sending, the state is reset,
        // so each video outcome reaches the page's stopVideo callback only once.
        if (mWebView != null && mWebVideoStopState != VIDEO_STOP_STATE_NONE) {
            // 给h5发送消息

            loadCallback("stopVideo", mWebVideoStopState);

            setVideoStopState(VIDEO_STOP_STATE_NONE);
        }
    }

    @JavascriptInterface
    public void playAudio(String url, String callback) {
        ZNMediaLog.d("pauseAudio: " + url);
        // Audio started this way never loops; startAudio is the variant that reads a loop flag.
        ZNAudioService.startPlayUrl(mActivity, url, false, callback);
    }

    @JavascriptInterface
    public void startAudio(String params, String callback) {
        if (TextUtils.isEmpty(params)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            // optBoolean yields false when "loop" is missing or is not a boolean.
            boolean isLoop = jsonObject.optBoolean("loop");

            ZNAudioService.startPlayUrl(mActivity, url, isLoop, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void pauseAudio(String url) {
        ZNMediaLog.d("pauseAudio: " + url);
        ZNAudioService.pausePlayUrl(mActivity, url);
    }

    @JavascriptInterface
    public void stopAudio(String url) {
        ZNMediaLog.d("stopAudio: " + url);
        ZNAudioService.stopPlayUrl(mActivity, url);
    }

    public void stopAudioService() {
        Intent intent = new Intent();
        intent.setClass(mActivity, ZNAudioService.class);
        // Any audio still playing is stopped when the binder is destroyed.
        mActivity.stopService(intent);
    }

    /**
     * @param params {courseId: 课件Id,pageNo:2页}
     */
    @JavascriptInterface
    public void forcePage(String params) {

        ZNMediaLog.d(params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            String courseId = jsonObject.optString("courseId");
            String pageNo = jsonObject.optString("pageNo");

            if (mWebView != null) {
                if (!TextUtils.isEmpty(pageNo)) {
                    // A non-numeric pageNo makes Integer.valueOf throw NumberFormatException,
                    // which is logged; the page number and report proxy are then left unchanged.
                    mCurrPageNo = Integer.valueOf(pageNo);
                    if (ZhiNiaoCourseManager.getInsatance().getZNReportProxy() != null)
                        ZhiNiaoCourseManager.getInsatance().getZNReportProxy().setPageNo(mCurrPageNo);
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnWebCourseListener != null) {
                                // false marks a forced page change, while afterPage passes true
                                // for the same listener call.
                                mOnWebCourseListener.onPage(false, mCurrPageNo);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        }

    }

    /**
     * @param params {courseId: 课件Id,pageNo:2页}
     */
    @JavascriptInterface
    public void afterPage(String params) {

        ZNMediaLog.d(params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            String courseId = jsonObject.optString("courseId");
            String pageNo = jsonObject.optString("pageNo");

            if (mWebView != null) {
                if (!TextUtils.isEmpty(pageNo)) {
                    mCurrPageNo = Integer.valueOf(pageNo);
                    if (ZhiNiaoCourseManager.getInsatance().getZNReportProxy() != null)
                        ZhiNiaoCourseManager.getInsatance().getZNReportProxy().setPageNo(mCurrPageNo);
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnWebCourseListener != null) {
                                mOnWebCourseListener.onPage(true, mCurrPageNo);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        }

    }

    /**
     * 通知h5退出课程,1秒内h5未回应则直接退出
     */
    public void quitCourse() {

        // The flag is set before the page is asked, so a reply through quitCourse(String) clears
        // it in time to cancel the timeout path below.
        tryQuitCourse = true;
        loadCallback("quitCourse");
        if (mWebView != null) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the page has not replied within 1000 ms, the listener gets code 1 and no
                    // learn info.
                    if (tryQuitCourse) {
                        quitInfo(1, null);
                    }
                }
            }, 1000);
        }
    }

    /**
     * @param params {"courseId": null, "currentPageNo": null, "pageLength": null, "test": [{...}]}
     */
    @JavascriptInterface
    public void quitCourse(String params) {
        ZNMediaLog.d(params);

        try {
            // The flag is cleared before parsing, so a reply with malformed or incomplete JSON
            // cancels the timeout without any quit reaching the listener.
            tryQuitCourse = false;
            JSONObject jsonObject = new JSONObject(params);
            String courseId = null;
            int currentPageNo = 0;
            int pageLength = 0;
            JSONArray jsonTestList = null;

            // getString and getInt throw when courseId, currentPageNo or pageLength is missing, so
            // these three keys are required; test is optional.
            courseId = jsonObject.getString("courseId");
            currentPageNo = jsonObject.getInt("currentPageNo");
            pageLength = jsonObject.getInt("pageLength");
            if (jsonObject.has("test"))
                jsonTestList = jsonObject.getJSONArray("test");

            final ZNWebCourseLearnInfo temInfo = new ZNWebCourseLearnInfo();

            temInfo.setCourseId(courseId);
            temInfo.setCurrentPageNo(currentPageNo);
            temInfo.setPageLength(pageLength);

            if (jsonTestList != null) {
                List<ZNTest> temList = new ArrayList<ZNTest>();
                for (int i = 0; i < jsonTestList.length(); i++) {
                    JSONObject jsonTestObject = jsonTestList.getJSONObject(i);

                    ZNTest temTestObject = new ZNTest();

                    // Missing fields in a test entry fall back to "", 0 or false, so partial
                    // entries are still added.
                    temTestObject.setUnique(jsonTestObject.optString("unique"));
                    temTestObject.setSubject(jsonTestObject.optString("subject"));
                    temTestObject.setTotalNo(jsonTestObject.optInt("totalNo"));
                    temTestObject.setTrueNum(jsonTestObject.optInt("trueNum"));
                    temTestObject.setPass(jsonTestObject.optBoolean("isPass"));
                    temTestObject.setBeginTime(jsonTestObject.optLong("beginTime"));
                    temTestObject.setEndTime(jsonTestObject.optLong("endTime"));

                    temList.add(temTestObject);
                }
                temInfo.setTest(temList);
            }

            if (mWebView != null) {

                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 carries the parsed learn info, as opposed to code 1 from the
                        // timeout path.
                        quitInfo(0, temInfo);
                    }
                });
            }
        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        }
    }

    /**
     * The method is synchronized, so a timeout-driven quit and a reply-driven quit never run the
     * listener at the same time.
     */
    protected synchronized void quitInfo(int code, ZNWebCourseLearnInfo temInfo) {
        if (mOnWebCourseListener != null) {
            mOnWebCourseListener.quit(code, temInfo);
        }
    }

    @JavascriptInterface
    public void questionData(final String params) {
        ZNMediaLog.d(params);
        try {
            if (mWebView != null && params != null) {
                // The ZNQuestion object is not used afterwards; if its constructor throws, the
                // exception is swallowed and the listener is not called. The listener receives the
                // raw params string.
                ZNQuestion znQuestion = new ZNQuestion(params);
                mWebView.post(new Runnable() {

                    @Override
                    public void run() {
                        if (mOnWebCourseListener != null) {
                            mOnWebCourseListener.questionData(params);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
