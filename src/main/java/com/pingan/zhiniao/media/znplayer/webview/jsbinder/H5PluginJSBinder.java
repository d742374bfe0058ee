/*
 * Bridges an in-app H5 course page to native features when it is hosted in ZNH5CourseActivity: it
 * sets the course user, closes the page, places or stops an embedded video, and forwards
 * authorization and share requests to the H5 proxy held by ZhiNiaoCourseManager. Each
 * JavaScript-facing method parses its JSON argument on the WebView's JavaScript bridge thread,
 * which is not the UI thread. It then posts the native work through mWebView.post, so activity and
 * proxy calls run on the UI thread. Apart from znInitSdk, every method does nothing unless
 * mActivity is a ZNH5CourseActivity.
 */
package com.pingan.zhiniao.media.znplayer.webview.jsbinder;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.activity.ZNH5CourseActivity;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.proxy.ISZShare;
import com.pingan.zhiniao.media.znplayer.proxy.ZNH5Proxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5PluginJSBinder extends ZNJSBinder {

    public H5PluginJSBinder(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public void destroy() {
        // The base cleanup, which stops the audio service, runs before the H5 proxy is released.
        // The proxy is fetched again rather than cached, so a null proxy is simply skipped.
        super.destroy();

        ZNH5Proxy h5Proxy = ZhiNiaoCourseManager.getInsatance().getH5Proxy();
        if (h5Proxy != null) {
            h5Proxy.release();
        }
    }

    @JavascriptInterface
    public void znInitSdk(final String params) {

        ZNMediaLog.d(params);
        try {
            // optString returns an empty string for any missing key, so a partial params object
            // still produces a setUser call with empty fields. Malformed JSON throws here, and the
            // user is not set.
            JSONObject jsonObject = new JSONObject(params);
            final String sid = jsonObject.optString("sid");
            final String name = jsonObject.optString("name");
            String emplId = jsonObject.optString("emplId");
            final String photo = jsonObject.optString("photo");
            String sex = jsonObject.optString("sex");
            final String userId = jsonObject.optString("userId");

            // setUser is posted to the UI thread, so it runs some time after this bridge call has
            // returned.
            mWebView.post(new Runnable() {

                @Override
                public void run() {
                    ZhiNiaoCourseManager.getInsatance().setUser(userId, sid, name, photo);
                }
            });
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void znDestroySdk() {

        try {
            // The finish is scheduled only when the hosting activity is the H5 course activity;
            // from any other host this call has no effect.
            if (mActivity instanceof ZNH5CourseActivity) {

                mWebView.post(new Runnable() {

                    @Override
                    public void run() {
                        mActivity.finish();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void znShowVideo(String params) {

        ZNMediaLog.d(params);
        try {
            if (mActivity instanceof ZNH5CourseActivity) {
                JSONObject jsonObject = new JSONObject(params);
                // getJSONObject throws when any of the three nested objects is missing. The
                // exception is logged below and no video is shown, unlike missing leaf fields,
                // which fall back to 0 or an empty string.
                JSONObject jsonPosition = jsonObject.getJSONObject("position");
                JSONObject jsonVideoInfo = jsonObject.getJSONObject("videoInfo");
                JSONObject jsonHookFunctionName = jsonObject.getJSONObject("hookFunctionName");

                final ZNH5CourseActivity.VideoInfo temp = new ZNH5CourseActivity.VideoInfo();
                temp.top = jsonPosition.optInt("top");
                temp.left = jsonPosition.optInt("left");
                temp.width = jsonPosition.optInt("width");
                temp.height = jsonPosition.optInt("height");
                temp.fileName = jsonVideoInfo.optString("fileName");
                temp.playUrl = jsonVideoInfo.optString("playUrl");
                temp.orientation = jsonVideoInfo.optString("orientation");
                temp.referer = jsonVideoInfo.optString("referer");
                // canFF is stored as the raw string, with no boolean parsing, and playVideo
                // receives it unchanged.
                temp.isCanFF = jsonVideoInfo.optString("canFF");
                temp.onVideoPlay = jsonHookFunctionName.optString("onVideoPlay");
                temp.onVideoPause = jsonHookFunctionName.optString("onVideoPause");
                temp.onVideoEnd = jsonHookFunctionName.optString("onVideoEnd");

                // temp is fully built before posting, so the UI thread only receives a finished
                // VideoInfo.
                mWebView.post(new Runnable() {

                    @Override
                    public void run() {
                        ((ZNH5CourseActivity) mActivity).playVideo(temp);
                    }
                });

            }
        } catch (Exception e) {
            ZNMediaLog.d(e.getMessage());
        }
    }

    @JavascriptInterface
    public void znStopVideo() {
        try {
            if (mActivity instanceof ZNH5CourseActivity) {
                // The stop is always posted, even when no video is playing; how that case is
                // handled is left to stopVideo.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ZNH5CourseActivity) mActivity).stopVideo();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void znUserAuth(String params) {

        try {
            if (mActivity instanceof ZNH5CourseActivity) {
                JSONObject jsonObject = new JSONObject(params);
                // Note the key is "appId", while the local variable is appid. Missing keys become
                // empty strings.
                final String appid = jsonObject.optString("appId");
                final String initCode = jsonObject.optString("initCode");
                final String callback = jsonObject.optString("callback");

                mWebView.post(new Runnable() {

                    @Override
                    public void run() {
                        ZNH5Proxy h5Proxy = ZhiNiaoCourseManager.getInsatance().getH5Proxy();
                        if (h5Proxy != null) {
                            // This binder is passed together with the callback name, so the proxy
                            // has an object through which it can answer the page.
                            h5Proxy.userAuth(mActivity, H5PluginJSBinder.this, appid, initCode, callback);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void znShare(String params) {
        try {
            if (mActivity instanceof ZNH5CourseActivity) {
                JSONObject jsonObject = new JSONObject(params);
                final String imageUrl = jsonObject.optString("image");
                final String title = jsonObject.optString("title");
                final String content = jsonObject.optString("content");
                final String shareUrl = jsonObject.optString("shareUrl");

                JSONArray jsonArray = null;

                // shareTypes is optional. When it is absent, tempShare.shareTypes is never
                // assigned and keeps whatever default ISZShare gives it.
                if (jsonObject.has("shareTypes")) {
                    jsonArray = jsonObject.getJSONArray("shareTypes");
                }

                final ISZShare tempShare = new ISZShare();
                tempShare.image = imageUrl;
                tempShare.title = title;
                tempShare.content = content;
                tempShare.shareUrl = shareUrl;
                if (jsonArray != null) {
                    List<ISZShare.ISZShareType> temList = new ArrayList<ISZShare.ISZShareType>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element must be a JSON object; a non-object element makes
                        // getJSONObject throw, and then the whole share is dropped.
                        JSONObject jsonShareObject = jsonArray.getJSONObject(i);

                        ISZShare.ISZShareType temShareType = new ISZShare.ISZShareType();

                        String platformId = jsonShareObject.optString("platformID");
                        String temContent = jsonShareObject.optString("content");

                        temShareType.content = temContent;
                        temShareType.platformID = platformId;
                        temList.add(temShareType);
                    }
                    // The list keeps the array order; for example,
                    // [{platformID:"a"},{platformID:"b"}] yields two entries in that order, each
                    // with an empty content.
                    tempShare.shareTypes = temList;
                }
                mWebView.post(new Runnable() {

                    @Override
                    public void run() {
                        // The proxy is looked up at run time on the UI thread, so a proxy released
                        // in the meantime is seen as null and the share is skipped.
                        ZNH5Proxy h5Proxy = ZhiNiaoCourseManager.getInsatance().getH5Proxy();
                        if (h5Proxy != null) {
                            h5Proxy.share(tempShare);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
