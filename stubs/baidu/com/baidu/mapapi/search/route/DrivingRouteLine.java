/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a route by car.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    DrivingRouteLine(int distance, int duration, List<DrivingStep> steps) {
        super(distance, duration, steps);
    }

    public static class DrivingStep extends RouteStep {
        DrivingStep(String instructions, LatLng entrance, LatLng exit) {
            super(instructions, entrance, exit);
        }
    }
}
