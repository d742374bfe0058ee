/*
 * A started service that plays audio by URL, driven by intents carrying url, action and loop
 * extras built by the three static helpers. Each URL maps to one MediaPlayer in players, and
 * preparedPlayers records which players have finished asynchronous preparation, so a resume calls
 * start only on those. Start creates a player when none exists, preferring the locally cached file
 * from FilePreLoadHelp, and plays it once prepared. Pause swaps in a prepared listener that does
 * not start playback. Stop, completion and error each release the player and forget it, and
 * completion also broadcasts an end action with the URL.
 */
package com.pingan.module.course_detail.other;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public class AudioService extends Service {

    private static String TAG = "AudioService";

    /**
     * Values of the "action" extra; an intent without that extra is treated as start.
     */
    public static final int ACTION_START = 0;
    public static final int ACTION_PAUSE = 1;
    public static final int ACTION_STOP = 2;

    /**
     * One player per URL; a null URL is also a usable HashMap key.
     */
    HashMap<String, MediaPlayer> players = new HashMap<>();
    /**
     * MediaPlayer may only be started once prepared, so resuming checks this set rather than
     * calling start on a player still preparing.
     */
    HashSet<MediaPlayer> preparedPlayers = new HashSet<>();

    /**
     * 启动服务开始播放
     *
     * @param context
     * @param url
     */
    public static void startPlayUrl(Context context, String url, boolean isloop) {
        Intent intent = new Intent();
        intent.setClass(context, AudioService.class);
        intent.putExtra("url", url);
        intent.putExtra("action", ACTION_START);
        intent.putExtra("loop", isloop);
        context.startService(intent);
    }

    /**
     * 启动服务暂停播放
     *
     * @param context
     * @param url
     */
    public static void pausePlayUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, AudioService.class);
        intent.putExtra("url", url);
        intent.putExtra("action", ACTION_PAUSE);
        context.startService(intent);
    }

    /**
     * 启动服务停止播放
     *
     * @param context
     * @param url
     */
    public static void stopPlayUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, AudioService.class);
        intent.putExtra("url", url);
        intent.putExtra("action", ACTION_STOP);
        context.startService(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception while handling a command is printed and the command is dropped.
        try {
            String url = intent.getStringExtra("url");
            boolean isLoop = intent.getBooleanExtra("loop", false);
            int action = intent.getIntExtra("action", ACTION_START);
            ZNLog.d(TAG, "url = " + url + " action = " + action);
            MediaPlayer player = players.get(url);
            switch (action) {
                case ACTION_START:
                    if (player == null) {
                        player = initMeidiaPlayerAndPlay(url, isLoop);
                        players.put(url, player);
                    } else if (!player.isPlaying() && preparedPlayers.contains(player)) {
                        player.start();
                    }
                    // Reinstalled on every start so that a player paused during preparation, whose
                    // listener was swapped, starts once prepared. An already-prepared player does
                    // not call it again.
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            preparedPlayers.add(mp);
                            mp.start();
                        }
                    });

                    break;
                case ACTION_PAUSE:
                    // Replacing the listener stops a still-preparing player from starting itself
                    // after a pause; it only records that it is ready.
                    if (player != null)
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                preparedPlayers.add(mp);
                            }
                        });
                    if (player != null && player.isPlaying())
                        player.pause();
                    break;
                case ACTION_STOP:
                    if (player != null) {
                        // Released before removal, so a later start for the same URL creates a
                        // fresh player.
                        release(player);
                        players.remove(url);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Prepares asynchronously and returns at once, and playback begins from the prepared listener
     * set by the caller. Any exception, such as a rejected data source, yields null.
     */
    private MediaPlayer initMeidiaPlayerAndPlay(final String url, boolean isLoop) {
        ZNLog.d(TAG, "initMeidiaPlayerAndPlay() called : url = [" + url + "]");
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            String fileLocal = FilePreLoadHelp.getH5LoaderFile(url);
            // For example, getH5LoaderFile returns an empty path when storage is unavailable, and
            // the remote URL is used instead.
            if (TextUtils.isEmpty(fileLocal) || !new File(fileLocal).exists()) {
                // 本地不存在，使用网络地址
                mediaPlayer.setDataSource(url);
            } else {
                // 使用本地缓存
                ZNLog.d(TAG, "initMeidiaPlayerAndPlay() 使用本地路径 fileLocal = " + fileLocal);
                mediaPlayer.setDataSource(fileLocal);
            }
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ZNLog.d(TAG, "onCompletion");
                    try {
                        // The player is forgotten before it is released, so the next start for
                        // this URL builds a new one; the broadcast then tells listeners which URL
                        // ended.
                        players.remove(url);
                        release(mp);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.audioplayerend");
                        intent.putExtra("url", url);
                        sendBroadcast(intent);
                    } catch (IllegalStateException ex) {
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ZNLog.d(TAG, "onError");
                    try {
                        players.remove(url);
                        release(mp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false marks the error as unhandled, and the platform then also
                    // calls the completion listener.
                    return false;
                }
            });
            return mediaPlayer;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The player leaves the prepared set first, then is stopped, reset and released.
     */
    private void release(MediaPlayer mp) {
        if(mp != null){
            preparedPlayers.remove(mp);
            mp.stop();
            mp.reset();
            mp.release();
        }
    }

    @Override
    public void onDestroy() {
        // Only players that are playing at this moment are stopped and released here.
        for (String key : players.keySet()) {
            MediaPlayer player = players.get(key);
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only as a started service.
        return null;
    }
}
