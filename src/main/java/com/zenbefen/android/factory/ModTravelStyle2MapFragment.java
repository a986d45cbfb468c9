/*
 * Shows a map with one marker per travel item and a bottom card that slides up with the tapped
 * item's details. getContentView inflates the layout, then runs initViews, initDatas and
 * setListeners in that order; the later two use the map helper and BaiduMap that initViews
 * creates. setItems stores the list and calls setOverlays, which rebuilds every marker from the
 * beans' coordinates. Tapping a marker fills the card through setBottomDatas and slides it in,
 * while tapping or dragging the map slides it out. Marker bitmaps are tracked in bds so they can
 * be recycled on each rebuild and on detach.
 */
package com.zenbefen.android.factory;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TravelStyle2SubDataBean;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.TravelStyle2ScoreView;
import com.zenbefen.android.library.baidumap.BaiduMapUtils;

import java.util.ArrayList;
import java.util.List;

//地图模块
public class ModTravelStyle2MapFragment extends BaseSimpleFragment {

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Null until setItems is called; marker order and the index read back from a marker both
     * follow this list's order.
     */
    private ArrayList<TravelStyle2SubDataBean> items;
    /**
     * Each holds the overlay views and the descriptors rendered from them for the current markers;
     * both are cleared on every rebuild, after bds has been recycled.
     */
    private List<View> views = new ArrayList<>();
    private List<BitmapDescriptor> bds = new ArrayList<>();

    //底部控件
    private RelativeLayout travel2_ml_bottom_layout;
    private ImageView travel2_isl_iv_image;
    private TextView travel2_isl_tv_name;
    private TravelStyle2ScoreView travel2_isl_sv_layout;
    private TextView travel2_isl_tv_distance;
    private TextView travel2_isl_tv_biref;
    private ImageView travel2_isl_iv_glide;

    /**
     * Slide the bottom card vertically between its resting place and an offset of
     * Util.toDip(92.0f).
     */
    private ObjectAnimator anim_bottom_in,anim_bottom_out;

    /**
     * Bound to mMapView in initViews; zooming, location, marker adding and the map lifecycle all
     * go through it.
     */
    private BaiduMapUtils mBaiduMapUtils;

    @Override
    protected View getContentView(LayoutInflater inflater) {

        mContentView= mLayoutInflater.inflate(R.layout.travel2_map_layout,null);

        // initViews must run first, because initDatas and setListeners both use mBaiduMapUtils and
        // mBaiduMap, which it sets.
        initViews();
        initDatas();
        setListeners();

        return mContentView;
    }

    /**
     * These callbacks take no action in this fragment.
     */
    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    public void initViews(){
        mMapView = (MapView) mContentView.findViewById(R.id.travel2_ml_map);

        //底部控件
        travel2_ml_bottom_layout = (RelativeLayout) mContentView.findViewById(R.id.travel2_ml_bottom_layout);
        travel2_isl_iv_image = (ImageView) mContentView.findViewById(R.id.travel2_isl_iv_image);
        travel2_isl_tv_name= (TextView) mContentView.findViewById(R.id.travel2_isl_tv_name);
        travel2_isl_sv_layout= (TravelStyle2ScoreView) mContentView.findViewById(R.id.travel2_isl_sv_layout);
        travel2_isl_tv_distance= (TextView) mContentView.findViewById(R.id.travel2_isl_tv_distance);
        travel2_isl_tv_biref= (TextView) mContentView.findViewById(R.id.travel2_isl_tv_biref);
        travel2_isl_iv_glide= (ImageView) mContentView.findViewById(R.id.travel2_isl_iv_glide);
        // The navigation button is always visible, but its click listener is only attached once
        // setBottomDatas has run for a tapped item.
        travel2_isl_iv_glide.setVisibility(View.VISIBLE);

        // 百度地图的各种控制操作类
        mBaiduMapUtils = BaiduMapUtils.getInstance(mMapView);
        //对mapView的一些操作
        mBaiduMapUtils.zoomTo(10);//设置地图缩放级别
        // Taken from the helper, so the markers it clears and the click listener set on it belong
        // to the same map the helper draws on.
        mBaiduMap=mBaiduMapUtils.getBaiduMap();


        //底部动画
        anim_bottom_in = ObjectAnimator.ofFloat(travel2_ml_bottom_layout, "translationY", Util.toDip(92.0f), 0);
        anim_bottom_in.setDuration(300);
        anim_bottom_out = ObjectAnimator.ofFloat(travel2_ml_bottom_layout, "translationY", 0, Util.toDip(92.0f));
        anim_bottom_out.setDuration(300);
        // The card is made GONE only when the slide-out ends, so it stays visible while it moves;
        // bottomAction(true) sets it VISIBLE again before sliding in.
        anim_bottom_out.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                travel2_ml_bottom_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Shared wrap-content params, applied to each overlay view before it is rendered into a
        // marker bitmap.
        overlaysparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    private void initDatas(){
        Util.setVisibility(actionBar, View.GONE);
        // The background comes from the map configuration, with white as the fallback.
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/globalBackground","#ffffff"));

        //定位,更新用户位置
        mBaiduMapUtils.getLocation(new BaiduMapUtils.LocationListener() {
            @Override
            public void getLocationSuccess(BDLocation location) {
                // The fix is stored as strings in the shared Variable fields; nothing in this
                // fragment reads them back.
                Variable.LAT=""+location.getLatitude();
                Variable.LNG=""+location.getLongitude();
            }
        });
    }
    public void setListeners(){


        // A plain map tap hides the card; returning false from the POI callback leaves POI taps
        // unconsumed.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                bottomAction(false);
            }
        });

        // Starting a drag also hides the card; the later touch phases are ignored.
        mBaiduMapUtils.setMapTouchListener(new BaiduMapUtils.MapTouchListener() {
            @Override
            public void touchMapStart(MapStatus mapStatus) {
                bottomAction(false);
            }

            @Override
            public void touchMaping(MapStatus mapStatus) {

            }

            @Override
            public void touchMapFinish(MapStatus mapStatus) {

            }
        });


    }

    private ViewGroup.LayoutParams overlaysparams;
    private void setOverlays() {
        // A null or empty list leaves the existing markers as they are.
        if (items!=null&&items.size()>0){

            // Old descriptors are recycled before the lists lose their references, and clearing
            // the map removes the old markers.
            recycleBitmapDescriptor();
            bds.clear();
            views.clear();
            mBaiduMap.clear();

            ArrayList<LatLng> geolist = new ArrayList<>();//多个坐标
            ArrayList<Bundle> bundles = new ArrayList<>();
            ArrayList<BitmapDescriptor> markIcons = new ArrayList<>();//多个图标
            int size = items.size();
            for (int i = 0; i < size; i++) {
                TravelStyle2SubDataBean bean = items.get(i);

                Bundle bundle = new Bundle();
                // Each marker carries its bean under the "data" key.
                bundle.putSerializable("data", bean);
                bundles.add(bundle);

                // The coordinates are parsed from strings, so a null or non-numeric value throws
                // here and stops the rebuild partway.
                LatLng geo=new LatLng(Double.parseDouble(bean.getBaidu_latitude()),Double.parseDouble(bean.getBaidu_longitude()));
                geolist.add(geo);
                View view = mLayoutInflater.inflate(R.layout.travel2_map_overlay, null);
                view.setLayoutParams(overlaysparams);
                TextView textview = (TextView) view.findViewById(R.id.overlay_index);
                ImageView img = (ImageView) view.findViewById(R.id.overlay_img);
                textview.setText(bean.getTitle());
                if (i == index) {
                    ThemeUtil.setImageResource(mContext, img, R.drawable.travel2_icon_current_position);
                } else {
                    ThemeUtil.setImageResource(mContext, img, R.drawable.travel2_icon_current_position);
                }
                views.add(view);
                // The view is rendered into a descriptor that is both kept in bds for recycling
                // and used as this marker's icon; index i lines up geolist, bundles and markIcons.
                BitmapDescriptor bd = BitmapDescriptorFactory.fromView(view);
                bds.add(bd);
                markIcons.add(bd);

            }

            mBaiduMapUtils.addMultiMapMarker(-1, geolist, bundles, markIcons, MarkerOptions.MarkerAnimateType.none, new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    // The z-index is read as the position in items, so it must lie between 0 and
                    // size-1 or items.get throws.
                    int currentIndex = marker.getZIndex();

                    // The markers are rebuilt before the card is filled; returning true consumes
                    // the tap.
                    setOverlays();

                    setBottomDatas(items.get(currentIndex));
                    bottomAction(true);

                    return true;
                }
            });

        }

    }

    /**
     * Fills the card from one bean and rebinds both click listeners to that bean, replacing the
     * listeners set for the previous item.
     */
    private void setBottomDatas(final TravelStyle2SubDataBean bean){
        travel2_isl_tv_name.setText(bean.getTitle());
        travel2_isl_tv_biref.setText(bean.getAddress());
        Util.setCompoundDrawables(travel2_isl_tv_distance, Util.toDip(12.0f), Util.toDip(16.0f), 0);
        travel2_isl_tv_distance.setText(bean.getDistance());
        // A null or empty score hides the score view entirely.
        if (TextUtils.isEmpty(bean.getScore())){
            travel2_isl_sv_layout.setVisibility(View.GONE);
        }else {
            travel2_isl_sv_layout.setVisibility(View.VISIBLE);
            try {
                // The score is halved onto a five-star scale, so "8" shows as 4 stars. If parsing
                // fails, the view is hidden.
                travel2_isl_sv_layout.setScore(5,Float.parseFloat(bean.getScore())/2,true);
            }catch (Exception e){
                travel2_isl_sv_layout.setVisibility(View.GONE);
            }

        }
        // default_logo_50 is the placeholder image for the load.
        ImageLoaderUtil.loadingImg(mContext,bean.getImg_info(),travel2_isl_iv_image,R.drawable.default_logo_50);

        travel2_ml_bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives only the title and id.
                Bundle bundle=new Bundle();
                bundle.putString("title", bean.getTitle());
                bundle.putString("id", bean.getId());
                Go2Util.startDetailActivity(mContext, sign, "ModTravelStyle2Detail", null, bundle);
            }
        });
        travel2_isl_iv_glide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation receives the name plus the raw latitude and longitude strings.
                Bundle bundle=new Bundle();
                bundle.putString("name", bean.getTitle());
                bundle.putString("lat", bean.getBaidu_latitude());
                bundle.putString("lng", bean.getBaidu_longitude());
                Go2Util.startDetailActivity(mContext, sign, "ModTravelStyle2Nav", null, bundle);
            }
        });
    }

    /**
     * Showing sets the card visible before sliding it in; hiding only starts the slide-out, and
     * the out animator's listener sets GONE when it ends.
     */
    private void  bottomAction(boolean isShow){
        if (isShow){
            travel2_ml_bottom_layout.setVisibility(View.VISIBLE);
            anim_bottom_in.start();
        }else {
            anim_bottom_out.start();
        }

    }

    @Override
    public void onPause() {
        // The map helper is paused and resumed in step with the fragment.
        mBaiduMapUtils.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mBaiduMapUtils.onResume();
        super.onResume();
    }

    @Override
    public void onDetach() {
        // The map is destroyed first, then the marker bitmaps are released.
        mBaiduMapUtils.onDestroy();
        recycleBitmapDescriptor();
        super.onDetach();
    }

    private void recycleBitmapDescriptor() {
        // Any exception while recycling is swallowed, so cleanup cannot interrupt the rebuild or
        // the detach.
        try {
            for (BitmapDescriptor bd : bds) {
                if (bd != null) {
                    bd.recycle();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replacing the list rebuilds the markers at once, so it needs getContentView to have run,
     * since setOverlays uses mBaiduMap and mLayoutInflater.
     */
    public void setItems(ArrayList<TravelStyle2SubDataBean> items) {
        this.items = items;
        setOverlays();
    }
}
