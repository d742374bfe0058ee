/*
 * Hosts an H5 course page in a ZNH5WebView that fills fl_main and can overlay a native
 * ZNSimpleMediaView at a rectangle the page gives in dp. playVideo(VideoInfo) either plays inline
 * ("L") or launches ZNVideoActivity full screen. Player start, resume, pause, stop and completion
 * events, and the three play, pause and stop message types, become calls to the JS function names
 * stored in mVideoInfo. Rotating to landscape stretches the overlay over the frame and shows the
 * back image; rotating to portrait restores the page's rectangle. The message registration is made
 * in onCreate and undone in onDestroy.
 */
package com.pingan.zhiniao.media.znplayer.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.listener.OnCompletionListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaPlayerOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnWebviewProgressListener;
import com.pingan.zhiniao.media.znplayer.message.ZNMainThread;
import com.pingan.zhiniao.media.znplayer.message.ZNMessage;
import com.pingan.zhiniao.media.znplayer.message.ZNMessageManager;
import com.pingan.zhiniao.media.znplayer.utils.SizeUtils;
import com.pingan.zhiniao.media.znplayer.webview.ZNH5WebView;
import com.pingan.zhiniao.media.znplayer.webview.ZNWebView;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNSimpleMediaView;

import java.util.HashMap;
import java.util.Map;

/**
 * <类功能描述> 播放课程Activity
 *
 */
public class ZNH5CourseActivity extends Activity implements View.OnClickListener, OnWebviewProgressListener {
    private FrameLayout mFrameLayout;
    private ImageView mImageView;
    private ZNWebView mZNWebView;
    private ZNSimpleMediaView mZnMediaView;
    private VideoInfo mVideoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.znmedia_activity_h5_course);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_main);
        mImageView = (ImageView) findViewById(R.id.im_back);

        //webview
        mZNWebView = new ZNH5WebView(this);
        // Learning tracking is off with no course listener, and page progress goes to this
        // activity, whose progress callbacks are empty.
        mZNWebView.setNeedLearn(false);
        mZNWebView.setOnCourseLearnListener(null);
        mZNWebView.setOnWebviewProgressListener(this);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout.addView(mZNWebView, flp);

        mImageView.setOnClickListener(this);

        // The URL extra is read without checking and handed straight to the web view.
        if (getIntent() != null) {
            String url = getIntent().getStringExtra(ZNBaseVideoActivity.INTENT_URL);
            if (null != mZNWebView) {
                mZNWebView.loadUrl(url);
            }
        }

        // Registers with the message manager; the matching unregister is the first step of
        // onDestroy.
        ZNMessageManager.getInsatance().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player gets its orientation from newConfig, while the switch below reads the
        // resources' current configuration.
        if (null != mZnMediaView) {
            mZnMediaView.onScreenOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }

        //横屏全屏，竖屏恢复原位置
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                resetMeidaViewHeight(true);
                mImageView.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                resetMeidaViewHeight(false);
                mImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Turns a message into a JS call by appending "()" to the stored name; for example, an
     * onVideoPlay of "onPlay" runs "onPlay()". Nothing is sent until a VideoInfo has been
     * received.
     */
    @ZNMainThread
    private void parseZNMessage(int messageType, Bundle bundle) {
        switch (messageType) {
            case ZNMessage.HINIAO_MESSAGE_OP_H5_PLAY_FUNCTION: // 视频播放
                if (mVideoInfo != null && mZNWebView != null) {
                    mZNWebView.callJsMethod(mVideoInfo.onVideoPlay + "()");
                }
                break;
            case ZNMessage.HINIAO_MESSAGE_OP_H5_PAUSE_FUNCTION: // 视频暂停
                if (mVideoInfo != null && mZNWebView != null) {
                    mZNWebView.callJsMethod(mVideoInfo.onVideoPause + "()");
                }
                break;
            case ZNMessage.HINIAO_MESSAGE_OP_H5_STOP_FUNCTION: // 视频结束
                if (mVideoInfo != null && mZNWebView != null) {
                    mZNWebView.callJsMethod(mVideoInfo.onVideoEnd + "()");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Video description supplied by the page: orientation "L" selects inline play, an isCanFF of
     * "0" disables fast-forward, top/left/width/height are dp values converted with
     * SizeUtils.dp2pix, and the three on* fields are JS function names.
     */
    public static class VideoInfo {
        //标题
        public String fileName;
        //地址
        public String playUrl;
        //是否横屏
        public String orientation;
        //是否可快进
        public String isCanFF;
        //获取流的参数
        public String referer;
        //左上距离
        public int top;
        public int left;
        //宽高
        public int width;
        public int height;
        //事件
        public String onVideoPlay;
        public String onVideoPause;
        public String onVideoEnd;
    }

    /**
     * Controller operations from the inline player are accepted and ignored.
     */
    OnMediaControllOperationListener mediaControllOperationListener = new OnMediaControllOperationListener() {
        @Override
        public void startSeek() {

        }

        @Override
        public void speed(float speed) {

        }

        @Override
        public void showControll(boolean isShow) {

        }

        @Override
        public void stop() {

        }

        @Override
        public void start() {

        }

        @Override
        public void pause() {

        }

        @Override
        public void next() {

        }

        @Override
        public void back() {

        }

        @Override
        public void specialBtn(int index) {

        }

        @Override
        public void changeScreen() {

        }

        @Override
        public void endSeek() {

        }
    };

    /**
     * Completion sends the same onVideoEnd call as the stop message and onStop.
     */
    OnCompletionListener onCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion() {
            if (mVideoInfo != null && mZNWebView != null) {
                mZNWebView.callJsMethod(mVideoInfo.onVideoEnd + "()");
            }
        }
    };
    /**
     * Start and resume both map to onVideoPlay, pause maps to onVideoPause and stop maps to
     * onVideoEnd, so the page sees play, pause or end.
     */
    OnMediaPlayerOperationListener mediaPlayerOperationListener = new OnMediaPlayerOperationListener() {
        @Override
        public void onStart() {
            if (mVideoInfo != null && mZNWebView != null) {
                mZNWebView.callJsMethod(mVideoInfo.onVideoPlay + "()");
            }
        }

        @Override
        public void onResume() {
            if (mVideoInfo != null && mZNWebView != null) {
                mZNWebView.callJsMethod(mVideoInfo.onVideoPlay + "()");
            }
        }

        @Override
        public void onPause() {
            if (mVideoInfo != null && mZNWebView != null) {
                mZNWebView.callJsMethod(mVideoInfo.onVideoPause + "()");
            }
        }

        @Override
        public void onStop() {
            if (mVideoInfo != null && mZNWebView != null) {
                mZNWebView.callJsMethod(mVideoInfo.onVideoEnd + "()");
            }
        }
    };

    /**
     * Creates a player only if none exists, sizes it from dp, offsets it from the frame's top-left
     * corner by the margins, and attaches the three listeners above.
     */
    private void addZNMediaView(int top, int left, int width, int height) {
        if (null == mZnMediaView) {
            mZnMediaView = new ZNSimpleMediaView(this);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(SizeUtils.dp2pix(this, width), SizeUtils.dp2pix(this, height));
            flp.topMargin = SizeUtils.dp2pix(this, top);
            flp.leftMargin = SizeUtils.dp2pix(this, left);
            mFrameLayout.addView(mZnMediaView, flp);
            mZnMediaView.setOnMediaPlayerOperationListener(mediaPlayerOperationListener);
            mZnMediaView.setOnMediaOperationListener(mediaControllOperationListener);
            mZnMediaView.setOnCompletionListener(onCompletionListener);
        }
    }

    /**
     * Listeners are detached before destroy(true) and removal, so the old view's callbacks no
     * longer reach the page; the field is then cleared so addZNMediaView builds a new view.
     */
    private void removeZNMediaView() {
        if (null != mZnMediaView) {
            mZnMediaView.setOnMediaPlayerOperationListener(null);
            mZnMediaView.setOnMediaOperationListener(null);
            mZnMediaView.setOnCompletionListener(null);
            mZnMediaView.destroy(true);
            mFrameLayout.removeView(mZnMediaView);
            mZnMediaView = null;
        }
    }

    /**
     * Each call tears down any previous player and builds a new one, so repeated calls replace the
     * overlay instead of stacking views; the referer is sent as the HTTP "Referer" header.
     */
    public void playVideo(String url, String referer, int top, int left, int width, int height) {
        removeZNMediaView();
        addZNMediaView(top, left, width, height);
        if (mZnMediaView != null) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Referer", referer);
            mZnMediaView.setMediaPath(0, url, headers);
            mZnMediaView.start();
        }
    }

    public void playVideo(VideoInfo info) {
        if (info != null) {
            this.mVideoInfo = info;
            // Fast-forward is disabled only by the exact string "0"; null or any other value
            // allows it.
            boolean canFF = !"0".equals(mVideoInfo.isCanFF);
            // "L" plays inline in the overlay; any other value, including null, launches
            // ZNVideoActivity with isLand false and isFromJs true.
            if ("L".equals(info.orientation)) {
                playVideo(info.playUrl, info.referer, info.top, info.left, info.width, info.height);
            } else {
                ZNVideoActivity.playVideo(this, ZNVideoActivity.class, mVideoInfo.playUrl, mVideoInfo.fileName, mVideoInfo.referer, false, true, canFF);
            }
        }
    }

    public void stopVideo() {
        removeZNMediaView();
    }

    /**
     * 重置页面的大小
     *
     * @param isFullscreen
     */
    public void resetMeidaViewHeight(boolean isFullscreen) {
        // Without an overlay player there is nothing to resize, and the window flags stay
        // unchanged.
        if (null == mZnMediaView) {
            return;
        }

        // Full screen sets the window flag, sets both dimensions to MATCH_PARENT and zeroes the
        // margins; otherwise the flag is cleared and the size and offset are rebuilt from
        // mVideoInfo's dp values.
        if (isFullscreen) {
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (null != mZnMediaView) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mZnMediaView.getLayoutParams();
                flp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                flp.topMargin = SizeUtils.dp2pix(this, 0);
                flp.leftMargin = SizeUtils.dp2pix(this, 0);
                mZnMediaView.requestLayout();
            }
        } else {
            //非全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (null != mZnMediaView) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mZnMediaView.getLayoutParams();
                flp.height = SizeUtils.dp2pix(this, mVideoInfo.height);
                flp.width = SizeUtils.dp2pix(this, mVideoInfo.width);
                flp.topMargin = SizeUtils.dp2pix(this, mVideoInfo.top);
                flp.leftMargin = SizeUtils.dp2pix(this, mVideoInfo.left);
                mZnMediaView.requestLayout();
            }
        }
    }

    /**
     * 横屏时切回竖屏
     *
     * @return 已切回竖屏返回 true
     */
    private boolean back() {
        // Only requests portrait; the resizing happens later, in onConfigurationChanged, once the
        // rotation takes effect.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }

        return false;
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // Back is handled in this order: in landscape it rotates to portrait; otherwise the web
        // view steps back through its history, and with no history left the activity finishes.
        if (back()) {
            return;
        }

        if (null != mZNWebView) {
            // 调端返回机制，直接访问上一层
            if (mZNWebView.canGoBack()) {
                mZNWebView.goBack();
            } else {
                finish();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != mZNWebView) {
            mZNWebView.onResume();//WebView恢复
        }
        if (null != mZnMediaView) {
            mZnMediaView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mZNWebView) {
            mZNWebView.onPause();//WebView暂停
        }
        if (null != mZnMediaView) {
            mZnMediaView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, then destroys the web view, then tears down any overlay player before
        // the framework's onDestroy.
        ZNMessageManager.getInsatance().unregister(this);

        if (null != mZNWebView) {
            mZNWebView.destroy();
            mZNWebView = null;
        }

        removeZNMediaView();
        super.onDestroy();
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onClick(View view) {
        // The back image only rotates to portrait; it never leaves the page.
        if (view.getId() == R.id.im_back) {
            back();
        }
    }
}
