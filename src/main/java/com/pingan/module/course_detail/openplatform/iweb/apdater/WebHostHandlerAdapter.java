/*
 * Handles host-level requests from web content against one Activity: finishHost finishes it, and
 * openBrowser hands a URL to an app that can view it. destroy drops the activity reference, after
 * which both requests return without acting. resume fires a stored back callback once.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.pingan.base.util.StringUtils;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.module.course_detail.openplatform.business.CallBack;
import com.pingan.module.course_detail.openplatform.business.IHostHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebHostHandlerAdapter implements IHostHandler {

    private Activity mActivity;
    private CallBack mCallBack;
    private WebViewParam mWebViewParam;

    public WebHostHandlerAdapter(Activity activity, WebViewParam webViewParam) {
        mActivity = activity;
        mWebViewParam = webViewParam;
    }

    @Override
    public void finishHost() {
        if(mActivity != null){
            mActivity.finish();
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public void newWindow(String url, CallBack callBack) {

    }

    @Override
    public void openBrowser(String url) {

        // Blank URLs, and any call after destroy, are ignored.
        if(StringUtils.isBlank(url) || mActivity == null){
            return;
        }
        Pattern p = Pattern.compile("^(([a-zA-Z]+://)|/)");
        Matcher m = p.matcher(url);
        if(m.find()){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // If no app handles the uri, startActivity throws ActivityNotFoundException, which is
            // caught here and ignored.
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No handler available; nothing to open.
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void destroy() {
        mActivity = null;
    }

    @Override
    public void resume() {
        // Clearing after the call keeps a later resume from firing the same callback again.
        if(mCallBack != null){
            mCallBack.onBack();
            mCallBack = null;
        }
    }

    public void setWebViewParam(WebViewParam webViewParam) {
        mWebViewParam = webViewParam;
    }

}
