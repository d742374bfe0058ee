/*
 * Shows the days of one month as a wheel of the integers 1 up to that month's length, and keeps a
 * stored selected day clamped into that list. The constructor fills the list for today's year and
 * month, then selects today. onMonthChanged rebuilds the list for a new year and zero-based month,
 * clamps the stored day again and returns the value now under the wheel. updateDay must run before
 * updateSelectedDay, because the clamp reads the maxDate that updateDay sets. Outside calls to
 * setData are refused, so only updateDay replaces the list.
 */
package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.common.ui.widget.AreaPicker.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description [日期选择器组件]
 * @deprecated
 */

@Deprecated
public class WheelDayNewPicker extends WheelPicker implements IWheelDayPicker{
    public WheelDayNewPicker(Context context) {
        this(context, null);
    }

    public WheelDayNewPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        Calendar c = Calendar.getInstance();
        updateDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH));

        mSelectedDay = c.get(Calendar.DAY_OF_MONTH);

        updateSelectedDay();
    }

    private int mSelectedDay;

    private void updateDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before year and month so that a large current day, such as the 31st,
        // cannot roll the date into the next month. For year 2024 and month 1 the actual maximum
        // is then 29.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        maxDate = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> days = new ArrayList<>();
        for (int i = 1; i <= maxDate; i++) {
            days.add(i);
        }
        super.setData(days);
    }

    private void updateSelectedDay() {
        if (mSelectedDay > maxDate) {
            mSelectedDay = maxDate;
        } else if (mSelectedDay < 1) {
            mSelectedDay = 1;
        }
        if (mSelectedDay < 1) {
            return;
        }
        // Items start at day 1, so day d sits at position d - 1.
        setSelectedItemPosition(mSelectedDay - 1);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    @Override
    public int getSelectedDay() {
        return mSelectedDay;
    }

    @Override
    public void setSelectedDay(int day) {
        this.mSelectedDay = day;
        updateSelectedDay();
    }

    @Override
    public int getCurrentDay() {
        int position;
        List data = getData();
        if (data == null || data.size() == 0) {
            return 1;
        } else {
            // A negative position means nothing is selected, so the stored day is reset to 1 and
            // the first item is selected before it is read.
            position = getCurrentItemPosition();
            if (position < 0) {
                mSelectedDay = 1;
                setSelectedItemPosition(0, false);
                position = getCurrentItemPosition();
            }
            // Items are turned into text and parsed back, so any item type whose text is a number
            // can be read.
            return Integer.valueOf(String.valueOf(getData().get(position)));
        }
    }

    private int maxDate;
    @Override
    public int onMonthChanged(int year, int month) {
        updateDay(year, month);
        updateSelectedDay();

        return getCurrentDay();
    }
}
