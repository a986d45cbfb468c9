/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): one step of a route, from
 * its entrance to its exit, with the instruction text for it.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteStep {
    private final String instructions;
    private final LatLng entrance;
    private final LatLng exit;

    protected RouteStep(String instructions, LatLng entrance, LatLng exit) {
        this.instructions = instructions;
        this.entrance = entrance;
        this.exit = exit;
    }

    public String getInstructions() {
        return instructions;
    }

    public LatLng getEntrance() {
        return entrance;
    }

    public LatLng getExit() {
        return exit;
    }
}
