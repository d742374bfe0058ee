/*
 * Shows the days of a month as a wheel of integers and keeps a stored selected day that follows
 * the list. Without a DateRange, updateDay builds the list from 1 to maxDate and updateSelectedDay
 * clamps the day into it. With a DateRange, onMonthChanged takes the month's days from the range,
 * and the selected day snaps to the closest list entry that is not above it. Each rebuild is
 * followed by re-selection, and getCurrentDay then returns the value under the wheel. Outside
 * calls to setData are refused.
 */
package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.common.ui.widget.AreaPicker.wheelpicker.WheelPicker;
import com.pingan.common.ui.widget.AreaPicker.wheelpicker.model.DateRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description [日期选择器组件]
 */
public class WheelDayPicker extends WheelPicker implements IWheelDayPicker {
    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        Calendar c = Calendar.getInstance();
        updateDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH));

        mSelectedDay = c.get(Calendar.DAY_OF_MONTH);

        updateSelectedDay();
    }

    private int mSelectedDay;

    private void updateDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // 如果是今年，且当前是月份
        if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month) {
            // For today's month the list stops at today; on the 14th it holds 1 to 14.
            maxDate = c.get(Calendar.DAY_OF_MONTH);
        } else if (year == 2100) {
            // Year 2100 gives maxDate 0, so the list is empty.
            maxDate = 0;
        } else {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            maxDate = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        List<Integer> days = new ArrayList<>();
        for (int i = 1; i <= maxDate; i++) {
            days.add(i);
        }
        super.setData(days);
    }

    private void updateSelectedDay() {
        // Without a range, the day is clamped to maxDate. With a range, it is clamped to the list's
        // first and last days and the matching position in that list is selected.
        if (mRange == null) {
            if (mSelectedDay > maxDate) {
                mSelectedDay = maxDate;
            } else if (mSelectedDay < 1) {
                mSelectedDay = 1;
            }
            // Reached when maxDate is 0. The clamp has set the day to 0, so no position is
            // selected.
            if (mSelectedDay < 1) {
                return;
            }
        } else {
            List data = getData();
            int size = data.size();
            int position = 0;
            for (int i = 0; i < size; i++) {
                // Keeps the last position whose day is not above the wanted one. For a list of 5
                // to 20, a wanted 3 stays at position 0 and becomes 5, and a wanted 25 ends on 20.
                if (Integer.valueOf(String.valueOf(data.get(i))) <= mSelectedDay) {
                    position = i;
                }
            }
            // An empty list selects position 0 and stores day 1.
            mSelectedDay = size > 0 ? Integer.valueOf(String.valueOf(data.get(position))) : 1;
            setSelectedItemPosition(position);
            return;
        }
        // Without a range, items start at day 1, so day d sits at position d - 1.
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
            position = getCurrentItemPosition();
            // A negative position means nothing is selected, so the first item is selected and day
            // 1 is stored before reading.
            if (position < 0) {
                mSelectedDay = 1;
                setSelectedItemPosition(0, false);
                position = getCurrentItemPosition();
            }
            return Integer.valueOf(String.valueOf(getData().get(position)));
        }
    }

    private int maxDate;

    @Override
    public int onMonthChanged(int year, int month) {
        if (mRange != null) {
            // DateRange takes a 1-based month, while month here is Calendar's zero-based one.
            super.setData(mRange.getDays(year, month+1));
            maxDate = getData().size();
        } else {
            updateDay(year, month);

        }
        updateSelectedDay();
        return getCurrentDay();
    }

    private DateRange mRange;

    /**
     * The range is read only on the next onMonthChanged or setSelectedDay; setting it does not
     * rebuild the current list.
     */
    public void setDateRange(DateRange dataRange) {
        this.mRange = dataRange;
    }

}
