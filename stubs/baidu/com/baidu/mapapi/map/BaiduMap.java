/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): the state of one map
 * view, which keeps its markers, lines, listeners, center, zoom level, info window and location
 * data; its MapView shows them on a plain background.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        /** True consumes the tap. */
        boolean onMarkerClick(Marker marker);
    }

    /** Each touch on the map outside the markers: down, moves, up or cancel. */
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 21;

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnMarkerClickListener> overlayMarkerListeners = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private LatLng center = new LatLng(0, 0);
    private float zoom = 12;
    private InfoWindow infoWindow;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        mapView.refresh();
        return marker;
    }

    public Polyline addPolyline(List<LatLng> points, int color, int width) {
        Polyline polyline = new Polyline(this, points, color, width);
        polylines.add(polyline);
        mapView.refresh();
        return polyline;
    }

    void remove(Marker marker) {
        if (markers.remove(marker)) {
            mapView.refresh();
        }
    }

    void remove(Polyline polyline) {
        if (polylines.remove(polyline)) {
            mapView.refresh();
        }
    }

    /** Takes every marker, line and the info window off the map; the location stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindow = null;
        mapView.refresh();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.refresh();
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            infoWindow = null;
            mapView.refresh();
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The listener asked first when a marker is tapped, in place of the one set before. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * A listener of an overlay (such as a route), asked in the order added when the one set by
     * setOnMarkerClickListener does not consume the tap.
     */
    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        overlayMarkerListeners.add(listener);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(center, zoom);
    }

    public void setCenter(LatLng center) {
        this.center = center;
        mapView.refresh();
    }

    /** Sets the zoom level, kept between 3 and 21; one level more halves the distance shown. */
    public void setZoom(float zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        mapView.refresh();
    }

    /** Centers the map on the points with the highest zoom level that shows them all. */
    public void zoomToSpan(List<LatLng> points) {
        if (points.isEmpty()) {
            return;
        }
        center = mapView.middle(points);
        zoom = mapView.zoomShowing(points);
        mapView.refresh();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        mapView.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        boolean moved = locationData == null || data.latitude != locationData.latitude
                || data.longitude != locationData.longitude;
        locationData = data;
        if (moved && locationConfiguration != null
                && locationConfiguration.mode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            center = new LatLng(data.latitude, data.longitude);
        }
        mapView.refresh();
    }

    List<Marker> getMarkers() {
        return markers;
    }

    List<Polyline> getPolylines() {
        return polylines;
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    MyLocationData getLocationData() {
        return locationData;
    }

    MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    LatLng getCenter() {
        return center;
    }

    float getZoom() {
        return zoom;
    }

    void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        for (OnMarkerClickListener listener : new ArrayList<>(overlayMarkerListeners)) {
            if (listener.onMarkerClick(marker)) {
                return;
            }
        }
    }

    void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    void performTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    void destroy() {
        markers.clear();
        polylines.clear();
        overlayMarkerListeners.clear();
        infoWindow = null;
        locationData = null;
        markerClickListener = null;
        mapClickListener = null;
        mapTouchListener = null;
    }
}
