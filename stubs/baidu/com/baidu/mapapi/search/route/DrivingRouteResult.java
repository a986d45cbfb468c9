/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): the answer to a route
 * search by car, with the taxi fares; both lists are null when no route was found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.List;

public class DrivingRouteResult {
    private final List<DrivingRouteLine> routeLines;
    private final List<TaxiInfo> taxiInfos;

    DrivingRouteResult(List<DrivingRouteLine> routeLines, List<TaxiInfo> taxiInfos) {
        this.routeLines = routeLines;
        this.taxiInfos = taxiInfos;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }

    public List<TaxiInfo> getTaxiInfos() {
        return taxiInfos;
    }
}
