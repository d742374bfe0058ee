/*
 * Holds an inclusive start and end date as 1-based year, month and day ints taken from two
 * Calendars. It answers which months of a given year and which days of a given month fall inside
 * the range, and whether a date lies within it. Months passed in and returned are 1 to 12 and are
 * converted back to Calendar's 0-based months only inside getDays and inRange.
 */
package com.pingan.common.ui.widget.AreaPicker.wheelpicker.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateRange {
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;

    /**
     * @param startCalendar 开始时间
     * @param endCalendar 结束时间
     */
    public DateRange(Calendar startCalendar, Calendar endCalendar) {
        mStartYear = startCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so the +1 stores January as 1; the same shift is done for the
        // end month.
        mStartMonth = startCalendar.get(Calendar.MONTH) + 1;
        mStartDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        mEndYear = endCalendar.get(Calendar.YEAR);
        mEndMonth = endCalendar.get(Calendar.MONTH) + 1;
        mEndDay = endCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getStartYear() {
        return mStartYear;
    }

    public int getStartMonth() {
        return mStartMonth;
    }

    public int getStartDay() {
        return mStartDay;
    }

    public int getEndYear() {
        return mEndYear;
    }

    public int getEndMonth() {
        return mEndMonth;
    }

    public int getEndDay() {
        return mEndDay;
    }

    /**
     * Returns the 1-based months of year that lie in the range, for example start 2020-03 and end
     * 2021-05 give 3 to 12 for 2020 and 1 to 5 for 2021.
     */
    public List<Integer> getMonths(int year) {
        // 到结束年了
        if (year == mEndYear) {
            // When start and end fall in the same year, this branch covers it, trimming both ends:
            // start 2020-03 and end 2020-05 give 3, 4, 5.
            int startMon = year == mStartYear ? mStartMonth : 1;
            return getList(startMon, mEndMonth);
        }
        // 在开始年
        else if (year == mStartYear) {
            int endMon = year == mEndYear ? mEndMonth : 12;
            return getList(mStartMonth, endMon);
        }
        // 如果此年在开始结束年中间
        else if (year <= mEndYear && year >= mStartYear) {
            int startMon = year < mStartYear ? 1 : 1;
            int endMon = year < mStartYear ? 1 : 12;
            return getList(startMon, endMon);
        }
        // Years outside the range give an empty list rather than null.
        return new ArrayList<>();
    }

    /**
     * Builds an inclusive run of ints; a start above the end gives an empty list.
     */
    private List<Integer> getList(int startIndex, int endIndex) {
        List<Integer> item = new ArrayList<>();
        for (int i = startIndex; i <= endIndex; i++) {
            item.add(i);
        }
        return item;
    }

    /**
     * Returns the in-range days of a 1-based month, for example a range of 2020-03-15 to
     * 2020-05-10 gives 15 to 31 for March, 1 to 30 for April and 1 to 10 for May; months before
     * the start or after the end give an empty list.
     */
    public List<Integer> getDays(int year, int month) {
        List<Integer> item = new ArrayList<>();
        // 如果年份在其中
        if (year >= mStartYear && year <= mEndYear) {
            // 开始年相等与月份小于开始月
            if (year == mStartYear) {
                if (month < mStartMonth) {
                    return item;
                }
            }
            if (year == mEndYear) {
                if (month > mEndMonth) {
                    return item;
                }
            }
            // A fresh Calendar keeps today's day of month, so the day is set to 1 first to keep
            // getActualMaximum on the given year and month.
            Calendar calendar = Calendar.getInstance();
            int maxDays;
            int minDays;
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            if (year == mStartYear && month == mStartMonth) {
                minDays = mStartDay;
                if (year == mEndYear && month == mEndMonth) {
                    maxDays = mEndDay;
                } else {
                    maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
            } else {
                if (year == mEndYear && month == mEndMonth) {
                    maxDays = mEndDay;
                } else {
                    maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
                minDays = 1;
            }

            return getList(minDays, maxDays);
        }
        return item;
    }

    /**
     * 判断时间 year, month, day 是否在 该范围内
     */
    public boolean inRange(int year, int month, int day) {
        // set(year, month - 1, day) changes only the date fields of each instance; the check
        // compares getTimeInMillis and is inclusive at both ends.
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        startCalendar.set(mStartYear, mStartMonth - 1, mStartDay);
        endCalendar.set(mEndYear, mEndMonth - 1, mEndDay);
        if (calendar.getTimeInMillis() >= startCalendar.getTimeInMillis() && calendar.getTimeInMillis() <= endCalendar.getTimeInMillis()) {
            return true;
        }
        return false;
    }

}
