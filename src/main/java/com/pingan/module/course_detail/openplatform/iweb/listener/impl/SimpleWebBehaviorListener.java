/*
 * Empty WebBehaviorListener for callers that need a non-null listener but override few or none of
 * its callbacks.
 */
package com.pingan.module.course_detail.openplatform.iweb.listener.impl;

import android.view.View;

import com.pingan.module.course_detail.openplatform.iweb.listener.WebBehaviorListener;

public class SimpleWebBehaviorListener implements WebBehaviorListener {

    @Override
    public void addLoading() {

    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public void handleError() {

    }

    @Override
    public void handleBackPressed() {

    }

    @Override
    public boolean loadUrl(String url) {
        // Reports false for every URL without loading anything.
        return false;
    }

    @Override
    public void startShare(View mWebView) {

    }
}
