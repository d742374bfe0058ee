/*
 * Base class for host-app hooks called from H5 pages. userAuth stores the activity, the JS binder
 * and the callback name, then asks the subclass for an auth code through requestCode. The subclass
 * hands the code back through responseCode, which forwards it to the stored JS callback. release
 * clears that state, after which responseCode and finish do nothing.
 */
package com.pingan.zhiniao.media.znplayer.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.pingan.zhiniao.media.znplayer.webview.jsbinder.H5PluginJSBinder;

/**
 * H5 Proxy
 */

public abstract class ZNH5Proxy {

    private Activity mActivity;
    private H5PluginJSBinder mH5JSBinder;
    private String mRequestCodeCallback;

    /**
     * 用户认证
     * @param activity
     * @param h5JSBinder
     * @param token
     * @param channelID
     * @param callback
     */
    public void userAuth(Activity activity, H5PluginJSBinder h5JSBinder, String token, String channelID, String callback) {
        mActivity = activity;
        mH5JSBinder = h5JSBinder;
        mRequestCodeCallback = callback;
        // requestCode may answer at once or later; either way the result has to come back through
        // responseCode, which relies on the fields set above.
        requestCode(token, channelID);
    }

    public void responseCode(String code) {
        // Nothing is sent unless userAuth ran first with a non-empty callback and release has not
        // cleared it since.
        if (!TextUtils.isEmpty(mRequestCodeCallback) && mH5JSBinder != null) {
            mH5JSBinder.loadCallback(mRequestCodeCallback, code);
        }
    }

    /**
     * 申请code
     * @param token
     * @param channelID
     */
    public abstract void requestCode(final String token, String channelID);

    /**
     * 分享
     * @param share
     */
    public abstract void share(ISZShare share);

    /**
     * 关闭
     */
    public void finish() {
        if (mActivity != null)
            mActivity.finish();
    }

    /**
     * 释放
     */
    public void release() {
        mActivity = null;
        mH5JSBinder = null;
        mRequestCodeCallback = null;
    }


}
