/*
 * Turns a comment timestamp in milliseconds into a short relative or date label, comparing against
 * the current clock.
 */
package com.pingan.module.course_detail.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 评论时间格式化
 */
public class FormatUtil {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 一分钟内为"刚刚"，一小时内为"x分钟前"，一天内为"x小时前"，今年内为"MM-dd"，更早为"yyyy-MM-dd"
     */
    public static String formatTime(Context context, long millis) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and so also yields "刚刚".
        long diff = now - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            // Whole units by integer division: 150 minutes gives 2小时前, and 59 minutes 59 seconds
            // gives 59分钟前.
            return diff / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // Years are compared in the default time zone; a comment from last year shows its year,
        // e.g. 2-day-old text crossing January 1 shows yyyy-MM-dd.
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
