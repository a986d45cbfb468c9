/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): receives the answers of
 * a RoutePlanSearch, one call per search.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetMassTransitRouteResult(MassTransitRouteResult result);
}
