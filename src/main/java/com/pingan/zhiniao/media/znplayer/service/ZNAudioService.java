/*
 * Started service that plays audio URLs on behalf of H5 pages. The static helpers send start,
 * pause or stop intents, and onStartCommand acts on them against the player kept for that URL.
 * Each player is keyed by its URL, so one URL has at most one player. On completion a player is
 * released and ZNMessageManager broadcasts an audio-complete message carrying the URL and the
 * callback name stored at first start.
 */
package com.pingan.zhiniao.media.znplayer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pingan.college.media.player.IZNMediaPlayer;
import com.pingan.college.media.player.widget.ZNAudioPlayer;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.message.ZNMessage;
import com.pingan.zhiniao.media.znplayer.message.ZNMessageManager;
import com.pingan.zhiniao.media.znplayer.utils.FilePreLoadHelper;

import java.io.File;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * description：音频播放服务
 */

public class ZNAudioService extends Service {

    public static final int ACTION_START = 0;
    public static final int ACTION_PAUSE = 1;
    public static final int ACTION_STOP = 2;

    private static final String INTENT_URL = "intent_url";
    private static final String INTENT_LOOP = "intent_loop";
    private static final String INTENT_ACTION = "intent_action";
    private static final String INTENT_CALLBACK = "intent_callback";

    /**
     * Live players, keyed by source URL; entries are removed on stop, on completion and on error.
     */
    private HashMap<String, IZNMediaPlayer> players = new HashMap<>();
    /**
     * JS callback names by URL, used in the completion message; nothing here ever removes these
     * entries.
     */
    private HashMap<String, String> callbacks = new HashMap<>();

    public ZNAudioService() {
    }


    /**
     * The callback name is stored only when no player exists yet for this URL, so passing a
     * different callback on a later start has no effect.
     */
    public static void startPlayUrl(Context context, String url, boolean looping, String callback) {
        Intent it = new Intent();
        it.setClass(context, ZNAudioService.class);
        it.putExtra(INTENT_URL, url);
        it.putExtra(INTENT_ACTION, ACTION_START);
        it.putExtra(INTENT_LOOP, looping);
        it.putExtra(INTENT_CALLBACK, callback);
        context.startService(it);
    }

    public static void pausePlayUrl(Context context, String url) {
        Intent it = new Intent();
        it.setClass(context, ZNAudioService.class);
        it.putExtra(INTENT_URL, url);
        it.putExtra(INTENT_ACTION, ACTION_PAUSE);
        context.startService(it);
    }

    public static void stopPlayUrl(Context context, String url) {
        Intent it = new Intent();
        it.setClass(context, ZNAudioService.class);
        it.putExtra(INTENT_URL, url);
        it.putExtra(INTENT_ACTION, ACTION_STOP);
        context.startService(it);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A null intent, as when the system restarts the service, throws here and is absorbed
            // by the catch below.
            String url = intent.getStringExtra(INTENT_URL);
            boolean isLooping = intent.getBooleanExtra(INTENT_LOOP, false);
            // An intent with no action extra falls back to 0, which is ACTION_START.
            int action = intent.getIntExtra(INTENT_ACTION, 0);
            String callback = intent.getStringExtra(INTENT_CALLBACK);

            IZNMediaPlayer mp = players.get(url);
            switch (action) {
                case ACTION_START: {
                    if (mp == null) {
                        // On failure this returns null, which is stored; setOnPreparedListener
                        // below then throws into the catch, and the next start for the URL tries
                        // again.
                        mp = initMeidiaPlayerAndPlay(url, isLooping);
                        players.put(url, mp);
                        callbacks.put(url, callback);
                    } else {
                        if (!mp.isPlaying()) {
                            mp.start();
                        }
                    }
                    // The listener is set on every start because pause clears it. Playback
                    // therefore begins once preparation completes, unless a pause comes first.
                    mp.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(IMediaPlayer iMediaPlayer) {
                            iMediaPlayer.start();
                        }
                    });
                }
                break;
                case ACTION_PAUSE: {
                    if (mp != null) {
                        // Clearing the listener keeps a player that is still preparing from
                        // starting on its own after a pause.
                        mp.setOnPreparedListener(null);
                    }
                    if (mp != null && mp.isPlaying()) {
                        mp.pause();
                    }
                }
                break;
                case ACTION_STOP: {
                    if (mp != null) {
                        // Removes and frees the player but leaves its callback entry in callbacks.
                        mp.stop();
                        players.remove(url);
                        mp.release();
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The return value comes from the base Service, so the restart policy is the platform
        // default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化音频播放器&播放
     *
     * @param url
     * @param looping
     * @return
     */
    private IZNMediaPlayer initMeidiaPlayerAndPlay(final String url, boolean looping) {
        ZNMediaLog.d("initMeidiaPlayerAndPlay() called : url = [" + url + "]");

        try {
            final IZNMediaPlayer player = new ZNAudioPlayer(this);
            // A preloaded copy is used only when the helper returns a non-empty path and that file
            // exists; otherwise the URL is streamed.
            String fileLocal = FilePreLoadHelper.getH5LoaderFile(url);
            if (!TextUtils.isEmpty(fileLocal) && new File(fileLocal).exists()) {
                ZNMediaLog.d("initMeidiaPlayerAndPlay() 使用本地路径 fileLocal = " + fileLocal);
                player.setMediaPath(fileLocal);
            } else {
                player.setMediaPath(url);
            }

            player.setLooping(looping);
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    ZNMediaLog.d("onCompletion");
                    try {
                        // The player is released and removed before the message is sent, so
                        // observers that start the same URL again get a new player.
                        mp.stop();
                        players.remove(url);
                        mp.release();

                        // Op 1 is below ZHINIAO_MESSAGE_OP_PRIVATE_MAX, so only observers inside
                        // the module receive this message.
                        ZNMessage znMessage = new ZNMessage(ZNMessage.ZHINIAO_MESSAGE_OP_AUDIO_COMPLETE);
                        znMessage.extra.putString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_URL, url);
                        znMessage.extra.putString(ZNMessage.ZHINIAO_MESSAGE_EXTRA_CALLBACK, callbacks.get(url));
                        ZNMessageManager.getInsatance().send(znMessage);
                    } catch (IllegalStateException e) {

                    }

                }
            });
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    ZNMediaLog.d("onError");
                    try {
                        // On error the player leaves the map and is stopped but not released;
                        // returning false leaves the error unhandled.
                        players.remove(url);
                        iMediaPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            // Playback is not started here; the prepared listener that onStartCommand sets starts
            // it.
            return player;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void onDestroy() {
        // Only players that are playing are stopped; paused ones are left as they are, and none is
        // released or removed from the map.
        for (String url : players.keySet()) {
            IZNMediaPlayer player = players.get(url);
            if (player != null && player.isPlaying()) {
                player.stop();
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through
        // startService intents.
        return null;
    }
}
