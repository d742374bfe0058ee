package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

/**
 * description:: act as IWheelDayPicker's interface
 */
public interface IWheelDayPicker {
    /**
     * set selected day
     *
     * @param day Date: the day would be selected
     */
    void setSelectedDay(int day);

    /**
     * get current day
     *
     * @return Date: current day
     */
    int getCurrentDay();

    /**
     * get selected day
     *
     * @return Date: selected day
     */
    int getSelectedDay();

    /**
     * month changed listener
     *
     * @param year  Date: current year
     * @param month Date: current month
     * @return Date: the day count of month
     */
    int onMonthChanged(int year, int month);
}
