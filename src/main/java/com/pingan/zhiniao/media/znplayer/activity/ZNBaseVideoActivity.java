/*
 * Base activity for full-screen video playback. The static playVideo helpers pack either a course
 * or a URL, plus title, orientation and flags, into Intent extras, then start the given activity
 * class. onCreate inflates the subclass layout and wires the player and loading views to this
 * activity's callbacks. It then copies the extras into protected fields and calls init() for the
 * subclass to start playback. Lifecycle calls are forwarded to the player, completion and error
 * report a stop state to ZNJSBinder, and buffering events toggle the loading view.
 */
package com.pingan.zhiniao.media.znplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.course.ZNCourse;
import com.pingan.zhiniao.media.znplayer.listener.OnCompletionListener;
import com.pingan.zhiniao.media.znplayer.listener.OnErrorListener;
import com.pingan.zhiniao.media.znplayer.listener.OnEvenListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnPreparedListener;
import com.pingan.zhiniao.media.znplayer.utils.DeviceUtils;
import com.pingan.zhiniao.media.znplayer.webview.jsbinder.ZNJSBinder;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMediaView;
import com.pingan.zhiniao.media.znplayer.widget.ZNLoadingView;

/**
 * Subclass layouts must contain R.id.player as a ZNMediaView and R.id.loading as a ZNLoadingView,
 * since onCreate casts both without checks and every callback here uses them.
 */
public abstract class ZNBaseVideoActivity extends Activity implements
        OnPreparedListener, OnErrorListener, OnCompletionListener, OnEvenListener,
        OnMediaControllOperationListener,
        View.OnClickListener {
    /**
     * Extra keys written by the playVideo helpers and read back in onCreate; ZNH5CourseActivity
     * also reads INTENT_URL from its own intent.
     */
    public static final String INTENT_COURSE = "intent_course";
    public static final String INTENT_ISLAND = "intent_island";
    public static final String INTENT_TITLE = "intent_title";
    public static final String INTENT_REFERER = "intent_referer";
    public static final String INTENT_URL = "intent_url";
    public static final String INTENT_ISFROMJS = "intent_isfromjs";
    public static final String INTENT_CANFF = "intent_canff";

    protected ZNCourse mCourse;
    protected boolean mIsFromJs;
    protected boolean mIsCanFF;
    protected String mTitle;
    protected String mReferer;
    protected String mUrl;
    protected ZNMediaView mZnMediaView;
    protected ZNLoadingView mZnLoadingView;

    /**
     * Last orientation forwarded to the player; it starts as ORIENTATION_UNDEFINED so the first
     * real configuration change always differs and is passed on.
     */
    protected int screenOrientation;

    /**
     * @param course  直接播课程
     * @param title   视频文件名称
     * @param isLand  视频是否横屏
     * @param isFromJs 是否js跳转过来，若是则强制播放结束后跳会上级页面。默认false
     */
    public static void playVideo(Context context, Class cls, ZNCourse course, String title, boolean isLand, boolean isFromJs) {
        // A null course starts nothing and reports nothing to the caller.
        if (course == null) {
            return;
        }

        Intent it = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_COURSE, course);
        bundle.putString(INTENT_TITLE, title);
        bundle.putBoolean(INTENT_ISLAND, isLand);
        bundle.putBoolean(INTENT_ISFROMJS, isFromJs);
        // The course launch writes an empty referer and no INTENT_CANFF, so onCreate reads
        // mIsCanFF as false for course playback.
        bundle.putString(INTENT_REFERER, "");
        it.putExtras(bundle);
        context.startActivity(it);
    }

    public static void playVideo(Context context, Class cls, String url, String title, boolean isLand, boolean isFromJs) {
        // Shorter form: empty referer and fast-forward allowed.
        playVideo(context, cls, url, title, "", isLand, isFromJs, true);
    }

    public static void playVideo(Context context, Class cls, String url, String title, String referer, boolean isLand, boolean isFromJs, boolean canFF) {
        // A null or empty URL starts no activity.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent it = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_URL, url);
        bundle.putString(INTENT_TITLE, title);
        bundle.putBoolean(INTENT_ISLAND, isLand);
        bundle.putBoolean(INTENT_ISFROMJS, isFromJs);
        bundle.putString(INTENT_REFERER, referer);
        bundle.putBoolean(INTENT_CANFF, canFF);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    protected String $(int strId) {
        return getString(strId);
    }

    abstract protected int getResLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResLayoutId());

        // Reset on each create so onConfigurationChanged compares against a value no real
        // orientation equals.
        screenOrientation = Configuration.ORIENTATION_UNDEFINED;

        mZnMediaView = (ZNMediaView) findViewById(R.id.player);
        mZnLoadingView = (ZNLoadingView) findViewById(R.id.loading);

        // This activity is the listener for all five player callbacks, so subclasses change
        // behaviour by overriding these methods rather than installing their own listeners.
        mZnMediaView.setOnCompletionListener(this);
        mZnMediaView.setOnPreparedListener(this);
        mZnMediaView.setOnErrorListener(this);
        mZnMediaView.setOnEvenListener(this);
        mZnMediaView.setOnMediaOperationListener(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            // A landscape request rotates the screen only if the device is currently portrait; if
            // it is already landscape, nothing changes.
            if (bundle.getBoolean(INTENT_ISLAND) && DeviceUtils.isScreenPort(this)) {
                DeviceUtils.changeScreenDir(this);
            }

            mIsFromJs = bundle.getBoolean(INTENT_ISFROMJS, false);
            mTitle = bundle.getString(INTENT_TITLE, "");
            mCourse = bundle.getParcelable(INTENT_COURSE);
            mUrl = bundle.getString(INTENT_URL, "");
            mReferer = bundle.getString(INTENT_REFERER, "");
            // With no INTENT_CANFF extra, this is false.
            mIsCanFF = bundle.getBoolean(INTENT_CANFF);

            // init() runs only after every field above is filled, and only when the intent carries
            // extras; without extras the subclass never gets to start playback.
            init();
        }
    }

    protected void init() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is told only when the orientation really changes and the player exists; the
        // stored value is updated inside the null check, so a missing player leaves it unchanged.
        if (newConfig.orientation != screenOrientation) {
            if (mZnMediaView != null) {
                screenOrientation = newConfig.orientation;
                mZnMediaView.onScreenOrientationChanged(screenOrientation == Configuration.ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mZnMediaView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mZnMediaView.pause();
    }

    @Override
    public void onStop() {
        // The player is stopped before the framework's onStop, the reverse of the order used in
        // onResume and onPause.
        mZnMediaView.stop();
        super.onStop();
    }

    /**
     * @see OnCompletionListener
     */
    @Override
    public void onCompletion() {
        // Reports "finish" to the JS binder; only launches marked isFromJs close the activity when
        // the video ends.
        ZNJSBinder.setVideoStopState("finish");
        if (mIsFromJs) {
            finish();
        }
    }

    /**
     * @see OnErrorListener
     */
    @Override
    public void onError(String message, int errorCode) {
        // The loading view becomes the error display: the spinner is hidden and the error text is
        // shown in its place.
        mZnLoadingView.setProgressVisible(false);
        mZnLoadingView.setText($(R.string.znmeida_video_error));

        ZNJSBinder.setVideoStopState("error");
    }

    /**
     * @see OnPreparedListener
     */
    @Override
    public void onPrepared() {
        mZnLoadingView.setVisibility(View.GONE);
    }

    /**
     * @see OnEvenListener
     */
    @Override
    public void onEven(int what) {
        // 701 and 702 are the buffering start and end events. Both are handled only once the
        // position is past 0, so buffering before the first frame does not toggle the overlay that
        // onPrepared hides.
        switch (what) {
            case 701: // 开始缓冲
                if (mZnMediaView.getCurrentPosition() > 0) {
                    mZnMediaView.hideControllView();
                    mZnLoadingView.setVisibility(View.VISIBLE);
                }
                break;
            case 702: // 缓冲结束
                if (mZnMediaView.getCurrentPosition() > 0) {
                    mZnLoadingView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @see OnMediaControllOperationListener
     */
    @Override
    public void startSeek() {

    }

    /**
     * The controller hooks from here to the end are empty in the base class; subclasses override
     * the ones they need.
     */
    @Override
    public void endSeek() {

    }

    @Override
    public void specialBtn(int index) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    @Override
    public void speed(float speed) {

    }

    @Override
    public void showControll(boolean isShow) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void next() {

    }

    @Override
    public void changeScreen() {

    }

    @Override
    public void back() {

    }
}
