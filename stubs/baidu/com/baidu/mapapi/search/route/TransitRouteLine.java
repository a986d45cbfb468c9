/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a city transit route
 * with the taxi fare for the same trip. This stand-in's search never answers with one (a bus
 * route comes as a MassTransitRouteLine); the class is here for the listener that receives it,
 * and a test builds one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<RouteStep> {
    private final TaxiInfo taxiInfo;

    public TransitRouteLine(int distance, int duration, TaxiInfo taxiInfo, List<RouteStep> steps) {
        super(distance, duration, steps);
        this.taxiInfo = taxiInfo;
    }

    public TaxiInfo getTaxitInfo() {
        return taxiInfo;
    }
}
