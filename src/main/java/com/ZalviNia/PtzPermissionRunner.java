/*
 * Starts live video or recorded playback for the camera type given to initPermission and reports
 * the outcome to a web callback. run checks the activity's playback flag first. In playback, HK
 * only reports an error, while HK2 plays a time range through the activity's player onto the
 * texture view. In live mode, HK plays onto the surface view through the vendor SDK and HK2 plays
 * onto the texture view. Results arrive asynchronously and are applied on the UI thread: success
 * sizes the video to a 4:3 area below a 45 dip margin and sets IsPlaying, and failure shrinks the
 * views to 1x1.
 */
package com.ZalviNia;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.sdk.RealPlayManagerEx;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

/**
 * Holds the references captured by initPermission, which must be called before run. run reads
 * playback flags, URLs and times from the activity at the time it executes.
 */
public class PtzPermissionRunner implements Runnable {
    private ZalviNiaWebAppActivity MainActivity;
    private IWebview _pWebview;
    private String _callbackid = "";
    /**
     * Window index passed to the vendor SDK; only window 1 is used.
     */
    private int PLAY_WINDOW_ONE = 1;
    private SurfaceView surfaceView;
    private TextureView textureView;
    /**
     * Used only to read the screen width and convert dip sizes for layouts.
     */
    private Context mApplicationContext;
    /**
     * Selects the branch in run; a value other than HK or HK2 starts nothing and sends no
     * callback.
     */
    private String cameraType;

    public void initPermission(IWebview pWebview, String callbackid, ZalviNiaWebAppActivity mainActivity,
                               Context applicationContext, String cametaType) {
        _pWebview = pWebview;
        _callbackid = callbackid;
        MainActivity = mainActivity;
        // The views are taken now, but the player setup in run reads the activity's textureView
        // again for its surface texture.
        surfaceView = MainActivity.surfaceView;
        textureView = MainActivity.textureView;
        mApplicationContext = applicationContext;
        cameraType = cametaType;
    }

    @Override
    public void run() {
        // Only exceptions thrown while starting are caught here. Exceptions inside the
        // asynchronous callbacks are raised later on the UI thread and escape this handler.
        try {
            // The activity's flag decides between playback and live view at the moment run
            // executes.
            if (MainActivity.IsPlayBack) {
                switch (cameraType) {
                    case "HK":
                        MainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // HK has no playback here, so only an error message is reported,
                                // posted to the UI thread.
                                if (!_callbackid.equals(""))
                                    JSUtil.execCallback(_pWebview, _callbackid,
                                            "8700设备不支持回放", JSUtil.ERROR, false);
                            }
                        });
                        break;
                    case "HK2":
                        // Any stream already playing is stopped before the surface is rebound and
                        // the new time range is started.
                        MainActivity.mPlayer.stopPlay();

                        MainActivity.mPlayer.setSurfaceTexture(MainActivity.textureView.getSurfaceTexture());

                        // A false return means the start failed at once and is handled in the if
                        // body; otherwise the outcome arrives later through onPlayerStatus.
                        if (!MainActivity.mPlayer.startPlayback(
                                MainActivity.PlaybackVideoURL,
                                MainActivity.startTimeST,
                                MainActivity.stopTimeST,
                                new HikVideoPlayerCallback() {
                                    @Override
                                    public void onPlayerStatus(final Status curStatus, final int curErrorCode) {
                                        // View changes are posted to the UI thread because they
                                        // happen inside the player callback.
                                        MainActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                switch (curStatus) {
                                                    case SUCCESS: {
                                                        textureView.setKeepScreenOn(true);

                                                        MainActivity.IsPlaying = true;

                                                        // 4:3 area as wide as the screen and 45 dip from the
                                                        // top. The masker gets the same size, so it matches
                                                        // the video exactly.
                                                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                                                                DisplayUtil.getScreenWidth(mApplicationContext),
                                                                DisplayUtil.getScreenWidth(mApplicationContext) * 3 / 4);
                                                        params2.gravity = Gravity.TOP | Gravity.LEFT;
                                                        params2.leftMargin = 0;
                                                        params2.topMargin = DisplayUtil.dip2px(mApplicationContext, 45);
                                                        MainActivity.masker.setLayoutParams(params2);
                                                        textureView.setLayoutParams(params2);

                                                        textureView.bringToFront();

                                                        FrameLayout.LayoutParams para3 = new FrameLayout.LayoutParams(
                                                                DisplayUtil.getScreenWidth(mApplicationContext),
                                                                DisplayUtil.dip2px(mApplicationContext, 50));
                                                        para3.gravity = Gravity.TOP | Gravity.LEFT;
                                                        para3.leftMargin = 0;
                                                        // The bar sits directly under the video. With a
                                                        // 1080-pixel screen and dip2px(…, 45) returning 135,
                                                        // its top is 135 + 810 = 945, and it is 50 dip tall.
                                                        para3.topMargin = DisplayUtil.dip2px(mApplicationContext, 45) +
                                                                DisplayUtil.getScreenWidth(mApplicationContext) * 3 / 4;

                                                        MainActivity.timeBar.setLayoutParams(para3);
                                                        // Zero means no position has been kept yet, so the
                                                        // first playback starts at startTimeMillis. A later
                                                        // playback instead passes the kept position to the
                                                        // time bar's pick listener.
                                                        if(MainActivity.timeBar.mMiddleLineMillis==0) {
                                                            MainActivity.timeBar.mMiddleLineMillis = MainActivity.startTimeMillis;
                                                        }else{
                                                            MainActivity.timeBar.onTimeBarMoveListener.
                                                                    onTimePickedCallback(MainActivity.timeBar.mMiddleLineMillis);
                                                        }

                                                        // The activity's recorded file list is given to the
                                                        // bar after its position is set.
                                                        MainActivity.timeBar.addFileInfoList(MainActivity.FileInfoList);

                                                        // Brought to the front a second time, after the time
                                                        // bar update.
                                                        textureView.bringToFront();
                                                        // Started only on success, after the bar has its
                                                        // position and files.
                                                        MainActivity.startUpdateTime();
                                                        if (!_callbackid.equals(""))
                                                            JSUtil.execCallback(_pWebview, _callbackid, "success", JSUtil.OK, false);
                                                    }
                                                    break;
                                                    // Any other status is a failure: views are shrunk to
                                                    // 1x1, the time bar included, and the player is
                                                    // stopped. The error code is shown in hex, e.g. 4096
                                                    // becomes 1000.
                                                    default: {
                                                        // At 1x1 the texture view is below
                                                        // HikPlayerTextureView's 10-pixel width check, so it
                                                        // stops reacting to gestures.
                                                        FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(1, 1);
                                                        params0.gravity = Gravity.TOP | Gravity.LEFT;
                                                        params0.leftMargin = 0;
                                                        params0.topMargin = 0;

                                                        MainActivity.masker.setLayoutParams(params0);
                                                        textureView.setLayoutParams(params0);
                                                        MainActivity.timeBar.setLayoutParams(params0);

                                                        MainActivity.mPlayer.stopPlay();
                                                        MainActivity.IsPlaying = false;
                                                        if (!_callbackid.equals(""))
                                                            JSUtil.execCallback(_pWebview, _callbackid, "播放失败，错误码：" + Integer.toHexString(curErrorCode), JSUtil.ERROR, false);
                                                    }
                                                    break;
                                                }
                                            }
                                        });
                                    }
                                })) {

                            // Same cleanup as the failure status, for a start call refused
                            // outright. This path runs on the thread that called run, not through
                            // runOnUiThread.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);//此处创建了LayoutParams变量params，如果在使用中不想创建对象，也可以直接使用getLayoutParams()获得
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            params.leftMargin = 0;
                            params.topMargin = 0;

                            MainActivity.masker.setLayoutParams(params);
                            textureView.setLayoutParams(params);
                            MainActivity.timeBar.setLayoutParams(params);

                            MainActivity.mPlayer.stopPlay();
                            MainActivity.IsPlaying = false;
                            if (!_callbackid.equals(""))
                                JSUtil.execCallback(_pWebview, _callbackid, "回放失败",
                                        JSUtil.ERROR, false);
                        }
                        break;
                }
            } else {
                // Live view needs no time bar, so the bar is shrunk to 1x1 before either type
                // starts.
                FrameLayout.LayoutParams para3 = new FrameLayout.LayoutParams(1, 1);
                para3.gravity = Gravity.TOP | Gravity.LEFT;
                para3.leftMargin = 0;
                para3.topMargin = 0;

                MainActivity.timeBar.setLayoutParams(para3);
                switch (cameraType) {
                    case "HK":
                        // HK live video uses the SDK's surface view, not the texture view used by
                        // HK2.
                        RealPlayManagerEx.getInstance().startRealPlay(PLAY_WINDOW_ONE, MainActivity.VideoURL, surfaceView, new OnVMSNetSDKBusiness() {

                            @Override
                            public void onStatusCallback(int statusCode) {
                                super.onStatusCallback(statusCode);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                super.onSuccess(result);
                                // SDK callbacks post their view work to the UI thread.
                                MainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same 4:3 placement as HK2, but applied to the surface
                                        // view only; the masker is left unchanged.
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                                DisplayUtil.getScreenWidth(mApplicationContext),
                                                DisplayUtil.getScreenWidth(mApplicationContext) * 3 / 4);
                                        params.gravity = Gravity.TOP | Gravity.LEFT;
                                        params.leftMargin = 0;
                                        params.topMargin = DisplayUtil.dip2px(mApplicationContext, 45);
                                        surfaceView.setLayoutParams(params);

                                        MainActivity.IsPlaying = true;

                                        surfaceView.bringToFront();
                                        // Unlike every other callback in this file, this one
                                        // passes true as the last argument.
                                        if (!_callbackid.equals(""))
                                            JSUtil.execCallback(_pWebview, _callbackid, "success", JSUtil.OK, true);
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                // Failure hides the surface view but leaves IsPlaying as it was.
                                MainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);//此处创建了LayoutParams变量params，如果在使用中不想创建对象，也可以直接使用getLayoutParams()获得
                                        params.gravity = Gravity.TOP | Gravity.LEFT;
                                        params.leftMargin = 0;
                                        params.topMargin = 0;
                                        surfaceView.setLayoutParams(params);
                                        if (!_callbackid.equals(""))
                                            JSUtil.execCallback(_pWebview, _callbackid, "fail", JSUtil.ERROR, false);
                                    }
                                });
                            }
                        });
                        break;
                    case "HK2":

                        // As in playback, the current stream is stopped and the texture rebound
                        // before the live start.
                        MainActivity.mPlayer.stopPlay();

                        MainActivity.mPlayer.setSurfaceTexture(MainActivity.textureView.getSurfaceTexture());

                        // Live start takes only the URL and the callback; as in playback, false
                        // means it failed at once.
                        if (!MainActivity.mPlayer.startRealPlay(
                                MainActivity.VideoURL,
                                new HikVideoPlayerCallback() {
                                    @Override
                                    public void onPlayerStatus(final Status curStatus, final int curErrorCode) {
                                        MainActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                switch (curStatus) {
                                                    // Success mirrors playback without the time bar:
                                                    // keep-screen-on, IsPlaying, and the 4:3 layout for
                                                    // both video and masker.
                                                    case SUCCESS: {
                                                        textureView.setKeepScreenOn(true);
                                                        MainActivity.IsPlaying = true;

                                                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                                                                DisplayUtil.getScreenWidth(mApplicationContext),
                                                                DisplayUtil.getScreenWidth(mApplicationContext) * 3 / 4);
                                                        params2.gravity = Gravity.TOP | Gravity.LEFT;
                                                        params2.leftMargin = 0;
                                                        params2.topMargin = DisplayUtil.dip2px(mApplicationContext, 45);
                                                        MainActivity.masker.setLayoutParams(params2);
                                                        textureView.setLayoutParams(params2);
                                                        textureView.bringToFront();
                                                        if (!_callbackid.equals(""))
                                                            JSUtil.execCallback(_pWebview, _callbackid, "success", JSUtil.OK, false);
                                                    }
                                                    break;
                                                    // The time bar is not touched here because it was
                                                    // hidden before starting.
                                                    default: {
                                                        FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(1, 1);
                                                        params0.gravity = Gravity.TOP | Gravity.LEFT;
                                                        params0.leftMargin = 0;
                                                        params0.topMargin = 0;
                                                        MainActivity.masker.setLayoutParams(params0);
                                                        textureView.setLayoutParams(params0);

                                                        MainActivity.mPlayer.stopPlay();
                                                        MainActivity.IsPlaying = false;
                                                        if (!_callbackid.equals(""))
                                                            JSUtil.execCallback(_pWebview, _callbackid, "播放失败，错误码：" + Integer.toHexString(curErrorCode), JSUtil.ERROR, false);
                                                    }
                                                    break;
                                                }
                                            }
                                        });
                                    }
                                })) {

                            // Immediate refusal of startRealPlay, handled on the caller's thread.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);//此处创建了LayoutParams变量params，如果在使用中不想创建对象，也可以直接使用getLayoutParams()获得
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            params.leftMargin = 0;
                            params.topMargin = 0;
                            MainActivity.masker.setLayoutParams(params);
                            textureView.setLayoutParams(params);

                            MainActivity.mPlayer.stopPlay();
                            MainActivity.IsPlaying = false;
                            if (!_callbackid.equals(""))
                                JSUtil.execCallback(_pWebview, _callbackid, "播放失败",
                                        JSUtil.ERROR, false);
                        }
                        break;
                }
            }

        } catch (Exception ex) {
            // The exception message is appended to the error text; no view state is reset here.
            if (!_callbackid.equals(""))
                JSUtil.execCallback(_pWebview, _callbackid, "系统错误：" + ex.getMessage(), JSUtil.ERROR, false);
        }


    }
}
