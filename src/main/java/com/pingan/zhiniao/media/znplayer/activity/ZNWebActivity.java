/*
 * Shows a web page full-screen in a ZNWebView that is built in code and added to the fl_main
 * container, with a back button and a title bar. The URL and title come from the URL and Title
 * intent extras; without a title extra, the bar shows the page's own title. Lifecycle calls are
 * passed on to the web view, which is destroyed and dropped in onDestroy.
 */
package com.pingan.zhiniao.media.znplayer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.webview.ZNWebView;

public class ZNWebActivity extends Activity{
    /**
     * Intent extra keys read in onCreate; both are optional, and a missing URL means nothing is
     * loaded.
     */
    public static final String URL = "url";
    public static final String Title = "title";

    private FrameLayout frameLayout;
    private ZNWebView mZNWebView;
    private ImageView mImBack;
    private TextView mTvTitle;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.znmedia_activity_web);
        frameLayout = (FrameLayout) findViewById(R.id.fl_main);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mZNWebView = new ZNWebView(this);
        FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(mZNWebView, layoutParams);
        mImBack = (ImageView) findViewById(R.id.im_back);
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mZNWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The callback runs on the main thread after onCreate returns, so mTitle already
                // holds any title extra, and the page title is used only when none was passed.
                if (TextUtils.isEmpty(mTitle)) {
                    mTvTitle.setText(title);
                }
            }
        });
        if (getIntent().getStringExtra(URL) != null) {
            mZNWebView.loadUrl(getIntent().getStringExtra(URL));
        }
        if ((getIntent().getStringExtra(Title) != null)) {
            mTitle = getIntent().getStringExtra(Title);
            mTvTitle.setText(mTitle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mZNWebView != null) {
            mZNWebView.onResume();
            // resumeTimers acts on the JavaScript timers of every WebView in the process, not only
            // this one.
            mZNWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mZNWebView != null) {
            mZNWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Setting the field to null after destroy makes the null checks in onResume and onPause
        // skip the destroyed view.
        if (mZNWebView != null) {
            mZNWebView.destroy();
            mZNWebView = null;
        }
        super.onDestroy();
    }
}
