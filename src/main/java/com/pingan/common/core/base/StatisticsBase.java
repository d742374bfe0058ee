/*
 * Skeleton for timed statistics. A start overload records a begin time, keeps the caller's map and
 * runs a Timer that calls the subclass's saveStatistics at a fixed rate unless paused. end() stops
 * the timer, saves and uploads once more, then resets the state.
 */
package com.pingan.common.core.base;

import android.app.Activity;
import android.text.TextUtils;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

abstract public class StatisticsBase {
    private static final String TAG = StatisticsBase.class.getSimpleName();
    protected long mlBeginTime = 0;
    protected Map<String, String> mapInfo = new HashMap<String, String>();
    protected Timer mTimer = null;
    /**
     * Set by subclasses; while it is true, timer ticks and end() skip all saving and uploading.
     */
    protected boolean isPause = false;

    /**
     * Uses the server timestamp string and falls back to the device clock when it is empty; a
     * non-numeric string makes Long.valueOf throw.
     */
    protected long getCurrentTime() {
        String serverTimeStr =  HttpDataSource.getInstance().getTimeStamp();
        if (TextUtils.isEmpty(serverTimeStr)) {
            ZNLog.e(TAG, "getServerTime error!!!");
            return System.currentTimeMillis();
        }
        return Long.valueOf(serverTimeStr);
    }

    public void start(final Map<String, String> map, final Activity activity, long uploadTime) {
        mlBeginTime = getCurrentTime();
        mapInfo = map;
        isPause = false;

        // Cancelling any earlier timer keeps a single saving task per instance when start is
        // called again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        // Delay and period are both uploadTime, so 30000 saves first after 30 s and then every 30
        // s; Timer throws unless it is positive.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (StatisticsBase.this) {
                    if ((activity == null) || (activity.isFinishing())) {
                        // Stops later runs; this run still goes on to the pause check.
                        cancel();
                    }
                    if (!isPause) {
                        saveStatistics();
                    }
                }
            }
        }, uploadTime,uploadTime);
    }

    protected void start(final Map<String, String> map, final ZNMediaPlayer mediaPlayer, long uploadTime) {
        mlBeginTime = getCurrentTime();
        // Unlike the Activity overload, this leaves isPause unchanged.
        mapInfo = map;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (StatisticsBase.this) {
                    if (mediaPlayer == null) {
                        cancel();
                    }
                    if (!isPause) {
                        saveStatistics();
                    }
                }
            }
        }, uploadTime,uploadTime);

    }

    protected void end() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (!isPause) {
            saveStatistics();
            uploadStatistics();
        }

        mlBeginTime = 0;
        mTimer = null;
        // mapInfo is the caller's own map, so this also empties the map passed to start.
        mapInfo.clear();
    }


    abstract protected void saveStatistics();

    abstract public void uploadStatistics();

    protected String getServerHost()
    {
        return EnvConfig.getConfig("SERVER_HOST");
    }

    public static String formatTime(long milliseconds) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fixed UTC+8 whatever the device zone, so 0 formats as 1970-01-01 08:00:00.
        simpleDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDate.format(new Date(milliseconds));

    }

}
