/*
 * Keeps a floating in-app player view, a MediaSession and a foreground media notification in step
 * from one shared instance. attachService must run first: it hooks activity lifecycle callbacks
 * and builds the session and the notification PendingIntents. After that, prepare, play, pause,
 * setProgress and stop push metadata and playback state to the float view and the session, and
 * each state change rebuilds or removes the notification. Taps on the float view, session
 * transport controls and notification broadcasts all go through the handle* methods to the
 * listener from setListener. Lifecycle callbacks track whether any activity is resumed and hide
 * the float player, or stop playback, on listed screens.
 */
package com.pingan.module.course_detail.audiocourse.view;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.pabumptech.glide.Glide;
import com.pabumptech.glide.request.animation.GlideAnimation;
import com.pabumptech.glide.request.target.SimpleTarget;
import com.pingan.base.ZNApplication;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.activity.DetailHWActivity;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.activity.CommentActivity;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.other.web.WebViewFragmentNew;
import com.pingan.module.course_detail.support.CourseEventHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the widget controller and as the BroadcastReceiver for notification button
 * presses. It registers itself with the service in startNotification and unregisters in
 * stopNotification.
 */
public class AudioWidgetManager extends BroadcastReceiver implements IAudioWidget {

    /**
     * Actions of the broadcasts fired by the notification's PendingIntents. onReceive maps each
     * one back to a handle* method, and the same five make up the filter in startNotification.
     */
    public static final String INTENT_ACTION_OPEN_DETAIL = "com.pingan.zhiniao.module.courseDetail.open";
    public static final String INTENT_ACTION_PAUSE = "com.pingan.zhiniao.module.courseDetail.pause";
    public static final String INTENT_ACTION_PLAY = "com.pingan.zhiniao.module.courseDetail.play";
    public static final String INTENT_ACTION_NEXT = "com.pingan.zhiniao.module.courseDetail.next";
    public static final String INTENT_ACTION_STOP = "com.pingan.zhiniao.module.courseDetail.stop";

    /**
     * One id is shared by startForeground, notify and cancel, so every update replaces the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 412;
    /**
     * All five PendingIntents share this request code; they stay distinct because their intents
     * carry different actions.
     */
    private static final int REQUEST_CODE = 100;
    private FloatPlayerView mFloatPlayerView;
    private OnAudioWidgetListener mListener;
    /**
     * Wraps the handle* callbacks given to the float view; setCourseEventHelper passes its helper
     * to this proxy.
     */
    private OnAudioWidgetListenerProxy mWidgetListener;
    /**
     * Passed to FloatPlayerView.showFloatPlayer. Each activity resume sets it false and each pause
     * sets it true.
     */
    private boolean isFloatPlayerAttachToBottom;

    private static final String CHANNEL_ID = "com.pingan.zhiniao.module.courseDetail.MUSIC_CHANNEL_ID";
    /**
     * createNotification needs both the state and the metadata to be non-null before it builds
     * anything.
     */
    private MediaSessionCompat mMediaSession;
    private PlaybackStateCompat mPlaybackState;
    private MediaMetadataCompat mMetadata;
    private NotificationManager mNotificationManager;

    private PendingIntent mPauseIntent;
    private PendingIntent mPlayIntent;
    private PendingIntent mOpenIntent;
    private PendingIntent mStopIntent;
    private PendingIntent mNextIntent;

    /**
     * Owns the notification, the session and the Glide loads. It is null until attachService, so
     * prepare, play and the notification methods need attachService called first.
     */
    private Service mService;
    /**
     * True while at least one activity is resumed by the lifecycle count, and also forced by
     * strongMakeShow; showFloatPlayer does nothing while it is false.
     */
    private boolean isForeground = false;
    /**
     * True from a successful startForeground in startNotification until stopNotification. It also
     * guards the receiver registration so it happens once per start.
     */
    private boolean isStarted = false;

    private static final String TAG = "AudioWidgetManager";
    /**
     * Resumes minus pauses; it reaches zero only when no activity is resumed.
     */
    private int mAppCount;
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;
    /**
     * Gate for showing the float player. Hide-list screens clear it on resume and set it again on
     * pause; release clears it.
     */
    private boolean isFloatPlayerEnabled;
    /**
     * Whether playback wants the float player visible. play and setNeedToShowFloatPlayer set it,
     * and stop clears it.
     */
    private boolean needToShowFloatPlayer;

    /**
     * Built eagerly at class load, before the lists below exist. This works because the
     * constructor only creates callbacks that read the lists later.
     */
    private static final AudioWidgetManager sInstance = new AudioWidgetManager();
    /**
     * Hide lists turn the float player off while a listed activity is resumed, or a DetailActivity
     * or DetailHWActivity holding a listed fragment. Stop lists call handleOnStop instead and are
     * checked first.
     */
    private static final List<Class> sActivityHideList = new ArrayList<>();
    private static final List<Class> sFragmentHideList = new ArrayList<>();
    private static final List<Class> sActivityStopList = new ArrayList<>();
    private static final List<Class> sFragmentStopList = new ArrayList<>();

    static {
        sActivityHideList.add(CommentActivity.class);
        sFragmentHideList.add(PaCourseInfoFragment.class);
    }

    public static AudioWidgetManager getInstance() {
        return sInstance;
    }

    private AudioWidgetManager() {
        initialize();
    }

    private void initialize() {
        initFloatPlayerView();
    }

    /**
     * Registers the lifecycle callbacks with the application, then builds the session, its initial
     * state and the notification PendingIntents. Call it before prepare or play.
     */
    public void attachService(Service service) {
        mService = service;

        ZNApplication.getAppInstance().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        initMediaSession();
        initNotification();
    }

    private void initFloatPlayerView() {
        // Created with the application context, so the view is not tied to any one activity.
        mFloatPlayerView = new FloatPlayerView(ZNApplication.getZNContext());
        // Float view events reach the same handle* methods that the session and the notification
        // use.
        mWidgetListener = new OnAudioWidgetListenerProxy(new OnAudioWidgetListener() {
            @Override
            public void onPlay() {
                handleOnPlay();
            }

            @Override
            public void onPause() {
                handleOnPause();
            }

            @Override
            public void onContentClick() {
                handOnContentClick();
            }

            @Override
            public void onStop() {
                handleOnStop();
            }
        });
        mFloatPlayerView.setListener(mWidgetListener);

        mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume pairs with a pause below. When switching activities the old one
                // pauses first, so the count goes 1, 0, 1 and the player is hidden, then re-synced
                // here.
                mAppCount++;
                isForeground = true;
                isFloatPlayerAttachToBottom = false;

                // The first match wins. A stop-list activity stops playback, a hide-list activity
                // disables the float player, and a detail activity defers to its fragments. Any
                // other activity leaves isFloatPlayerEnabled unchanged.
                if (sActivityStopList.contains(activity.getClass())) {
                    handleOnStop();
                } else if (sActivityHideList.contains(activity.getClass())) {
                    isFloatPlayerEnabled = false;
                } else if (activity instanceof DetailActivity) {
                    dealFragments(((DetailActivity) activity).getSupportFragmentManager().getFragments());
                } else if (activity instanceof DetailHWActivity) {
                    dealFragments(((DetailHWActivity) activity).getSupportFragmentManager().getFragments());
                }

                // Visibility is re-synced with needToShowFloatPlayer only while enabled; while
                // disabled the view is left as it was.
                if (isFloatPlayerEnabled) {
                    if (needToShowFloatPlayer) showFloatPlayer();
                    else hideFloatPlayer();
                }

                ZNLog.d(TAG, "onActivityResumed_" + activity.getClass().getSimpleName() + "_" + isFloatPlayerEnabled);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Each pause flips attachment to bottom, and the next resume flips it back.
                mAppCount--;
                isFloatPlayerAttachToBottom = true;

                // Leaving a hide-list activity, or a DetailActivity or DetailHWActivity holding a
                // hide-list fragment, turns the float player back on. This undoes the disabling done
                // on resume.
                if (sActivityHideList.contains(activity.getClass())) {
                    isFloatPlayerEnabled = true;
                } else if (activity instanceof DetailActivity || activity instanceof DetailHWActivity) {
                    List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (sFragmentHideList.contains(fragment.getClass())) {
                            isFloatPlayerEnabled = true;
                            break;
                        }
                    }
                }

                // When no activity is resumed, as when the app goes to the background, the player
                // is hidden and showFloatPlayer refuses until the next resume.
                if (mAppCount <= 0) {
                    isForeground = false;

                    hideFloatPlayer();
                }

                ZNLog.d(TAG, "onActivityPaused_" + activity.getClass().getSimpleName() + "_" + isFloatPlayerEnabled);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Re-syncs visibility after an activity stops; showFloatPlayer still returns early
                // if no activity is resumed.
                if (isFloatPlayerEnabled) {
                    if (needToShowFloatPlayer) showFloatPlayer();
                    else hideFloatPlayer();
                }

                ZNLog.d(TAG, "onActivityStopped_" + activity.getClass().getSimpleName() + "_" + isFloatPlayerEnabled);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }

    /**
     * Walks the fragments in order and acts only on the first match. A stop-list fragment, or an
     * exam or exam-training WebViewFragmentNew, calls handleOnStop; a hide-list fragment clears
     * isFloatPlayerEnabled. For example, fragments [X, PaCourseInfoFragment] disable the float
     * player; with no match the flag keeps its value.
     */
    private void dealFragments(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (sFragmentStopList.contains(fragment.getClass())) {
                handleOnStop();
                return;
            }

            if (sFragmentHideList.contains(fragment.getClass())) {
                isFloatPlayerEnabled = false;
                return;
            }

            if (fragment instanceof WebViewFragmentNew) {
                WebViewFragmentNew wvfn = (WebViewFragmentNew) fragment;
                if (wvfn.getType() == WebViewType.EXAM || wvfn.getType() == WebViewType.EXAM_TRAINING) {
                    handleOnStop();
                    return;
                }
            }
        }
    }

    /**
     * Returns null until both metadata and playback state exist, and callers then skip notify or
     * startForeground. The actions are added in order: play/pause first, then next when allowed.
     */
    private Notification createNotification() {
        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }

        MediaDescriptionCompat description = mMetadata.getDescription();
        NotificationCompat.Builder builder;

        // On Android O and later the channel must exist before the builder posts with CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        builder = new NotificationCompat.Builder(mService, CHANNEL_ID);

        int playPauseId = addActions(builder);

        Bitmap art = mMetadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);

        // Huawei devices on Android 5.0 or 5.1 get a plain notification; elsewhere the compact
        // media view shows the play/pause button and a cancel button that fires the stop intent.
        if (isSupportStyle()) {
            android.support.v4.media.app.NotificationCompat.MediaStyle style = new android.support.v4.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(playPauseId)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(mStopIntent);
            builder.setStyle(style);
        }

        // Swiping the notification away or pressing its cancel button both send
        // INTENT_ACTION_STOP, and tapping the body sends INTENT_ACTION_OPEN_DETAIL.
        builder.setDeleteIntent(mStopIntent)
                .setSmallIcon(R.drawable.audio_notification_icon_default)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setContentIntent(mOpenIntent)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setProgress((int) mPlaybackState.getPosition(),
                        (int) mMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION), true);
        if (art != null) {
            builder.setLargeIcon(art);
        }
        // Decides the ongoing flag last, after every other builder setting.
        setNotificationPlaybackState(builder);
        return builder.build();
    }

    /**
     * Returns false only when the brand or manufacturer contains huawei and the SDK level is 21 or
     * 22. For example, a Huawei on SDK 23 returns true, and any other brand on SDK 22 returns
     * true.
     */
    private boolean isSupportStyle() {
        //华为 Android 5.0/5.1 机型不使用 MediaStyle
        return !(Build.BRAND.toLowerCase().contains("huawei")
                || Build.MANUFACTURER.toLowerCase().contains("huawei")) || !(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Returns the index of the play/pause action, which is always 0 because it is added first;
     * MediaStyle shows that index in the compact view.
     */
    private int addActions(NotificationCompat.Builder builder) {
        int playPauseButtonPosition = 0;

        int playPauseIcon;
        String playPauseLabel;
        PendingIntent intent;

        // Shows pause only while playing, and play in every other state, including paused,
        // skipping and none.
        if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            playPauseIcon = R.drawable.ic_audio_notification_pause;
            playPauseLabel = "pause";
            intent = mPauseIntent;
        } else {
            playPauseIcon = R.drawable.ic_audio_notification_play;
            playPauseLabel = "play";
            intent = mPlayIntent;
        }
        builder.addAction(new NotificationCompat.Action(playPauseIcon, playPauseLabel, intent));


        // The next button appears only if the state's action mask has skip-to-next.
        // initMediaSession sets that bit, and setPlaybackState keeps the mask by copying the
        // previous state.
        if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            builder.addAction(R.drawable.ic_audio_notification_next, "next", mNextIntent);
        }

        return playPauseButtonPosition;
    }

    /**
     * With no state, or before startNotification has succeeded, it drops foreground status and
     * returns. Otherwise the notification is ongoing, so the user cannot swipe it away, only while
     * playing.
     */
    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
        if (mPlaybackState == null || !isStarted) {
            mService.stopForeground(true);
            return;
        }

        boolean show = mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING;
        builder.setOngoing(show);
    }

    /**
     * Creates Notification Channel. This is required in Android O+ to display notifications.
     */
    private void createNotificationChannel() {
        // Creates the channel only the first time; later calls find it and skip. Low importance
        // keeps updates silent.
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(TAG);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 初始化MediaSession
     */
    private void initMediaSession() {
        // Hardware media buttons are routed through the support library's MediaButtonReceiver
        // component.
        mMediaSession = new MediaSessionCompat(mService, TAG, new ComponentName(mService.getPackageName(),
                MediaButtonReceiver.class.getName()), null);
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                handleOnPlay();
            }

            @Override
            public void onPause() {
                handleOnPause();
            }

            @Override
            public void onSkipToNext() {
                handleOnNext();
            }

            @Override
            public void onSkipToPrevious() {
                handleOnPrevious();
            }

            @Override
            public void onStop() {
                handleOnStop();
            }
        });
        // Actions the session advertises; every setPlaybackState carries this mask forward.
        long actions =
                PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
        // Starts in STATE_NONE with an unknown position, so addActions shows play until a playing
        // state arrives.
        mPlaybackState = new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                        1.0f, SystemClock.elapsedRealtime())
                .build();
    }

    /**
     * 初始化Notification
     */
    private void initNotification() {
        mNotificationManager = (NotificationManager) ZNApplication.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        String pkg = ZNApplication.getAppInstance().getPackageName();
        // Each intent is limited to this app's package and reaches this receiver once
        // startNotification registers it. FLAG_CANCEL_CURRENT replaces a matching PendingIntent
        // left from an earlier attach.
        mPauseIntent = PendingIntent.getBroadcast(ZNApplication.getAppInstance(), REQUEST_CODE,
                new Intent(INTENT_ACTION_PAUSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mPlayIntent = PendingIntent.getBroadcast(ZNApplication.getAppInstance(), REQUEST_CODE,
                new Intent(INTENT_ACTION_PLAY).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mNextIntent = PendingIntent.getBroadcast(ZNApplication.getAppInstance(), REQUEST_CODE,
                new Intent(INTENT_ACTION_NEXT).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mOpenIntent = PendingIntent.getBroadcast(ZNApplication.getAppInstance(), REQUEST_CODE,
                new Intent(INTENT_ACTION_OPEN_DETAIL).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mStopIntent = PendingIntent.getBroadcast(ZNApplication.getAppInstance(), REQUEST_CODE,
                new Intent(INTENT_ACTION_STOP).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Removes every notification this app has posted, so none is left from an earlier run.
        mNotificationManager.cancelAll();
    }

    /**
     * Copies the previous state to keep its actions and stamps the update time so the session can
     * extrapolate position. The session stays active unless the state is none or stopped. Stopped
     * or none removes the notification, and any other state reposts it under the same id.
     * Exceptions are printed and not rethrown.
     */
    private void setPlaybackState(int state, long position) {
        try {
            mPlaybackState = new PlaybackStateCompat.Builder(mPlaybackState)
                    .setState(state, position, 1.0f, SystemClock.elapsedRealtime())
                    .build();
            mMediaSession.setPlaybackState(mPlaybackState);
            mMediaSession.setActive(state != PlaybackStateCompat.STATE_NONE &&
                    state != PlaybackStateCompat.STATE_STOPPED);

            if (mPlaybackState.getState() == PlaybackStateCompat.STATE_STOPPED ||
                    mPlaybackState.getState() == PlaybackStateCompat.STATE_NONE) {
                stopNotification();
            } else {
                Notification notification = createNotification();
                if (notification != null) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the metadata, publishes it to the session, and reposts the notification when one can
     * be built.
     */
    private void setMetadata(MediaMetadataCompat metadata) {
        mMetadata = metadata;
        mMediaSession.setMetadata(mMetadata);
        Notification notification = createNotification();
        if (notification != null) {
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Shows the view only while the gate is on and some activity is resumed; its position follows
     * isFloatPlayerAttachToBottom.
     */
    private void showFloatPlayer() {
        if (!isFloatPlayerEnabled || !isForeground) {
            return;
        }

        mFloatPlayerView.showFloatPlayer(isFloatPlayerAttachToBottom);
    }

    public void setNeedToShowFloatPlayer(boolean needToShowFloatPlayer) {
        this.needToShowFloatPlayer = needToShowFloatPlayer;
    }

    private void hideFloatPlayer() {
        mFloatPlayerView.hideFloatPlayer();
    }

    public boolean isFloatPlayerAttached() {
        return mFloatPlayerView.isAttached();
    }

    /**
     * Handles the five actions from the notification's PendingIntents and logs any other action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case INTENT_ACTION_PAUSE:
                    handleOnPause();
                    break;
                case INTENT_ACTION_PLAY:
                    handleOnPlay();
                    break;
                case INTENT_ACTION_OPEN_DETAIL:
                    handOnContentClick();
                    break;
                case INTENT_ACTION_NEXT:
                    handleOnNext();
                    break;
                case INTENT_ACTION_STOP:
                    handleOnStop();
                    break;
                default:
                    ZNLog.w(TAG, "Unknown intent ignored. Action=" + action);
            }
        }
    }

    /**
     * Each handle* method forwards to the listener if one is set; events that arrive before
     * setListener are dropped.
     */
    private void handleOnPlay() {
        if (null != mListener) {
            mListener.onPlay();
        }
    }

    private void handleOnPause() {
        if (null != mListener) {
            mListener.onPause();
        }
    }

    private void handOnContentClick() {
        if (null != mListener) {
            mListener.onContentClick();
        }
    }

    private void handleOnNext() {
        if (null != mListener) {
            mListener.onSkipToNext();
        }
    }

    private void handleOnPrevious() {
        if (null != mListener) {
            mListener.onSkipToPrevious();
        }
    }

    private void handleOnStop() {
        if (null != mListener) {
            mListener.onStop();
        }
    }

    /**
     * Sets all three flags to one value, overriding the lifecycle bookkeeping until the next
     * callback changes them.
     */
    public void strongMakeShow(boolean isShow) {
        isFloatPlayerEnabled = isShow;
        isForeground = isShow;
        isFloatPlayerAttachToBottom = isShow;
    }

    @Override
    public void prepare(String uri, String iconUrl, String title, String subTitle, long duration, boolean isCached) {
        ZNLog.d(TAG, String.format("prepare:url=%s | iconUrl=%s | title=%s | subTitle=%s | duration=%s", uri, iconUrl, title, subTitle, duration));

        // 更新元数据
        mMetadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(uri.hashCode()))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subTitle)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .build();
        setMetadata(mMetadata);

        // The icon is loaded as a 60 dp square, converted to pixels for the current density.
        int size = SizeUtils.dp2pix(ZNApplication.getAppInstance(), 60.0f);

        // 加载图片
        Glide.with(mService)
                .load(iconUrl)
                .asBitmap()
                .override(size, size)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    // Sets both display icon and album art; createNotification reads the album art
                    // as the large icon.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // 更新元数据,增加图片
                        mMetadata = new MediaMetadataCompat.Builder(mMetadata)
                                .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, resource)
                                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, resource)
                                .build();
                        setMetadata(mMetadata);
                    }
                });

        // The float view gets the raw values, including the cached flag that the session metadata
        // does not hold.
        mFloatPlayerView.prepare(uri, iconUrl, title, subTitle, duration, isCached);
    }

    public boolean isShowFragment() {
        return false;
    }

    /**
     * Raises the show intent, starts the float view, moves the session to playing at position 0
     * and starts the foreground notification. isShowFragment returns false here, so the gate flags
     * come only from the lifecycle callbacks or strongMakeShow.
     */
    @Override
    public void play() {
        needToShowFloatPlayer = true;

        if (isShowFragment()) {
            isFloatPlayerEnabled = true;
            isForeground = true;
        }

        mFloatPlayerView.play();
        showFloatPlayer();

        // State is set before startNotification so createNotification sees playing and picks the
        // pause button.
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING, 0);
        startNotification();
    }

    @Override
    public void pause() {
        mFloatPlayerView.pause();

        // Position is reported as unknown; the notification switches to the play button and is no
        // longer ongoing.
        setPlaybackState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN);
    }

    @Override
    public void setProgress(long progress) {
        mFloatPlayerView.setProgress(progress);

        // Each progress update sets the playing state again with the new position, which rebuilds
        // and reposts the notification.
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING, progress);
    }

    @Override
    public void skipToNext() {
        // A skipping state keeps the notification but shows the play button, because addActions
        // shows pause only for STATE_PLAYING.
        setPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN);
    }

    @Override
    public void skipToPrevious() {
        setPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN);
    }

    /**
     * Clears the show intent and hides the view. setPlaybackState with STATE_STOPPED already calls
     * stopNotification, so the later call finds isStarted false and does nothing.
     */
    @Override
    public void stop() {
        needToShowFloatPlayer = false;

        mFloatPlayerView.stop();
        hideFloatPlayer();

        setPlaybackState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN);
        stopNotification();
    }

    @Override
    public void release() {
        if (mFloatPlayerView != null) {
            mFloatPlayerView.release();
        }
        // Clearing the gate keeps the float player hidden, whatever the lifecycle callbacks do,
        // until strongMakeShow or a hide-list pause sets it again.
        isFloatPlayerEnabled = false;
        stopNotification();
        ZNApplication.getAppInstance().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    @Override
    public void setListener(OnAudioWidgetListener listener) {
        this.mListener = listener;
    }

    /**
     * 请求展示系统通知
     */
    public void startNotification() {
        if (!isStarted) {
            Notification notification = createNotification();
            if (notification != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(INTENT_ACTION_NEXT);
                filter.addAction(INTENT_ACTION_PAUSE);
                filter.addAction(INTENT_ACTION_PLAY);
                filter.addAction(INTENT_ACTION_OPEN_DETAIL);
                filter.addAction(INTENT_ACTION_STOP);
                // Register broadcast receiver for playback control actions
                mService.registerReceiver(this, filter);
                mService.startForeground(NOTIFICATION_ID, notification);
                isStarted = true;
            }
        }
    }

    /**
     * 停止展示系统通知
     */
    private void stopNotification() {
        // Clears isStarted first so repeated calls are no-ops. Cancel and unregister share one
        // try, so an unregistered receiver is ignored, and foreground status is then dropped.
        if (isStarted) {
            isStarted = false;
            try {
                mNotificationManager.cancel(NOTIFICATION_ID);
                mService.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
                // ignore if the receiver is not registered.
            }
            mService.stopForeground(true);
        }
    }

    /**
     * Hands the event helper to the proxy that wraps the float view's listener.
     */
    public void setCourseEventHelper(CourseEventHelper eventHelper) {
        mWidgetListener.setEventHelper(eventHelper);
    }
}
