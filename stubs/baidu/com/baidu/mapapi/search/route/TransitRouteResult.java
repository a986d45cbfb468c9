/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): the answer to a route
 * search; getRouteLines() is null when no route was found.
 */
package com.baidu.mapapi.search.route;

import java.util.List;

public class TransitRouteResult {
    private final List<TransitRouteLine> routeLines;

    public TransitRouteResult(List<TransitRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
