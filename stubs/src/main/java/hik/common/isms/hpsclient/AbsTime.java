// Stand-in for the Hikvision HPSClient time type (hik.common.isms.hpsclient), not the real one:
// a local date and time, month 1-12, as the playback player takes it.
package hik.common.isms.hpsclient;

import java.util.Calendar;

public class AbsTime {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public void setYear(int year) { this.year = year; }
    public void setMonth(int month) { this.month = month; }
    public void setDay(int day) { this.day = day; }
    public void setHour(int hour) { this.hour = hour; }
    public void setMinute(int minute) { this.minute = minute; }
    public void setSecond(int second) { this.second = second; }

    /** This time in the default time zone, as epoch milliseconds. */
    public long toMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }
}
