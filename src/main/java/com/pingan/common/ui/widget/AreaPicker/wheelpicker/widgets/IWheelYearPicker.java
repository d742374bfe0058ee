package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

/**
 * The range of years the picker can show.
 */
public interface IWheelYearPicker {
    /**
     * set start year
     *
     * @param yearStart the first year
     */
    void setYearStart(int yearStart);

    /**
     * set end year
     *
     * @param yearEnd the end year
     */
    void setYearEnd(int yearEnd);

    /**
     * set year frame
     *
     * @param yearStart the first year, also be the default year
     * @param yearEnd   the end year
     */
    void setYearFrame(int yearStart, int yearEnd);

    /**
     * set selected year
     *
     * @param year the year to select
     */
    void setSelectedYear(int year);

    /**
     * get current year
     *
     * @return the current year
     */
    int getCurrentYear();

    /**
     * get the first year
     *
     * @return the first year
     */
    int getYearStart();

    /**
     * get the end year
     *
     * @return the end year
     */
    int getYearEnd();

    /**
     * get selected year
     *
     * @return selected year
     */
    int getSelectedYear();
}
