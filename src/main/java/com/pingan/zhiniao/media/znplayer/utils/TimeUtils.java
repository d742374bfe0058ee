/*
 * A single shared instance formats calendar dates and playback times. Dates use the local clock
 * shifted by the offset from ZhiNiaoCourseManager. The SimpleDateFormat and Formatter fields are
 * reused across calls, so state carries over from one call to the next.
 */
package com.pingan.zhiniao.media.znplayer.utils;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    private SimpleDateFormat df = null;
    protected StringBuilder mFormatBuilder;
    protected Formatter mFormatter;

    private TimeUtils() {
        df = new SimpleDateFormat("yyyy-MM-dd");
        // Dates are always rendered in the GMT+8 zone, whatever zone the device uses.
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        mFormatBuilder = new StringBuilder();
                mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    private static class TimeUtilHelper {
        public static TimeUtils timeUtil = new TimeUtils();
    }

    public static TimeUtils getInstance() {
        return TimeUtilHelper.timeUtil;
    }

    /**
     * 获取正确的服务器时间
     */
    public static long getTime() {
        // getDifTime is added to the local clock, so a positive offset moves the result later.
        return System.currentTimeMillis() + ZhiNiaoCourseManager.getInsatance().getDifTime();
    }


    /**
     * 获取系统时间
     *
     * @param format 需要的格式
     * @return 返回当前系统时间, 默认格式 yyyy-MM-dd
     */
    public String getCurrentDate(String format) {
        if (format != null && format.length() != 0) {
            // applyPattern changes the shared format, so the new pattern stays in force for later
            // calls that pass null or an empty string.
            df.applyPattern(format);
        }
        return df.format(getTime());
    }


    /**
     * @param timeMs 毫秒
     * @return string
     */
    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Example: 3,725,000 ms is 3725 s, which gives 1:02:05. 65,000 ms gives 01:05.
        int hours = totalSeconds / 3600;

        // The builder is cleared first because the Formatter appends to it on every call.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    public String stringForTimeNoHours(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        // Whole hours are folded into minutes, so 3,725,000 ms gives 62:05.
        int minutes = ((totalSeconds / 60) % 60) + (totalSeconds / 3600) * 60;

        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private static final SimpleDateFormat YMD_NUM_FORMAT = new SimpleDateFormat("yyyyMMdd", java.util.Locale.US);


}
