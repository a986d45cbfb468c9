/*
 * Shows a map route from the device's current location to a destination passed in the launching
 * bundle, with car, bus and walking tabs in the action bar. initDatas reads the destination into
 * eNode and sets up BaiduMapUtils and BaiduSearchUtil. The first location fix in
 * getLocationSuccess sets sNode and requests a driving route, and each tab tap requests its own
 * mode between the same two nodes. Route results come back through the get*RouteResult callbacks,
 * which clear the progress view, fill the bottom panel with duration, distance and price, bind
 * step tips to route markers and slide the panel in or out. An orientation sensor listener rotates
 * the my-location marker using the last stored fix.
 */
package com.zenbefen.android.factory;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.MarkViewInterface;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.baidumap.BaiduMapUtils;
import com.zenbefen.android.library.baidumap.BaiduSearchUtil;
import com.zenbefen.android.util.ConvertUtils;

/**
 * Location fixes and route results are delivered to this instance, because it is passed to
 * getLocation and to initRoutePlan.
 */
public class ModTravelStyle2NavActivity extends BaseSimpleActivity implements BaiduMap.OnMapClickListener, BaiduMapUtils.LocationListener, BaiduSearchUtil.SearchRoutePlanListener {
    private RelativeLayout travel2_nl_content;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BaiduMapUtils mBaiduMapUtils;
    private BaiduSearchUtil mBaiduSearchUtil;
    private ImageView travel2_nl_iv_zoom_in, travel2_nl_iv_zoom_out;
    private ImageView travel2_nl_iv_location;

    /**
     * Bottom panel holding the destination, the duration and distance line and the price line; it
     * slides in and out through the two animators.
     */
    private RelativeLayout travel2_nl_rl_bottom_layout;
    private TextView travel2_tnl_tv_end;
    private TextView travel2_tnl_tv_info;
    private TextView travel2_tnl_tv_money;

    /**
     * Tab views inflated in initActionBar rather than looked up in the content layout; each *_line
     * view is an underline shown only under the selected mode.
     */
    private LinearLayout travel2_nhl_car_layout;
    private View travel2_nhl_car_line;
    private LinearLayout travel2_nhl_bus_layout;
    private View travel2_nhl_bus_line;
    private LinearLayout travel2_nhl_walk_layout;
    private View travel2_nhl_walk_line;

    /**
     * Destination name and coordinates as strings from the launching bundle; lat and lng are
     * parsed only when both are non-empty.
     */
    private String name = "";
    private String lat = "";
    private String lng = "";
    /**
     * sNode is replaced on every location fix; eNode is set once in initDatas and stays null when
     * lat or lng is empty.
     */
    private PlanNode sNode;
    private PlanNode eNode;

    /**
     * True until the first location fix, which triggers the one automatic driving search; later
     * fixes only move sNode.
     */
    private boolean isRequest = true;

    private static final String TAG = "ModTravelStyle2Nav";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel2_nav_layout, true);
        // initViews must run before initDatas, which writes the destination name into a view that
        // initViews looks up.
        initViews();
        initBaseViews();
        initDatas();
    }

    private void initViews() {
        travel2_nl_content = (RelativeLayout) findViewById(R.id.travel2_nl_content);
        mMapView = (MapView) findViewById(R.id.travel2_nl_mapview);
        travel2_nl_iv_zoom_out = (ImageView) findViewById(R.id.travel2_nl_iv_zoom_out);
        travel2_nl_iv_zoom_in = (ImageView) findViewById(R.id.travel2_nl_iv_zoom_in);
        travel2_nl_iv_location = (ImageView) findViewById(R.id.travel2_nl_iv_location);
        travel2_nl_rl_bottom_layout = (RelativeLayout) findViewById(R.id.travel2_nl_rl_bottom_layout);
        travel2_tnl_tv_end = (TextView) findViewById(R.id.travel2_tnl_tv_end);
        Util.setCompoundDrawables(travel2_tnl_tv_end, Util.toDip(19.0F), Util.toDip(17.0F), 0);
        travel2_tnl_tv_info = (TextView) findViewById(R.id.travel2_tnl_tv_info);
        travel2_tnl_tv_money = (TextView) findViewById(R.id.travel2_tnl_tv_money);
    }


    /**
     * Reads the destination, builds the map and search helpers, shows the progress view, asks for
     * a location fix, wires the listeners and starts the orientation sensor. The progress view
     * stays up until showData runs, either from the first fix or from a route result.
     */
    private void initDatas() {
        name = bundle.getString("name");
        lat = bundle.getString("lat");
        lng = bundle.getString("lng");
        travel2_tnl_tv_end.setText(name);
        // Both coordinates are needed to build the destination node; with either one empty, eNode
        // stays null.
        if (!Util.isEmpty(lat) && !Util.isEmpty(lng)) {
            LatLng ll = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            eNode = PlanNode.withLocation(ll);
        }

        // The map wrapper is obtained first so it can be handed to the search helper, and
        // intiPlanRout then configures both.
        mBaiduMapUtils = BaiduMapUtils.getInstance(mMapView);
        mBaiduMap = mBaiduMapUtils.getBaiduMap();
        mBaiduSearchUtil = BaiduSearchUtil.getInstance(mContext);
        mBaiduSearchUtil.setMapUtilToSearch(mBaiduMapUtils);
        intiPlanRout();
        showProgressView(false, travel2_nl_content);
        getMyLocation();
        setListeners();

        myOrientationListener = new MyOrientationListener(this);
        myOrientationListener.setOnOrientationListener(new OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // Sensor events can arrive before the first fix; without a stored location there
                // is nothing to place, so the event is dropped.
                if (mBaiduMap == null || curBDLocation == null) {
                    return;
                }
                // Rebuilds the location data from the last fix with the new heading minus 40
                // degrees; a reading of 130 gives a marker direction of 90.
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(curBDLocation.getRadius())
                        .direction(x - 40)
                        .latitude(curBDLocation.getLatitude())
                        .longitude(curBDLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(data);
            }
        });

        // The sensor is registered here; onDestroy calls stop to unregister it.
        myOrientationListener.start();
    }

    /**
     * Registers this activity for route results, then sets the route line to green at 5 dp with
     * node icons shown. It also sets a custom marker for the current location in FOLLOWING mode,
     * and custom start and end marks.
     */
    private void intiPlanRout() {
        mBaiduSearchUtil.initRoutePlan(true, this);
        mBaiduMapUtils.setLineColor(Color.parseColor("#13C768"));
        mBaiduMapUtils.setLineWidth(Util.toDip(5.0F));
        mBaiduMapUtils.setShowNodeIcon(true);

        Bitmap bmp_bt_location = BitmapFactory.decodeResource(getResources(), R.drawable.travel2_icon_nav);
        mBaiduMapUtils.setCustomLocationMarker(MyLocationConfiguration.LocationMode.FOLLOWING, BitmapDescriptorFactory.fromBitmap(bmp_bt_location));

        Bitmap start = BitmapFactory.decodeResource(getResources(), R.drawable.travel2_icon_start);
        Bitmap end = BitmapFactory.decodeResource(getResources(), R.drawable.travel2_icon_end);
        // Both marks are scaled to 31 by 45 dp before wrapping, so the start and end icons share a
        // size whatever the source bitmaps are.
        mBaiduMapUtils.setStartMark(BitmapDescriptorFactory.fromBitmap(Util.zoomImg(start, Util.toDip(31.0F), Util.toDip(45.0F))));
        mBaiduMapUtils.setEndMark(BitmapDescriptorFactory.fromBitmap(Util.zoomImg(end, Util.toDip(31.0F), Util.toDip(45.0F))));
    }

    /**
     * Built by initAnimator on the first showBottom or hideBottom call, which happens only once a
     * route result arrives.
     */
    private ObjectAnimator anim_bottom_in;
    private ObjectAnimator anim_bottom_out;

    /**
     * Both animations move translationY between the panel's measured height and 0, that is between
     * lying just below its resting place and resting. The height is read once here, so later calls
     * keep using the height measured at first use.
     */
    private void initAnimator() {
        anim_bottom_in = ObjectAnimator.ofFloat(travel2_nl_rl_bottom_layout, "translationY", travel2_nl_rl_bottom_layout.getMeasuredHeight(), 0);
        anim_bottom_in.setDuration(300);
        anim_bottom_out = ObjectAnimator.ofFloat(travel2_nl_rl_bottom_layout, "translationY", 0, travel2_nl_rl_bottom_layout
                .getMeasuredHeight());
        anim_bottom_out.setDuration(300);
        anim_bottom_out.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the slide-out changes visibility, at its end; for the slide-in, showBottom
                // makes the panel visible before starting it.
                travel2_nl_rl_bottom_layout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The three mode tabs come from initActionBar, so that must have run before this or their
     * fields are null. Each tab shows the progress view, requests its mode's route between sNode
     * and eNode, and shows only its own underline. The answer arrives in the matching
     * get*RouteResult callback.
     */
    private void setListeners() {
        travel2_nl_iv_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMapUtils.mapZoomIn();
            }
        });

        travel2_nl_iv_zoom_out.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBaiduMapUtils.mapZoomOut();
            }
        });

        travel2_nl_iv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests a fresh fix. Because isRequest is already false after the first fix,
                // this only moves sNode and the marker and does not plan a new route.
                getMyLocation();
            }
        });

        travel2_nhl_car_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgressView(false, travel2_nl_content);
                mBaiduSearchUtil.getRoutePlan(sNode, eNode, BaiduSearchUtil.BY_CAR);
                travel2_nhl_car_line.setVisibility(View.VISIBLE);
                travel2_nhl_bus_line.setVisibility(View.INVISIBLE);
                travel2_nhl_walk_line.setVisibility(View.INVISIBLE);
            }
        });

        travel2_nhl_bus_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgressView(false, travel2_nl_content);
                mBaiduSearchUtil.getRoutePlan(sNode, eNode, BaiduSearchUtil.BY_BUS);
                travel2_nhl_car_line.setVisibility(View.INVISIBLE);
                travel2_nhl_bus_line.setVisibility(View.VISIBLE);
                travel2_nhl_walk_line.setVisibility(View.INVISIBLE);
            }
        });

        travel2_nhl_walk_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgressView(false, travel2_nl_content);
                mBaiduSearchUtil.getRoutePlan(sNode, eNode, BaiduSearchUtil.ON_FOOT);
                travel2_nhl_car_line.setVisibility(View.INVISIBLE);
                travel2_nhl_bus_line.setVisibility(View.INVISIBLE);
                travel2_nhl_walk_line.setVisibility(View.VISIBLE);
            }
        });

        mBaiduMapUtils.setMapTouchListener(new BaiduMapUtils.MapTouchListener() {
            @Override
            public void touchMapStart(MapStatus mapStatus) {
                // Closes any open step tip as soon as the user starts dragging the map.
                mBaiduMapUtils.hideInfoWindow();
            }

            @Override
            public void touchMaping(MapStatus mapStatus) {

            }

            @Override
            public void touchMapFinish(MapStatus mapStatus) {

            }
        });
    }

    /**
     * The fix is delivered to getLocationSuccess, because this activity is passed as the listener.
     */
    private void getMyLocation() {
        mBaiduMapUtils.getLocation(this);
    }

    /**
     * Replaces the action bar's center content with the car, bus and walk tab header and keeps
     * references to the tabs and underlines. Their click listeners are attached later in
     * setListeners.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        RelativeLayout.LayoutParams params;
        RelativeLayout centerLayout = (RelativeLayout) actionBar.getCenterLayout();
        RelativeLayout headLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.travel2_nav_head_layout, null, false);
        travel2_nhl_car_layout = (LinearLayout) headLayout.findViewById(R.id.travel2_nhl_car_layout);
        travel2_nhl_car_line = headLayout.findViewById(R.id.travel2_nhl_car_line);
        travel2_nhl_bus_layout = (LinearLayout) headLayout.findViewById(R.id.travel2_nhl_bus_layout);
        travel2_nhl_bus_line = headLayout.findViewById(R.id.travel2_nhl_bus_line);
        travel2_nhl_walk_layout = (LinearLayout) headLayout.findViewById(R.id.travel2_nhl_walk_layout);
        travel2_nhl_walk_line = headLayout.findViewById(R.id.travel2_nhl_walk_line);
        // Existing center content is removed first so only the header remains, laid out full width
        // and centered.
        centerLayout.removeAllViews();
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerLayout.addView(headLayout, params);
    }

    @Override
    public void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mBaiduMapUtils.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mBaiduMapUtils.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        mBaiduMapUtils.onDestroy();
        // Releases the route search helper after the map, then unregisters the orientation sensor
        // so sensor events stop.
        mBaiduSearchUtil.onDestory();
        myOrientationListener.stop();
        super.onDestroy();
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map closes any open step tip.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void getLocationSuccess(BDLocation location) {
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        sNode = PlanNode.withLocation(ll);
        if (isRequest) {
            isRequest = false;
            mBaiduSearchUtil.getRoutePlan(sNode, eNode, BaiduSearchUtil.BY_CAR);
            travel2_nhl_car_line.setVisibility(View.VISIBLE);
            travel2_nhl_bus_line.setVisibility(View.INVISIBLE);
            travel2_nhl_walk_line.setVisibility(View.INVISIBLE);
            showData();
        }
        curBDLocation = location;
    }

    @Override
    public void getDrivingRouteResult(DrivingRouteResult result) {
        // showData runs first so the progress view goes away even when no route is found. Only the
        // first route line is used. The price is the first taxi info's total, shown without
        // scaling; it stays 0, which hides the price line, when taxi info is missing or empty.
        showData();
        if (result.getRouteLines() != null) {
            DrivingRouteLine mDrivingRouteLine = result.getRouteLines().get(0);
            float totalPrice = 0;
            if (result.getTaxiInfos() != null && result.getTaxiInfos().size() > 0) {
                totalPrice = result.getTaxiInfos().get(0).getTotalPrice();
            }
            if (mDrivingRouteLine != null) {
                int distance = mDrivingRouteLine.getDistance();
                int duration = mDrivingRouteLine.getDuration();
                showTotalPrice("打车约", distance, duration, totalPrice);
            }
            // Markers are bound to this line's steps, and the panel is shown whenever a route list
            // exists.
            setMarkerClickListener(mDrivingRouteLine);
            showBottom();
        } else {
            // With no route list, the panel slides out if it is showing.
            hideBottom();
        }
    }

    @Override
    public void getTransitRouteResult(TransitRouteResult result) {
        showData();
        if (result.getRouteLines() != null) {
            TransitRouteLine mTransitRouteLine = result.getRouteLines().get(0);
            if (mTransitRouteLine != null) {
                int distance = mTransitRouteLine.getDistance();
                int duration = mTransitRouteLine.getDuration();
                // The taxi price is divided by 100 before display; for example, 1250 shows as
                // 12.5. A route without taxi info shows no price.
                float totalPrice = mTransitRouteLine.getTaxitInfo() == null ? 0 : mTransitRouteLine.getTaxitInfo().getTotalPrice() / 100;
                showTotalPrice("坐公交", distance, duration, totalPrice);
            }
            setMarkerClickListener(mTransitRouteLine);
            showBottom();
        } else {
            hideBottom();
        }
    }

    @Override
    public void getWalkingRouteResult(WalkingRouteResult result) {
        showData();
        if (result.getRouteLines() != null) {
            WalkingRouteLine mWalkingRouteLine = result.getRouteLines().get(0);
            if (mWalkingRouteLine != null) {
                int distance = mWalkingRouteLine.getDistance();
                int duration = mWalkingRouteLine.getDuration();
                showTotalPrice("", distance, duration, -1);
            }
            setMarkerClickListener(mWalkingRouteLine);
            showBottom();
        } else {
            hideBottom();
        }
    }

    @Override
    public void getMassTransitRouteResult(MassTransitRouteResult result) {
        showData();
        if (result.getRouteLines() != null) {
            MassTransitRouteLine mMassTransitRouteLine = result.getRouteLines().get(0);
            if (mMassTransitRouteLine != null) {
                int distance = mMassTransitRouteLine.getDistance();
                int duration = mMassTransitRouteLine.getDuration();
                float totalPrice = (float) mMassTransitRouteLine.getPrice();
                showTotalPrice("坐公交", distance, duration, totalPrice);
            }
            setMarkerClickListener(mMassTransitRouteLine);
            showBottom();
        } else {
            hideBottom();
        }
    }

    /**
     * The isShown check keeps the slide-in from restarting while the panel is already up;
     * visibility is set first so the panel is drawn while it slides.
     */
    private void showBottom() {
        if (anim_bottom_in == null) {
            initAnimator();
        }
        if (!travel2_nl_rl_bottom_layout.isShown()) {
            travel2_nl_rl_bottom_layout.setVisibility(View.VISIBLE);
            anim_bottom_in.start();
        }
    }

    /**
     * Starts the slide-out only while the panel is showing. The view becomes INVISIBLE when that
     * animation ends, so the next showBottom slides it in again.
     */
    private void hideBottom() {
        if (anim_bottom_out == null) {
            initAnimator();
        }
        if (travel2_nl_rl_bottom_layout.isShown()) {
            anim_bottom_out.start();
        }
    }

    /**
     * Swaps the progress view back to the content and installs a marker listener that returns
     * false, reporting the tap as not consumed. It runs on the first fix and at the start of every
     * route callback, so this listener is replaced each time.
     */
    private void showData() {
        showContentView(false, travel2_nl_content);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
    }

    /**
     * Duration is scaled by 1000 before formatDuring, and distance is divided by 1000 and rounded
     * to two places for the km figure. For distance 12345 and duration 1800, the line gets
     * formatDuring(1800000), four spaces, then 12.345 rounded and km. If either value is 0 or
     * less, the line is cleared.
     */
    private void showTotalPrice(String notice, float distance, float duration, float totalPrice) {
        if (distance > 0 && duration > 0) {
            travel2_tnl_tv_info.setText(ConvertUtils.formatDuring(duration * 1000) + "    " + ConvertUtils.round((distance / 1000), 2) + "km");
        } else {
            travel2_tnl_tv_info.setText("");
        }
        // A positive price is rendered as HTML, with the label and the trailing currency unit in
        // grey and the amount in orange. Zero or a negative value clears the line, which is how
        // walking routes and missing taxi info hide it.
        if (totalPrice > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<font color='#ADACAC'>").append(notice).append("</font>").append("<font color='#FC8F25'>").append(totalPrice).append("</font>").append("<font color='#ADACAC'>元</font>");
            travel2_tnl_tv_money.setText(Html.fromHtml(sb.toString()));
        } else {
            travel2_tnl_tv_money.setText("");
        }
    }

    /**
     * The view returned for a tapped marker shows the instruction text of the step whose number is
     * stored under index in the marker's extra bundle. routeLine is captured by the anonymous
     * class, so each call replaces the interface with one bound to the newest route. A marker
     * without an extra bundle gets null, and line types other than mass transit, driving and
     * walking leave the tip empty.
     */
    private void setMarkerClickListener(RouteLine routeLine) {
        mBaiduMapUtils.setMarkViewInterface(new MarkViewInterface() {
            @Override
            public View onMarkViewClick(Marker marker) {
                View view = null;
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    int position = bundle.getInt("index");
                    String tips = "";
                    if (routeLine instanceof MassTransitRouteLine) {
                        MassTransitRouteLine.TransitStep mTransitStep = ((MassTransitRouteLine) routeLine).getAllStep().get(position);
                        tips = mTransitStep.getInstructions();
                    } else if (routeLine instanceof DrivingRouteLine) {
                        DrivingRouteLine.DrivingStep mDrivingStep = ((DrivingRouteLine) routeLine).getAllStep().get(position);
                        tips = mDrivingStep.getInstructions();
                    } else if (routeLine instanceof WalkingRouteLine) {
                        WalkingRouteLine.WalkingStep mWalkingStep = ((WalkingRouteLine) routeLine).getAllStep().get(position);
                        tips = mWalkingStep.getInstructions();
                    }
                    view = mLayoutInflater.inflate(R.layout.travel2_nav_infowindow, null);
                    TextView tv = (TextView) view.findViewById(R.id.travel2_ni_marker_tips);
                    tv.setText(tips);
                    view.setTag(0);
                }
                return view;
            }
        });
    }

    /**
     * Last location fix; the orientation callback reads it to place the rotated marker.
     */
    private BDLocation curBDLocation;
    private MyOrientationListener myOrientationListener;

    /**
     * Forwards heading changes from the orientation sensor to one OnOrientationListener. start
     * must be called before stop, because stop uses the sensor manager that start fetches.
     */
    public class MyOrientationListener implements SensorEventListener {
        private SensorManager mSensorManager;
        private Sensor mSensor;
        private Context mContext;
        private float mLastX;
        private OnOrientationListener onOrientationListener;

        public MyOrientationListener(Context context) {
            this.mContext = context;
        }

        /**
         * If the sensor service or the orientation sensor is unavailable, nothing is registered
         * and no callbacks arrive.
         */
        public void start() {
            // 获取传感器管理服务
            mSensorManager = (SensorManager) mContext
                    .getSystemService(SENSOR_SERVICE);
            if (mSensorManager != null) {
                // 获取方向传感器
                mSensor = mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ORIENTATION);
            }
            if (mSensor != null) {
                // 注册
                mSensorManager.registerListener(this, mSensor,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }

        public void stop() {
            mSensorManager.unregisterListener(this);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // For this sensor type, DATA_X holds the azimuth in degrees.
                float x = event.values[SensorManager.DATA_X];
                // Changes of 1 degree or less are dropped. mLastX is updated on every event, so
                // the test compares consecutive readings: 90.0 then 90.8 is dropped, and a
                // following 91.9 passes with a 1.1 step. Crossing north, 359.5 to 0.2 differs by
                // 359.3 and also passes.
                if (Math.abs(x - mLastX) > 1.0) {
                    if (onOrientationListener != null) {
                        Log.e("SZH", "x:" + x);
                        onOrientationListener.onOrientationChanged(x);
                    }
                }
                mLastX = x;
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        public void setOnOrientationListener(
                OnOrientationListener onOrientationListener) {
            this.onOrientationListener = onOrientationListener;
        }
    }

    /**
     * Receives the azimuth in degrees from MyOrientationListener whenever it moves by more than 1
     * degree between readings.
     */
    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
