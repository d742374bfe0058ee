package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

/**
 * description:: act as IWheelMonthPicker's interface
 */
public interface IWheelMonthPicker {
    /**
     * set selected month
     *
     * @param month Date: the month will be selected
     */
    void setSelectedMonth(int month);

    /**
     * get current month
     *
     * @return Date: current month
     */
    int getCurrentMonth();

    /**
     * get selected month
     *
     * @return Date: selected month
     */
    int getSelectedMonth();

    /**
     * year changed listener
     *
     * @param year Date: current year
     * @return Date: the day count of februray
     */
    int onYearChanged(int year);
}
