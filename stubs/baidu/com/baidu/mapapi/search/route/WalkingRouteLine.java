/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a route on foot.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    WalkingRouteLine(int distance, int duration, List<WalkingStep> steps) {
        super(distance, duration, steps);
    }

    public static class WalkingStep extends RouteStep {
        WalkingStep(String instructions, LatLng entrance, LatLng exit) {
            super(instructions, entrance, exit);
        }
    }
}
