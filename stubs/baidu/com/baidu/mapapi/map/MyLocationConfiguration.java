/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): how the map shows the
 * user's location. With a configuration the map draws the icon at the location data, turned to its
 * direction; in FOLLOWING mode a new position also moves the map's center there.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        FOLLOWING
    }

    final LocationMode mode;
    final BitmapDescriptor icon;

    public MyLocationConfiguration(LocationMode mode, BitmapDescriptor icon) {
        this.mode = mode;
        this.icon = icon;
    }
}
