/*
 * Event object carrying a single int network status; this class gives the value no meaning or
 * range.
 */
package com.pingan.common.core.data.event;

public class NetworkChangeEvent {
    private int netStatus;

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }
}
