/*
 * Parses the playback API's ISO 8601 time strings and plain date-time strings into Calendar,
 * formats a Calendar back to ISO text, and copies Calendar fields into the player's AbsTime. Both
 * parsers go through parse, which tries each pattern in turn on one Calendar that starts at the
 * current time.
 */
package com.ZalviNia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import hik.common.isms.hpsclient.AbsTime;

/**
 * Conversions between the time strings of the playback API, Calendar and the player's AbsTime.
 * The parsers never return null: an unreadable string gives the current time.
 */
public final class CalendarUtil {

    // e.g. 2018-05-07T14:41:57.819+08:00
    private static final String ISO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    /**
     * Tried after ISO_MILLIS, for strings whose seconds carry no fraction.
     */
    private static final String ISO_SECONDS = "yyyy-MM-dd'T'HH:mm:ssXXX";
    /**
     * The text has no zone, so it is read in the device's default zone.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private CalendarUtil() {
    }

    public static AbsTime calendarToABS(Calendar calendar) {
        AbsTime absTime = new AbsTime();
        absTime.setYear(calendar.get(Calendar.YEAR));
        // Calendar months count from 0, so January gives 1 here.
        absTime.setMonth(calendar.get(Calendar.MONTH) + 1);
        absTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        absTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        absTime.setMinute(calendar.get(Calendar.MINUTE));
        absTime.setSecond(calendar.get(Calendar.SECOND));
        return absTime;
    }

    public static Calendar yyyy_MM_dd_T_HH_mm_SSSZToCalendar(String time) {
        return parse(time, ISO_MILLIS, ISO_SECONDS);
    }

    public static String calendarToyyyy_MM_dd_T_HH_mm_SSSZ(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(ISO_MILLIS, Locale.US);
        // Formats in the calendar's own zone, so the offset matches its fields; a zone at offset
        // zero prints as Z.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static Calendar yyy_MM_dd_HH_mm_ssToCalendar(String time) {
        return parse(time, DATE_TIME);
    }

    private static Calendar parse(String time, String... patterns) {
        Calendar calendar = Calendar.getInstance();
        for (String pattern : patterns) {
            try {
                calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(time));
                return calendar;
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        // Reached only when every pattern failed, a null string included; the time is still the
        // moment of the call.
        return calendar;
    }
}
