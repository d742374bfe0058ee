/*
 * Drives the day and month wheels directly through onMonthChanged, onYearChanged and
 * setSelectedDay or setSelectedMonth, without any touch input. onMonthChanged returns the number
 * of days the wheel now lists, and the selection is clamped into the list or the DateRange.
 */
package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pingan.common.ui.widget.AreaPicker.wheelpicker.model.DateRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The day and month wheels on the WheelPicker core: day lists per month, clamping, ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelDatePickerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dayWheelFollowsTheMonthLengthAndLeapYears() {
        WheelDayNewPicker picker = new WheelDayNewPicker(context);
        // Calendar months are zero-based, so JANUARY is 0; the wheel is set to a 31-day month
        // first.
        picker.onMonthChanged(2024, Calendar.JANUARY);
        picker.setSelectedDay(31);
        assertEquals(31, picker.getCurrentDay());

        // February 2024 is a leap month, so the wheel lists 29 days and getData has 29 entries.
        assertEquals(29, picker.onMonthChanged(2024, Calendar.FEBRUARY));
        assertEquals(29, picker.getData().size());
        // February 2023 is not a leap month, so it lists 28.
        assertEquals(28, picker.onMonthChanged(2023, Calendar.FEBRUARY));
    }

    @Test
    public void monthBeyondTheListSelectsTheLastMonth() {
        WheelMonthPicker picker = new WheelMonthPicker(context);
        picker.onYearChanged(2000);
        // 13 is past the end of the 12-month list, so the last month, 12, is chosen.
        picker.setSelectedMonth(13);
        assertEquals(12, picker.getCurrentMonth());
    }

    @Test
    public void dayWheelWithARangeStartsAtTheRangeStart() {
        WheelDayPicker picker = new WheelDayPicker(context);
        // The range runs from 10 January to 5 March 2024.
        picker.setDateRange(new DateRange(new GregorianCalendar(2024, Calendar.JANUARY, 10),
                new GregorianCalendar(2024, Calendar.MARCH, 5)));
        picker.onMonthChanged(2024, Calendar.JANUARY);
        // Day 1 of January lies before the range start, so the selection moves up to day 10.
        picker.setSelectedDay(1);
        assertEquals(10, picker.getCurrentDay());

        picker.setSelectedDay(30);
        // March is cut off at the range end, so onMonthChanged reports 5 days.
        assertEquals(5, picker.onMonthChanged(2024, Calendar.MARCH));
    }

    @Test
    public void dayPickedInTheRangesStartMonthIsThatDay() {
        WheelDayPicker picker = new WheelDayPicker(context);
        picker.setDateRange(new DateRange(new GregorianCalendar(2024, Calendar.JANUARY, 10),
                new GregorianCalendar(2024, Calendar.MARCH, 5)));
        picker.onMonthChanged(2024, Calendar.JANUARY);
        // Day 15 lies inside the range in its start month, so it is kept, and getCurrentDay and
        // getSelectedDay both give 15.
        picker.setSelectedDay(15);
        assertEquals(15, picker.getCurrentDay());
        assertEquals(15, picker.getSelectedDay());
    }
}
