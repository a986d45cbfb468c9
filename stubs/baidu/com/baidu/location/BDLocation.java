/*
 * Stand-in for the Baidu map SDK, its location part (not to be had from a package registry): a
 * location fix, its point in degrees and its accuracy radius in meters. The app's BaiduMapUtils
 * makes it from a setting; nothing here locates the device.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;

    public BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
