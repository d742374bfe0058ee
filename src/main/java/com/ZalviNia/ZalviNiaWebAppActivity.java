/*
 * Hosts the web app and lays a native video pane over it. onCreate builds a black masker, a
 * SurfaceView, a TextureView and a time bar, all parked at 1x1 bottom-left, starts the media,
 * player, share and course SDKs, and publishes itself through static fields. The public fields
 * cameraType, IsPlaying and the URLs pick the live pane: "HK" playback restarts when the
 * SurfaceView surface is created, "HK2" playback restarts on resume, and onPause stops and
 * collapses whichever pane is expanded. Gestures on either pane go to the shared ScaleListener and
 * MoveListener, which turn them into command codes for PtzCommandRunner. Picking a time on the bar
 * seeks playback on a worker thread, while a task that reposts itself polls the OSD time every 400
 * ms.
 */
package com.ZalviNia;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ZalviNia.Gesture.MoveGestureDetector;
import com.ZalviNia.H5PlusPlugin.DingdingPlugin;
import com.ZalviNia.H5PlusPlugin.HikVisionPlayerPlugin;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.talk.TalkClientSDK;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.hikvision.sdk.RealPlayManagerEx;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.utils.CNetSDKLog;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.module.course_detail.ZNSDKManager;
import com.skateboard.zxinglib.CaptureActivity;

import hik.common.isms.hpsclient.AbsTime;

import io.dcloud.WebAppActivity;
import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZalviNiaWebAppActivity extends WebAppActivity implements
        SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    /**
     * Used both as the scanner's activity request code and as the permission request code for
     * scanning; GOTOH5 marks a permission request that ends in gotoH5.
     */
    private static final int GOTOSCAN = 0x3e9;
    private static final int GOTOH5 = 0;
    /**
     * Default share app id, replaced in onCreate by the manifest meta-data value when that lookup
     * succeeds.
     */
    public static String CURRENT_USING_APP_ID = "123445";
    /**
     * This pane is used when cameraType is "HK"; textureView is used for "HK2".
     */
    public HikPlayerSurfaceView surfaceView;
    public HikPlayerTextureView textureView;
    public View masker;
    public ProgressBar progressBar;
    /**
     * Together with a non-empty VideoURL or PlaybackVideoURL, this decides whether the lifecycle
     * callbacks restart playback.
     */
    public boolean IsPlaying = false;
    private int SCREENWIDTH;
    private int SCREENHEIGHT;
    /**
     * Window index passed to RealPlayManagerEx when live play is stopped.
     */
    private int PLAY_WINDOW_ONE = 1;
    /**
     * Angle constants in radians, used by MoveListener to sort drag directions into sectors.
     */
    private double M_PI = 3.1415926535897932384626433832795;
    private double M_PI_2 = M_PI / 2;
    private double M_PI_4 = M_PI / 4;
    public String VideoURL = "";
    public String sysCode = "";
    public String token = "";
    public String cameraType = "";
    public String ipAddress = "";
    public String portNumber = "";
    public String userName = "";
    public String password = "";
    public String cameraCode = "";
    public String migServiceURL = "";
    public boolean IsPlayBack = false;
    /**
     * Reused on every time-bar pick to turn milliseconds into an AbsTime.
     */
    Calendar mSeekCalendar = Calendar.getInstance();
    public String PlaybackVideoURL = "";
    public List<RecordSegment> FileInfoList = new ArrayList<RecordSegment>();
    public HikVideoPlayer mPlayer;
    public TimeBarView timeBar;
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;
    public long startTimeMillis;
    public long stopTimeMillis;
    public AbsTime startTimeST;
    public AbsTime stopTimeST;
    /**
     * Holds the most recently created instance; it is returned by getInstance and used by the
     * listeners, and stays null until onCreate runs.
     */
    static ZalviNiaWebAppActivity mMainActivity;
    /**
     * Kept by startZN so the URL can still be loaded after the permission dialog and request.
     */
    private String tempURL = "";
    /**
     * Set only when the dialog's positive button starts a request, so onRequestPermissionsResult
     * acts only on that request's result.
     */
    private boolean is_cheanda = false;
    /**
     * startZN continues only when all three of these are granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IsPlaying = false;
        VideoURL = "";
        // All four overlay views share this one LayoutParams object, so later resizes build new
        // LayoutParams instead of editing it; at 1x1 the views stay attached but are effectively
        // hidden.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(1, 1);
        layout.gravity = Gravity.BOTTOM | Gravity.LEFT;
        surfaceView = new HikPlayerSurfaceView(this);
        textureView = new HikPlayerTextureView(this);
        textureView.setOpaque(false);

        masker = new View(this);
        // Each pane gets its own detectors but the same listener classes, and the listeners use
        // cameraType to choose whose opType to read.
        surfaceView.mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        surfaceView.mMoveDetector = new MoveGestureDetector(this, new MoveListener());
        // Routes surfaceCreated and surfaceDestroyed of the HK pane to this activity.
        surfaceView.getHolder().addCallback(this);
        textureView.mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        textureView.mMoveDetector = new MoveGestureDetector(this, new MoveListener());
        // Of the texture callbacks, only onSurfaceTextureDestroyed does any work.
        textureView.setSurfaceTextureListener(this);

        timeBar = new TimeBarView(this, null);

        timeBar.setBackgroundColor(Color.BLACK);
        timeBar.setTimeBarCallback(new TimeBarView.TimePickedCallBack() {
            @Override
            public void onMaxScale() {
            }

            @Override
            public void onMinScale() {
            }

            @Override
            public void onMoveTimeCallback(final long time) {
            }

            @Override
            public void onTimePickedCallback(final long time) {
                // The picked time becomes an AbsTime on the UI thread, through the shared
                // mSeekCalendar, before the worker thread starts.
                mSeekCalendar.setTimeInMillis(time);
                final AbsTime ab = CalendarUtil.calendarToABS(mSeekCalendar);
                // The seek runs on a new thread; Toasts and the restart of polling are posted back
                // with runOnUiThread.
                new Thread(() -> {
                    // Polling stops for the seek and restarts only on SUCCESS, so after a failed
                    // seek the OSD time no longer moves the bar.
                    cancelUpdateTime();
                    boolean ret = mPlayer.seekAbsPlayback(ab, new HikVideoPlayerCallback() {
                        @Override
                        public void onPlayerStatus(Status status, int st) {
                            mMainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switch (status) {
                                        case SUCCESS:
                                            startUpdateTime();
                                            break;
                                        default:
                                            // Any status other than SUCCESS shows the error code
                                            // in hex; for example, st 255 is shown as ff.
                                            Toast.makeText(ZalviNiaWebAppActivity.this, "\u56de\u653e\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + Integer.toHexString(st), Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            });
                        }
                    });
                    // A false return gets its own shorter message, which carries no error code.
                    if (!ret) {
                        mMainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ZalviNiaWebAppActivity.this, "\u56de\u653e\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onBarMoving(final long time) {
            }
        });


        masker.setBackgroundColor(Color.BLACK);
        // Views are added only after super.onCreate, in the order masker, surface, texture, time
        // bar, so each later view draws above the earlier ones.
        super.onCreate(savedInstanceState);
        obtainActivityContentView().addView(masker, layout);
        obtainActivityContentView().addView(surfaceView, layout);
        obtainActivityContentView().addView(textureView, layout);
        obtainActivityContentView().addView(timeBar, layout);
        // Permits every operation on the main thread for all code that runs there after this
        // point.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // These static references let the plugin and getInstance reach this activity.
        HikVisionPlayerPlugin.MainActivity = this;
        mMainActivity=this;
        //多媒体初始化
        //多媒体模块日志开关
        CNetSDKLog.MYLOG_SWITCH = false;
        //多媒体模块初始化
        MCRSDK.init();
        RtspClient.initLib();
        //多媒体模块设置日志等级
        MCRSDK.setPrint(1, null);

        //对讲模块初始化
        TalkClientSDK.initLib();

        VMSNetSDK.init(this.getApplication());
        HikVideoPlayerFactory.initLib(null, false);

        // One player instance is shared by seeking, OSD polling and texture teardown.
        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();

        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // If the lookup throws, for example because there is no meta-data bundle, the default
            // id stays; if the key is missing, getString returns null.
            CURRENT_USING_APP_ID = appInfo.metaData.getString("dingding_appid");
        } catch (Exception e) {
        }
        // The share API is created with whatever id the lookup above left.
        DingdingPlugin.iddShareApi = DDShareApiFactory.createDDShareApi(this, CURRENT_USING_APP_ID, false);
        ZNSDKManager.getInstance().init(this, "prd");
        // NEW_TASK and CLEAR_TOP let this intent start the activity from a non-activity context
        // and clear any activities above it.
        ZNApplication.sLogoutIntent = new Intent(this, ZalviNiaWebAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ZNSDKManager.getInstance().notPlayBackground();
        ZNSDKManager.getInstance().setFaceDetectTime(30L);
        ZNSDKManager.getInstance().setCallBack(new ZNSDKManager.ZNCallBack() {
            @Override
            public void scan() {
                ZNSDKManager.getInstance().signin("");
            }
        });
        //初始化ZNLog
        ZNLog.init(true);
    }


    /**
     * Checks all three permissions on every call. If any is missing, the dialog starts a request
     * and navigation resumes in onRequestPermissionsResult with the saved URL; otherwise it scans
     * or loads the URL at once.
     */
    public void startZN(boolean isScan, String url) {
        tempURL = url;
        boolean stom = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cam = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean phs = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        if (!cam || !phs || !stom) {
            showPermissionTipsDialog(isScan);
            return;
        }
        if (isScan) {
            gotoScan();
        } else {
            gotoH5(url);
        }
    }

    /**
     * isScan picks the request code, and that code later decides between scanning and loading the
     * page; the negative callback is empty.
     */
    private void showPermissionTipsDialog(boolean isScan) {
        ZDialog.newStandardBuilder(this)
                .title("\u6743\u9650\u7533\u8bf7")
                .content("\u9700\u8981\u7533\u8bf7\u6743\u9650")
                .positiveText("\u786e\u5b9a")
                .negativeText("\u9000\u51fa")
                .onPositive(new ZDialog.Callback() {
                    @Override
                    public void onClick() {
                        is_cheanda = true;
                        ActivityCompat.requestPermissions(ZalviNiaWebAppActivity.this, permissions, isScan ? GOTOSCAN : GOTOH5);
                    }
                }).onNegative(new ZDialog.Callback() {
            @Override
            public void onClick() {

            }
        }).build().show();
    }

    public void gotoH5(String url) {
        ZNSDKManager.getInstance().loadZN(this, url);
    }

    public void gotoScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The result comes back to onActivityResult under GOTOSCAN.
        startActivityForResult(intent, GOTOSCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan loads the scanned URL; a cancel or any other request code is
        // ignored.
        if (requestCode == GOTOSCAN && resultCode == RESULT_OK) {
            String url = data.getStringExtra(CaptureActivity.KEY_DATA);
            ZNSDKManager.getInstance().loadZN(this, url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] perms) {
        if (is_cheanda) {
            boolean flag = true;
            for (int i = 0; i < perms.length; i++) {
                // 0 is PackageManager.PERMISSION_GRANTED, so any denied entry clears flag; an
                // empty results array leaves flag true.
                if (perms[i] != 0) {
                    flag = false;
                }
            }
            if (flag) {
                if (requestCode == GOTOSCAN) {
                    gotoScan();
                } else {
                    gotoH5(tempURL);
                }
            } else {
                // A denial shows the dialog again for the same action, so the user is asked again
                // until everything is granted or the negative button is chosen.
                showPermissionTipsDialog(requestCode == GOTOSCAN);
            }
        }
        // Cleared after every result, so a later result from another request is not taken as the
        // dialog's request.
        is_cheanda = false;
        // While the splash is showing, the activity finishes and restarts itself with its original
        // intent.
        if (this.mSplashShowing) {
            final Intent intent = getIntent();
            this.finish();
            this.startActivity(intent);
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the HK pane restarts here, and only when playing with some URL set; StartPlayer
        // gets no webview and an empty id.
        if (cameraType.equals("HK") && IsPlaying && (!VideoURL.equals("") || !PlaybackVideoURL.equals(""))) {
            StartPlayer(null, "");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops live play on window 1, then parks the SurfaceView at 1x1 top-left; at that width
        // its onTouchEvent also ignores touches.
        RealPlayManagerEx.getInstance().stopRealPlay(PLAY_WINDOW_ONE);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(1,
                1);
        layout.gravity = Gravity.TOP | Gravity.LEFT;
        layout.leftMargin = 0;
        layout.topMargin = 0;
        surfaceView.setLayoutParams(layout);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Polling is cancelled first, so mGetOSDTimeTask stops reposting itself before the player
        // is stopped.
        cancelUpdateTime();
        mPlayer.stopPlay();
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(1,
                1);
        layout.gravity = Gravity.TOP | Gravity.LEFT;
        layout.leftMargin = 0;
        layout.topMargin = 0;
        textureView.setLayoutParams(layout);
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // HK2 playback restarts on resume rather than on surface creation, under the same
        // IsPlaying and URL test used for HK.
        if (cameraType.equals("HK2") && IsPlaying && (!VideoURL.equals("") || !PlaybackVideoURL.equals(""))) {
            StartPlayer(null, "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pane larger than 1x1 is in use, so its teardown callback is called here to stop
        // playback and collapse it; panes already at 1x1 are skipped.
        if (surfaceView.getWidth() > 1 || surfaceView.getHeight() > 1) this.surfaceDestroyed(surfaceView.getHolder());
        if (textureView.getWidth() > 1 || textureView.getHeight() > 1) this.onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
    }

    public void StartPlayer(IWebview pWebview, String wId) {
        // The runner gets the current cameraType; lifecycle restarts pass a null webview and an
        // empty id.
        PtzPermissionRunner ptzPermissionRunner = new PtzPermissionRunner();
        ptzPermissionRunner.initPermission(pWebview, wId, this, this.getApplicationContext(), cameraType);
        new Thread(ptzPermissionRunner).run();
    }

    public static ZalviNiaWebAppActivity getInstance() {
        return mMainActivity;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // opType comes from the pane that matches cameraType; any other camera type leaves it
            // at 0, so no command is sent.
            int opType=0;
            switch (cameraType){
                case "HK":opType=surfaceView.opType;break;
                case "HK2":opType=textureView.opType;break;
            }
            // Zoom commands are sent only for sequences that onTouchEvent marked as multi-pointer.
            if (opType == 2) {
                float factor = detector.getScaleFactor();
                if(factor!=1.0f) {
                    // Spreading the fingers (factor above 1) and pinching (factor below 1) map to
                    // codes that depend on the camera: a factor of 1.2 sends 11 on HK and 3 on
                    // HK2, and a factor of 0.8 sends 12 or 11.
                    int type = 100;
                    switch (cameraType) {
                        case "HK":
                            if (factor > 1.0f) {
                                type = 11;
                            }
                            if (factor == 1.0f) {
                                return true;
                            } else if (factor < 1.0f) {
                                type = 12;
                            }
                            break;
                        case "HK2":
                            if (factor > 1.0f) {
                                type = 3;
                            }
                            if (factor == 1.0f) {
                                return true;
                            } else if (factor < 1.0f) {
                                type = 11;
                            }
                            break;
                    }
                    PtzCommandRunner ptzCommandRunner = new PtzCommandRunner();
                    ptzCommandRunner.initCmd(null, "", ZalviNiaWebAppActivity.mMainActivity, type);
                    // run() executes on the calling thread, once for each scale event.
                    ptzCommandRunner.run();
                }
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            int opType = 0;
            switch (cameraType) {
                case "HK":
                    opType = surfaceView.opType;
                    break;
                case "HK2":
                    opType = textureView.opType;
                    break;
            }
            // Each time a scale gesture ends, 100 is sent, the same value onScale and onMove use
            // as their default; opType is not checked.
            PtzCommandRunner ptzCommandRunner = new PtzCommandRunner();
            ptzCommandRunner.initCmd(null, "", ZalviNiaWebAppActivity.mMainActivity, 100);
            ptzCommandRunner.run();
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            int opType=0;
            switch (cameraType) {
                case "HK":
                    opType = surfaceView.opType;
                    break;
                case "HK2":
                    opType = textureView.opType;
                    break;
            }
            // Pan commands are sent only for one-finger drags; multi-finger sequences keep opType
            // at 2.
            if (opType == 1) {
                PointF deta = detector.getFocusDelta();
                // atan only covers -π/2..π/2, so π is added for leftward moves, which gives a full
                // range of -π/2..3π/2 in screen coordinates, where y grows downward.
                double detaAtan = Math.atan(deta.y / deta.x);

                if (deta.x < 0f) {
                    detaAtan += M_PI;
                }
                // the direction is split into eight sectors, each M_PI / 4 wide
                double M_PI_8 = M_PI / 8;
                // 11π/8 is where the last sector ends; the first test below joins 11π/8..3π/2 with
                // -π/2..-3π/8 because that sector spans the seam of the range.
                double M_PI_8_11 = M_PI_8 * 11;

                PtzCommandRunner ptzCommandRunner = new PtzCommandRunner();
                int type = 100;
                switch (cameraType) {
                    case "HK":
                        // For a delta of (10, 0) the angle is 0, in -π/8..π/8, so HK sends 24 and
                        // HK2 sends 6; (-10, 0) gives π, in 7π/8..9π/8, so 23 or 4; (0, 10) gives
                        // π/2, so 22 or 9; (0, 0) gives NaN, fails every test and keeps 100.
                        if ((M_PI_8_11 < detaAtan && detaAtan <= M_PI_2 * 3) || (-M_PI_2 <= detaAtan && detaAtan <= M_PI_8 * -3)) {
                            type = 21;
                        } else if (M_PI_8 * -3 < detaAtan && detaAtan <= -M_PI_8) {
                            type = 26;
                        } else if (-M_PI_8 < detaAtan && detaAtan <= M_PI_8) {
                            type = 24;
                        } else if (M_PI_8 < detaAtan && detaAtan <= M_PI_8 * 3) {
                            type = 28;
                        } else if (M_PI_8 * 3 < detaAtan && detaAtan <= M_PI_8 * 5) {
                            type = 22;
                        } else if (M_PI_8 * 5 < detaAtan && detaAtan <= M_PI_8 * 7) {
                            type = 27;
                        } else if (M_PI_8 * 7 < detaAtan && detaAtan <= M_PI_8 * 9) {
                            type = 23;
                        } else if (M_PI_8 * 9 < detaAtan && detaAtan <= M_PI_8_11) {
                            type = 25;
                        }
                        break;
                    case "HK2":
                        if ((M_PI_8_11 < detaAtan && detaAtan <= M_PI_2 * 3) || (-M_PI_2 <= detaAtan && detaAtan <= M_PI_8 * -3)) {
                            type = 1;
                        } else if (M_PI_8 * -3 < detaAtan && detaAtan <= -M_PI_8) {
                            type = 2;
                        } else if (-M_PI_8 < detaAtan && detaAtan <= M_PI_8) {
                            type = 6;
                        } else if (M_PI_8 < detaAtan && detaAtan <= M_PI_8 * 3) {
                            type = 10;
                        } else if (M_PI_8 * 3 < detaAtan && detaAtan <= M_PI_8 * 5) {
                            type = 9;
                        } else if (M_PI_8 * 5 < detaAtan && detaAtan <= M_PI_8 * 7) {
                            type = 8;
                        } else if (M_PI_8 * 7 < detaAtan && detaAtan <= M_PI_8 * 9) {
                            type = 4;
                        } else if (M_PI_8 * 9 < detaAtan && detaAtan <= M_PI_8_11) {
                            type = 0;
                        }
                        break;
                }
                ptzCommandRunner.initCmd(null, "", ZalviNiaWebAppActivity.mMainActivity, type);
                ptzCommandRunner.run();

            }
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
            int opType = 0;
            switch (cameraType) {
                case "HK":
                    opType = surfaceView.opType;
                    break;
                case "HK2":
                    opType = textureView.opType;
                    break;
            }
            // As with onScaleEnd, every move end sends 100 whatever opType is.
            PtzCommandRunner ptzCommandRunner = new PtzCommandRunner();
            ptzCommandRunner.initCmd(null, "", ZalviNiaWebAppActivity.mMainActivity, 100);
            ptzCommandRunner.run();
        }
    }

    /**
     * Moves the bar only for an OSD time above -1, and always reposts itself, so polling goes on
     * every 400 ms until cancelUpdateTime removes it.
     */
    private final Runnable mGetOSDTimeTask = new Runnable() {
        @Override
        public void run() {
            long mTime = mPlayer.getOSDTime();
            if (mTime > -1) {
                timeBar.setCurrentTime(mTime);
            }
            startUpdateTime();
        }
    };

    public void startUpdateTime() {
        // Uses the time bar's handler, which exists only while the bar is attached; the bar is
        // added in onCreate.
        timeBar.getHandler().postDelayed(mGetOSDTimeTask, 400);
    }

    public void cancelUpdateTime() {
        // Removes every pending post of mGetOSDTimeTask, which ends the polling chain.
        timeBar.getHandler().removeCallbacks(mGetOSDTimeTask);
    }
}
