/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a route by bus, with its
 * fare in yuan.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class MassTransitRouteLine extends RouteLine<MassTransitRouteLine.TransitStep> {
    private final double price;

    MassTransitRouteLine(int distance, int duration, double price, List<TransitStep> steps) {
        super(distance, duration, steps);
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public static class TransitStep extends RouteStep {
        TransitStep(String instructions, LatLng entrance, LatLng exit) {
            super(instructions, entrance, exit);
        }
    }
}
