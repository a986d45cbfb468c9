/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a point of interest
 * tapped on the map. The plain map shows none, so it never reports one.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
