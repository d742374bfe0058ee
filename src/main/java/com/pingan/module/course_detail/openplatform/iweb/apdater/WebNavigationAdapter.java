/*
 * Exposes the title-bar views of one web view by fetching each from WebViewRepository under a
 * fixed name, such as titleLeftButton for the left button. Nothing is cached, so each getter sees
 * the latest registration. A getter returns null when its name or the web view was never
 * registered or has been logged out.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.ui.customviews.roundedimageview.RoundedImageView;
import com.pingan.module.course_detail.openplatform.business.INavigation;
import com.pingan.module.course_detail.openplatform.iweb.WebViewRepository;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

public class WebNavigationAdapter implements INavigation {

    private IZNWebView mWebView;

    public WebNavigationAdapter(IZNWebView webView) {
        mWebView = webView;
    }

    @Override
    public void destroy() {

    }

    @Override
    public RelativeLayout getLayout() {
        return getView("titleLayout");
    }

    @Override
    public Button getLeftButton() {
        return getView("titleLeftButton");
    }

    @Override
    public Button getRightButton() {
        return getView("titleRightButton");
    }

    @Override
    public TextView getTextView1() {
        return getView("titleTextView_1");
    }

    @Override
    public TextView getTextView2() {
        return getView("titleTextView_2");
    }

    @Override
    public TextView getTextView3() {
        return getView("titleTextView_3");
    }

    @Override
    public ImageView getImageView1() {
        return getView("imageView_1");
    }

    @Override
    public RoundedImageView getRoundedImageView1() {
        return getView("roundImageView_1");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {

    }

    /**
     * T is inferred from each getter's return type. If a view of another class was registered
     * under that name, the getter throws ClassCastException.
     */
    private <T extends View> T getView(String viewName){
        return WebViewRepository.getView(mWebView,viewName);
    }
}
