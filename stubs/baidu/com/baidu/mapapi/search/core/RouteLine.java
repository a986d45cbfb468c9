/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a route, its length in
 * meters, its time in seconds and its steps in order.
 */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final int distance;
    private final int duration;
    private final List<T> steps;

    protected RouteLine(int distance, int duration, List<T> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = new ArrayList<>(steps);
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
