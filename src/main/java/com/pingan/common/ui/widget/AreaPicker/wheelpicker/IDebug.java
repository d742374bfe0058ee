package com.pingan.common.ui.widget.AreaPicker.wheelpicker;

public interface IDebug {
    /**
     * Set Whether open the log, default false
     *
     * @param debug true means open, false means close
     */
    void setDebug(boolean debug);
}
