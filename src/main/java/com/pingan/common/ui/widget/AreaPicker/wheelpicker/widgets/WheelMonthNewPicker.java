/*
 * Shows the months 1 to 12 as a wheel and keeps a stored 1-based selected month. The constructor
 * fills the list and selects the current month. onYearChanged ignores the year, rebuilds the same
 * twelve months and returns the value under the wheel. Outside calls to setData are refused.
 */
package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.common.ui.widget.AreaPicker.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description [月份选择器组件]
 * @deprecated
 */

@Deprecated
public class WheelMonthNewPicker extends WheelPicker implements IWheelMonthPicker {
    public WheelMonthNewPicker(Context context) {
        this(context, null);
    }

    public WheelMonthNewPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateMonth(1);
        mSelectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        updateSelectedMonth();
    }

    private int mSelectedMonth;

    private void updateMonth(int start) {
        List<Integer> months = new ArrayList<>();
        // A start of 1 gives 1 to 12; every call here passes 1.
        for (int i = start; i <= 12; i++) {
            months.add(i);
        }

        super.setData(months);
    }

    private void updateSelectedMonth() {
        if (mSelectedMonth < 1) {
            return;
        }
        // The list starts at January, so month m sits at position m - 1; a month below 1 selects
        // nothing.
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
            // A negative position means nothing is selected, so the first month is selected and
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
        // Rebuilding does not re-select, so the value returned is whatever position the wheel
        // holds now.
        updateMonth(1);

        return getCurrentMonth();
    }
}
