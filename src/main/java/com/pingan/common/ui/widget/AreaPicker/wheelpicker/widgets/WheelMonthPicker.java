/*
 * Shows months as a wheel of 1-based integers and keeps a stored selected month. Without a
 * DateRange, onYearChanged shows months 1 to 12, stops at the current month in the current year,
 * and shows none for year 2100. With a DateRange, the list comes from the range for that year, and
 * the selected month snaps to the closest entry that is not above it. onYearChanged returns the
 * value under the wheel without re-selecting. Outside calls to setData are refused.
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
 * @description [月份选择器组件]
 */
public class WheelMonthPicker extends WheelPicker implements IWheelMonthPicker {
    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateMonth(12);
        // Calendar months are zero-based, so 1 is added to match the list's 1-based values.
        mSelectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        updateSelectedMonth();
    }

    private int mSelectedMonth;

    private void updateMonth(int maxMonth) {
        List<Integer> months = new ArrayList<>();
        for (int i = 1; i <= maxMonth; i++) {
            months.add(i);
        }

        super.setData(months);
    }

    private void updateSelectedMonth() {
        if (mSelectedMonth < 1) {
            return;
        }
        // With a range the list may start after January, so the month's own position is selected.
        if (mRange != null) {
            List data = getData();
            int position = 0;
            for (int i = 0; i < data.size(); i++) {
                // Keeps the last position whose month is not above the wanted one. For a list of 3
                // to 12, a wanted 1 stays at position 0.
                if (Integer.valueOf(String.valueOf(data.get(i))) <= mSelectedMonth) {
                    position = i;
                }
            }
            setSelectedItemPosition(position);
            return;
        }
        // Without a range the list starts at January, so month m sits at position m - 1.
        setSelectedItemPosition(mSelectedMonth - 1);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    @Override
    public int getSelectedMonth() {
        return mSelectedMonth;
    }

    @Override
    public void setSelectedMonth(int month) {
        this.mSelectedMonth = month;
        updateSelectedMonth();
    }

    @Override
    public int getCurrentMonth() {
        int position;
        List data = getData();
        if (data == null || data.size() == 0) {
            return 1;
        } else {
            position = getCurrentItemPosition();
            // A negative position means nothing is selected, so the first item is selected and
            // month 1 is stored before reading.
            if (position < 0) {
                mSelectedMonth = 1;
                setSelectedItemPosition(0, false);
                position = getCurrentItemPosition();
            }
            return Integer.valueOf(String.valueOf(getData().get(position)));
        }
    }

    @Override
    public int onYearChanged(int year) {
        if (mRange != null) {
            super.setData(mRange.getMonths(year));
        } else {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (year == currentYear) {
                // In the current year the list stops at today's month; in May it holds 1 to 5.
                updateMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
            } else if (year == 2100) {
                // A maximum of 0 leaves the list empty, so getCurrentMonth returns 1.
                updateMonth(0);
            } else {
                updateMonth(12);
            }
        }

        return getCurrentMonth();
    }

    private DateRange mRange;

    /**
     * The range is read only on the next onYearChanged or setSelectedMonth; setting it does not
     * rebuild the current list.
     */
    public void setDateRange(DateRange dataRange) {
        this.mRange = dataRange;
    }
}
