package com.pingan.common.ui.widget.AreaPicker.wheelpicker.widgets;

/**
 * Each value returns the current selection as text.
 */
public interface IWheelAreaPicker {
    /**
     * get current province
     *
     * @return Date: province
     */
    String getProvince();

    /**
     * get current city
     *
     * @return Date: city
     */
    String getCity();

    /**
     * get current zone
     *
     * @return Date: zone
     */
    String getArea();

    /**
     * hide area
     */
    void hideArea();
}
