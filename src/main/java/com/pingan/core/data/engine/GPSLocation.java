/*
 * Holds one immutable position fix: longitude, latitude, altitude and a time value. All four are
 * set in the constructor and only read back after that.
 */
package com.pingan.core.data.engine;

/**
 * 一次定位结果，交给PADataAgent.onGPSLocation
 */
public class GPSLocation {

    private final double longitude;
    private final double latitude;
    private final double altitude;
    private final long time;

    public GPSLocation(double longitude, double latitude, double altitude, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.time = time;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public long getTime() {
        return time;
    }
}
