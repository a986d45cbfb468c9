/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a plain map view. It
 * draws a plain background and its map's lines, and shows markers, the location icon and the info
 * window as child views placed by their points (Web Mercator, 256 dp tiles). A tap on a marker
 * reports the marker; a tap elsewhere reports its point; a drag moves the map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends ViewGroup {
    private static final int BACKGROUND = Color.parseColor("#EDEAE2");
    private static final float TILE_DP = 256;
    private static final double MAX_LATITUDE = 85.05;

    private final BaiduMap map;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean paused;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        setWillNotDraw(false);
        if (getBackground() == null) {
            setBackgroundColor(BACKGROUND);
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Shows the map again, with what changed while it was paused. */
    public void onResume() {
        paused = false;
        refresh();
    }

    /** Stops updating the shown map until onResume. */
    public void onPause() {
        paused = true;
    }

    /** Drops the map's markers, lines and listeners; the view shows only its background. */
    public void onDestroy() {
        destroyed = true;
        map.destroy();
        removeAllViews();
        invalidate();
    }

    /** Rebuilds the child views from the map's state. */
    void refresh() {
        if (paused || destroyed) {
            return;
        }
        removeAllViews();
        List<Marker> markers = new ArrayList<>(map.getMarkers());
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (final Marker marker : markers) {
            View view = iconView(marker.getIcon());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.performMarkerClick(marker);
                }
            });
            addView(view, new LayoutParams(marker.getPosition(), 1f, 0));
        }
        MyLocationData data = map.getLocationData();
        MyLocationConfiguration configuration = map.getLocationConfiguration();
        if (data != null && configuration != null && configuration.icon != null) {
            View view = iconView(configuration.icon);
            view.setRotation(data.direction);
            addView(view, new LayoutParams(new LatLng(data.latitude, data.longitude), 0.5f, 0));
        }
        InfoWindow infoWindow = map.getInfoWindow();
        if (infoWindow != null && infoWindow.view != null) {
            if (infoWindow.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoWindow.view.getParent()).removeView(infoWindow.view);
            }
            addView(infoWindow.view, new LayoutParams(infoWindow.position, 1f, infoWindow.yOffset));
        }
        requestLayout();
        invalidate();
    }

    private View iconView(BitmapDescriptor icon) {
        View view = icon == null ? null : icon.getView();
        if (view != null && view.getParent() == null) {
            return view;
        }
        ImageView image = new ImageView(getContext());
        if (icon != null && icon.getBitmap() != null) {
            image.setImageBitmap(icon.getBitmap());
        }
        return image;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            float[] point = params.position == null ? new float[]{width / 2f, height} : toScreen(params.position);
            int left = Math.round(point[0] - width / 2f);
            int top = Math.round(point[1] - params.anchorY * height) + params.yOffset;
            child.layout(left, top, left + width, top + height);
        }
    }

    /**
     * This stub draws only the map's polylines over a flat background colour. The Baidu SDK's
     * MapView renders map tiles, road labels and points of interest, and none of these appear
     * here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Polyline polyline : map.getPolylines()) {
            path.reset();
            for (int i = 0; i < polyline.points.size(); i++) {
                float[] point = toScreen(polyline.points.get(i));
                if (i == 0) {
                    path.moveTo(point[0], point[1]);
                } else {
                    path.lineTo(point[0], point[1]);
                }
            }
            linePaint.setColor(polyline.color);
            linePaint.setStrokeWidth(polyline.width);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * Only a one-finger drag past the touch slop pans the map, and a tap without a drag reports a
     * map click. There is no pinch, double-tap or rotate gesture, so the zoom changes only through
     * the map's own calls. The Baidu MapView zooms by these gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.setCenter(fromScreen(getWidth() / 2f + lastX - x, getHeight() / 2f + lastY - y));
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        map.performTouch(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            map.performMapClick(fromScreen(x, y));
        }
        return true;
    }

    /** The middle of the points' bounds. */
    LatLng middle(List<LatLng> points) {
        double[] bounds = bounds(points);
        return fromWorld((bounds[0] + bounds[1]) / 2, (bounds[2] + bounds[3]) / 2);
    }

    /** The highest zoom level at which the points fit in four fifths of the view. */
    float zoomShowing(List<LatLng> points) {
        double[] bounds = bounds(points);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        float zoom = BaiduMap.MAX_ZOOM;
        while (zoom > BaiduMap.MIN_ZOOM && ((bounds[1] - bounds[0]) * worldSize(zoom) > width * 0.8
                || (bounds[3] - bounds[2]) * worldSize(zoom) > height * 0.8)) {
            zoom--;
        }
        return zoom;
    }

    /** The points' bounds in world shares: least and most x, least and most y. */
    private static double[] bounds(List<LatLng> points) {
        double[] bounds = {1, 0, 1, 0};
        for (LatLng point : points) {
            bounds[0] = Math.min(bounds[0], worldX(point.longitude));
            bounds[1] = Math.max(bounds[1], worldX(point.longitude));
            bounds[2] = Math.min(bounds[2], worldY(point.latitude));
            bounds[3] = Math.max(bounds[3], worldY(point.latitude));
        }
        return bounds;
    }

    private double worldSize(float zoom) {
        return TILE_DP * getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** The longitude as a share of the world's width, from 0 at 180° west. */
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** The latitude as a share of the world's height, from 0 at the top (Web Mercator). */
    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromWorld(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    private float[] toScreen(LatLng point) {
        LatLng center = map.getCenter();
        double size = worldSize(map.getZoom());
        return new float[]{
                (float) (getWidth() / 2.0 + (worldX(point.longitude) - worldX(center.longitude)) * size),
                (float) (getHeight() / 2.0 + (worldY(point.latitude) - worldY(center.latitude)) * size)};
    }

    private LatLng fromScreen(float x, float y) {
        LatLng center = map.getCenter();
        double size = worldSize(map.getZoom());
        return fromWorld(worldX(center.longitude) + (x - getWidth() / 2.0) / size,
                worldY(center.latitude) + (y - getHeight() / 2.0) / size);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(null, 1f, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(null, 1f, 0);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(null, 1f, 0);
    }

    /** A child's point; the child's horizontal center and anchorY of its height sit there. */
    static class LayoutParams extends ViewGroup.LayoutParams {
        final LatLng position;
        final float anchorY;
        final int yOffset;

        LayoutParams(LatLng position, float anchorY, int yOffset) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.position = position;
            this.anchorY = anchorY;
            this.yOffset = yOffset;
        }
    }
}
