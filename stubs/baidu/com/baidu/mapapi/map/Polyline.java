/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a line through points on
 * the map, such as a route, drawn under the markers.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final BaiduMap map;
    final List<LatLng> points;
    final int color;
    final int width;

    Polyline(BaiduMap map, List<LatLng> points, int color, int width) {
        this.map = map;
        this.points = new ArrayList<>(points);
        this.color = color;
        this.width = width;
    }

    /** Takes the line off the map; nothing happens if it is already off. */
    public void remove() {
        map.remove(this);
    }
}
