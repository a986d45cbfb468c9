package com.zenbefen.android.library.baidumap;

import android.content.Context;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.List;

/**
 * Route searches for one screen: the answer goes to its SearchRoutePlanListener and, when asked
 * for, the first route is shown on the map of the BaiduMapUtils given (no route clears it).
 */
public class BaiduSearchUtil {
    public static final int ON_FOOT = 0;
    public static final int BY_CAR = 2;
    public static final int BY_BUS = 3;

    /** The answer to getRoutePlan, one call a search. */
    public interface SearchRoutePlanListener {
        void getWalkingRouteResult(WalkingRouteResult result);

        void getDrivingRouteResult(DrivingRouteResult result);

        void getTransitRouteResult(TransitRouteResult result);

        void getMassTransitRouteResult(MassTransitRouteResult result);
    }

    private final Context context;
    private RoutePlanSearch search;
    private SearchRoutePlanListener listener;
    private BaiduMapUtils mapUtils;
    private boolean showOnMap;

    private BaiduSearchUtil(Context context) {
        this.context = context;
    }

    /** A new search utility; each screen makes one. */
    public static BaiduSearchUtil getInstance(Context context) {
        return new BaiduSearchUtil(context);
    }

    /** The map that shows the routes found. */
    public void setMapUtilToSearch(BaiduMapUtils mapUtils) {
        this.mapUtils = mapUtils;
    }

    /** Readies the search: answers go to the listener, and with showOnMap also to the map. */
    public void initRoutePlan(boolean showOnMap, SearchRoutePlanListener listener) {
        this.showOnMap = showOnMap;
        this.listener = listener;
        if (search == null) {
            search = new RoutePlanSearch(context.getMainLooper());
            search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult result) {
                    show(result.getRouteLines());
                    if (BaiduSearchUtil.this.listener != null) {
                        BaiduSearchUtil.this.listener.getWalkingRouteResult(result);
                    }
                }

                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult result) {
                    show(result.getRouteLines());
                    if (BaiduSearchUtil.this.listener != null) {
                        BaiduSearchUtil.this.listener.getDrivingRouteResult(result);
                    }
                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
                    show(result.getRouteLines());
                    if (BaiduSearchUtil.this.listener != null) {
                        BaiduSearchUtil.this.listener.getMassTransitRouteResult(result);
                    }
                }
            });
        }
    }

    /**
     * Searches a route from start to end: type 0 on foot, 2 by car, 3 by bus. The answer comes
     * later; a missing node gives a result without routes. Does nothing before initRoutePlan.
     */
    public void getRoutePlan(PlanNode start, PlanNode end, int type) {
        if (search == null) {
            return;
        }
        switch (type) {
            case ON_FOOT:
                search.walkingSearch(start, end);
                break;
            case BY_CAR:
                search.drivingSearch(start, end);
                break;
            case BY_BUS:
                search.massTransitSearch(start, end);
                break;
            default:
                throw new IllegalArgumentException("route type " + type);
        }
    }

    private void show(List<? extends RouteLine<?>> lines) {
        if (!showOnMap || mapUtils == null) {
            return;
        }
        if (lines != null && !lines.isEmpty()) {
            mapUtils.showRoute(lines.get(0));
        } else {
            mapUtils.clearRoute();
        }
    }

    /** Drops the answers not given yet. */
    public void onDestory() {
        if (search != null) {
            search.destroy();
            search = null;
        }
        listener = null;
        mapUtils = null;
    }
}
