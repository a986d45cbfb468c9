package com.zenbefen.android.library.baidumap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.MarkViewInterface;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives one map view: zoom, the user's location, a set of place markers and one route (its line,
 * start and end markers and a node marker a step, whose tap shows the info window that the
 * MarkViewInterface builds). The location is the configured one, "attrs/location/lat" and
 * "attrs/location/lng" in the global attrs, by default the center of Nanjing.
 */
public class BaiduMapUtils {
    private static final String DEFAULT_LAT = "32.0415";
    private static final String DEFAULT_LNG = "118.7784";
    /** The accuracy of the configured location, in meters. */
    private static final float LOCATION_RADIUS = 30;
    private static final int ROUTE_NODE_Z = 1000;
    private static final int ROUTE_END_Z = 1001;

    public interface LocationListener {
        void getLocationSuccess(BDLocation location);
    }

    /** A touch on the map outside the markers: its start, each move and its end. */
    public interface MapTouchListener {
        void touchMapStart(MapStatus mapStatus);

        void touchMaping(MapStatus mapStatus);

        void touchMapFinish(MapStatus mapStatus);
    }

    private final MapView mMapView;
    private final BaiduMap mBaiduMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapTouchListener mapTouchListener;
    private MarkViewInterface markViewInterface;
    private BaiduMap.OnMarkerClickListener multiMarkerListener;
    private final List<Marker> multiMarkers = new ArrayList<>();
    private final List<Marker> routeMarkers = new ArrayList<>();
    private Polyline routeLine;
    private int lineColor = Color.parseColor("#3385FF");
    private int lineWidth;
    private boolean showNodeIcon;
    private BitmapDescriptor startMark;
    private BitmapDescriptor endMark;

    private BaiduMapUtils(MapView mapView) {
        mMapView = mapView;
        mBaiduMap = mapView.getMap();
        lineWidth = Math.round(4 * mapView.getResources().getDisplayMetrics().density);
        BDLocation location = readLocation();
        mBaiduMap.setCenter(new LatLng(location.getLatitude(), location.getLongitude()));
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (mapTouchListener == null) {
                    return;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mapTouchListener.touchMapStart(mBaiduMap.getMapStatus());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mapTouchListener.touchMaping(mBaiduMap.getMapStatus());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mapTouchListener.touchMapFinish(mBaiduMap.getMapStatus());
                        break;
                    default:
                        break;
                }
            }
        });
        mBaiduMap.addOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (routeMarkers.contains(marker)) {
                    return showMarkView(marker);
                }
                if (multiMarkers.contains(marker) && multiMarkerListener != null) {
                    return multiMarkerListener.onMarkerClick(marker);
                }
                return false;
            }
        });
    }

    /** A new utility for the map view; each screen makes one for its map. */
    public static BaiduMapUtils getInstance(MapView mapView) {
        return new BaiduMapUtils(mapView);
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * Reports the configured location a moment later (as a location fix would come) and shows it
     * on the map.
     */
    public void getLocation(final LocationListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = readLocation();
                mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build());
                if (listener != null) {
                    listener.getLocationSuccess(location);
                }
            }
        });
    }

    private static BDLocation readLocation() {
        double lat = toDouble(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/location/lat",
                DEFAULT_LAT), DEFAULT_LAT);
        double lng = toDouble(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/location/lng",
                DEFAULT_LNG), DEFAULT_LNG);
        return new BDLocation(lat, lng, LOCATION_RADIUS);
    }

    private static double toDouble(String value, String defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.parseDouble(defaultValue);
        }
    }

    public void setMapTouchListener(MapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void zoomTo(int level) {
        mBaiduMap.setZoom(level);
    }

    /** One zoom level closer. */
    public void mapZoomIn() {
        mBaiduMap.setZoom(mBaiduMap.getMapStatus().zoom + 1);
    }

    /** One zoom level farther. */
    public void mapZoomOut() {
        mBaiduMap.setZoom(mBaiduMap.getMapStatus().zoom - 1);
    }

    public void hideInfoWindow() {
        mBaiduMap.hideInfoWindow();
    }

    /**
     * Puts a marker at each point, in place of the markers of the previous call, with the extras
     * and the icon of the same position and that position as its z-index; a tap on one goes to the
     * listener. The map centers on the marker at centerIndex, or with -1 on the middle of them all.
     * Markers appear at once, whatever the animation type.
     */
    public void addMultiMapMarker(int centerIndex, List<LatLng> points, List<Bundle> extras,
                                  List<BitmapDescriptor> icons, MarkerOptions.MarkerAnimateType animateType,
                                  BaiduMap.OnMarkerClickListener listener) {
        for (Marker marker : multiMarkers) {
            marker.remove();
        }
        multiMarkers.clear();
        multiMarkerListener = listener;
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            MarkerOptions options = new MarkerOptions().position(point).zIndex(i);
            if (extras != null && i < extras.size()) {
                options.extraInfo(extras.get(i));
            }
            if (icons != null && i < icons.size()) {
                options.icon(icons.get(i));
            }
            multiMarkers.add(mBaiduMap.addOverlay(options));
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        if (centerIndex >= 0 && centerIndex < points.size()) {
            mBaiduMap.setCenter(points.get(centerIndex));
        } else if (!points.isEmpty()) {
            mBaiduMap.setCenter(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2));
        }
    }

    /** The route line's color, for routes shown after. */
    public void setLineColor(int color) {
        lineColor = color;
    }

    /** The route line's width in pixels, for routes shown after. */
    public void setLineWidth(int width) {
        lineWidth = width;
    }

    /** Whether routes shown after get a marker a step (halfway along it), with "index" in its extras. */
    public void setShowNodeIcon(boolean showNodeIcon) {
        this.showNodeIcon = showNodeIcon;
    }

    /** Shows the user's location with the icon, in the mode. */
    public void setCustomLocationMarker(MyLocationConfiguration.LocationMode mode, BitmapDescriptor icon) {
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mode, icon));
    }

    public void setStartMark(BitmapDescriptor startMark) {
        this.startMark = startMark;
    }

    public void setEndMark(BitmapDescriptor endMark) {
        this.endMark = endMark;
    }

    /** Builds the info window of a tapped route marker (start, end or node). */
    public void setMarkViewInterface(MarkViewInterface markViewInterface) {
        this.markViewInterface = markViewInterface;
    }

    /**
     * Shows the route in place of the one before: its line, the start and end markers when set,
     * the node markers when asked for, and zooms the map to it.
     */
    public void showRoute(RouteLine<?> line) {
        clearRoute();
        List<? extends RouteStep> steps = line.getAllStep();
        if (steps == null || steps.isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (RouteStep step : steps) {
            points.add(step.getEntrance());
        }
        points.add(steps.get(steps.size() - 1).getExit());
        routeLine = mBaiduMap.addPolyline(points, lineColor, lineWidth);
        if (showNodeIcon) {
            BitmapDescriptor nodeIcon = BitmapDescriptorFactory.fromBitmap(nodeBitmap());
            for (int i = 0; i < steps.size(); i++) {
                LatLng entrance = steps.get(i).getEntrance();
                LatLng exit = steps.get(i).getExit();
                Bundle extras = new Bundle();
                extras.putInt("index", i);
                LatLng middle = new LatLng((entrance.latitude + exit.latitude) / 2,
                        (entrance.longitude + exit.longitude) / 2);
                routeMarkers.add(mBaiduMap.addOverlay(new MarkerOptions()
                        .position(middle).icon(nodeIcon).zIndex(ROUTE_NODE_Z).extraInfo(extras)));
            }
        }
        if (startMark != null) {
            routeMarkers.add(mBaiduMap.addOverlay(new MarkerOptions()
                    .position(points.get(0)).icon(startMark).zIndex(ROUTE_END_Z)));
        }
        if (endMark != null) {
            routeMarkers.add(mBaiduMap.addOverlay(new MarkerOptions()
                    .position(points.get(points.size() - 1)).icon(endMark).zIndex(ROUTE_END_Z)));
        }
        mBaiduMap.zoomToSpan(points);
    }

    /** Takes the route and its info window off the map. */
    public void clearRoute() {
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        mBaiduMap.hideInfoWindow();
    }

    private boolean showMarkView(Marker marker) {
        View view = markViewInterface == null ? null : markViewInterface.onMarkViewClick(marker);
        if (view == null) {
            return false;
        }
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        mBaiduMap.showInfoWindow(new InfoWindow(view, marker.getPosition(),
                icon == null ? 0 : -icon.getHeight()));
        return true;
    }

    /** A dot in the line's color with a white ring. */
    private Bitmap nodeBitmap() {
        int size = Math.round(14 * mMapView.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(lineColor);
        canvas.drawCircle(size / 2f, size / 2f, size * 0.35f, paint);
        return bitmap;
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    /** Drops the location not reported yet and the map's content. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        multiMarkers.clear();
        routeMarkers.clear();
        routeLine = null;
        mMapView.onDestroy();
    }
}
