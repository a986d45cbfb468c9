/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): builds the info window
 * shown over a tapped route marker; null shows none.
 */
package com.baidu.mapapi.overlayutil;

import android.view.View;

import com.baidu.mapapi.map.Marker;

public interface MarkViewInterface {
    View onMarkViewClick(Marker marker);
}
