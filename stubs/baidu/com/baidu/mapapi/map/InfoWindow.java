/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a view shown over the map
 * with its bottom center at a position, moved down by yOffset pixels (up when negative).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
