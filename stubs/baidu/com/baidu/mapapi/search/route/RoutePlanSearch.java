/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): route search without a
 * network. A route is the straight line between the two nodes: one leg, one step. Its length is
 * the great-circle distance, its time that length at a speed for the mode (on foot 5 km/h, by car
 * 30 km/h, by bus 15 km/h), the taxi fare 13 yuan for the first 3 km and 2.3 yuan a km after, the
 * bus fare 2 yuan for the first 10 km and 1 yuan more for each 5 km begun after. A node without a
 * location gives no route. The answer comes later, on the looper given.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.TaxiInfo;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {
    private static final double EARTH_RADIUS = 6371008.8;
    private static final double WALKING_SPEED = 5 / 3.6;
    private static final double DRIVING_SPEED = 30 / 3.6;
    private static final double BUS_SPEED = 15 / 3.6;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler handler;
    private OnGetRoutePlanResultListener listener;

    public RoutePlanSearch(Looper looper) {
        handler = new Handler(looper);
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void walkingSearch(PlanNode from, PlanNode to) {
        List<WalkingRouteLine> lines = null;
        Leg leg = Leg.between(from, to);
        if (leg != null) {
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(
                    "向" + leg.direction + "步行" + leg.length + "，到达终点", leg.start, leg.end);
            lines = Collections.singletonList(new WalkingRouteLine(leg.distance, leg.duration(WALKING_SPEED),
                    Collections.singletonList(step)));
        }
        final WalkingRouteResult result = new WalkingRouteResult(lines);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
    }

    public void drivingSearch(PlanNode from, PlanNode to) {
        List<DrivingRouteLine> lines = null;
        List<TaxiInfo> taxiInfos = null;
        Leg leg = Leg.between(from, to);
        if (leg != null) {
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(
                    "向" + leg.direction + "行驶" + leg.length + "，到达终点", leg.start, leg.end);
            lines = Collections.singletonList(new DrivingRouteLine(leg.distance, leg.duration(DRIVING_SPEED),
                    Collections.singletonList(step)));
            double fare = 13 + Math.max(0, leg.distance - 3000) / 1000.0 * 2.3;
            taxiInfos = Collections.singletonList(new TaxiInfo(Math.round(fare * 10) / 10f));
        }
        final DrivingRouteResult result = new DrivingRouteResult(lines, taxiInfos);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    public void massTransitSearch(PlanNode from, PlanNode to) {
        List<MassTransitRouteLine> lines = null;
        Leg leg = Leg.between(from, to);
        if (leg != null) {
            MassTransitRouteLine.TransitStep step = new MassTransitRouteLine.TransitStep(
                    "乘公交车向" + leg.direction + "行驶" + leg.length + "，到达终点", leg.start, leg.end);
            double fare = 2 + Math.ceil(Math.max(0, leg.distance - 10000) / 5000.0);
            lines = Collections.singletonList(new MassTransitRouteLine(leg.distance, leg.duration(BUS_SPEED), fare,
                    Collections.singletonList(step)));
        }
        final MassTransitRouteResult result = new MassTransitRouteResult(lines);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetMassTransitRouteResult(result);
                }
            }
        });
    }

    /** Drops the answers not given yet; later searches answer no one. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /** The straight leg between two nodes. */
    private static class Leg {
        final LatLng start;
        final LatLng end;
        final int distance;
        final String direction;
        final String length;

        private Leg(LatLng start, LatLng end) {
            this.start = start;
            this.end = end;
            double lat1 = Math.toRadians(start.latitude);
            double lat2 = Math.toRadians(end.latitude);
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(end.longitude - start.longitude);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            distance = (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a))));
            double bearing = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                    Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
            direction = DIRECTIONS[(int) Math.round((bearing + 360) % 360 / 45) % 8];
            length = distance < 1000 ? distance + "米" : String.format(Locale.US, "%.1f公里", distance / 1000.0);
        }

        static Leg between(PlanNode from, PlanNode to) {
            if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
                return null;
            }
            return new Leg(from.getLocation(), to.getLocation());
        }

        int duration(double speed) {
            return (int) Math.round(distance / speed);
        }
    }
}
