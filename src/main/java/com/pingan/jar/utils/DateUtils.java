/*
 * Static helpers convert between epoch-millisecond strings, Date objects and formatted text, and
 * move a caller's Calendar to its month's first or last day before formatting it. Each call builds
 * a new SimpleDateFormat with the default locale and time zone.
 */
package com.pingan.jar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * DateUtils 类是日期工具类
 */

public class DateUtils {

    //数据格式
    public static final String DATE_SIMPLE_FORMAT = "yyyy/MM/dd HH:mm";

    //格式化时间，解析失败时使用当前时间
    public static String toFormatDate(String times, String dateFmt) {
        Date date = null;
        try {
            //将时间转换为long类型
            long timeTemp = Long.parseLong(times);
            //构造date对象
            date = new Date(timeTemp);
        } catch (Exception e) {
            // Any text that is not a plain long, null included, falls back to the current time
            // instead of failing.
            date = new Date();
        }
        return toFormatDate(date, dateFmt);
    }

    //格式化日期
    public static String toFormatDate(Date date, String dateFmt) {
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat(dateFmt);
        return simpleDataFormat.format(date);
    }

    //获取日期，解析失败返回null
    public static Date toDate(String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
        }
        return date;
    }

    //获取当前时间
    public static String getCurDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    //获取最后一天的日期
    public static String getEndDateOfMonth(Calendar calendar, String format) {
    	//根据日历的规则，设置最后一天
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The passed calendar is changed in place; for example, any day in a leap-year February
        // becomes the 29th.
        return toFormatDate(calendar.getTime(), format);
    }

    //获取本月第一天的日期
    public static String getStartDateOfMonth(Calendar calendar, String format) {
    	//设置当前月份的第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 0);
        return toFormatDate(calendar.getTime(), format);
    }


}
