/*
 * Shows a travel home page as a two-column refreshable grid with a slide header. Both the grid and
 * the header are filled first from cached responses and then from the network. getContentView
 * reads the configuration in initDatas before initViews builds the layout and starts a refresh;
 * this fragment is registered as the layout's load listener, whose onLoadMore takes a refresh
 * flag. Each refresh also reloads the slides. List refreshes are saved to the local database,
 * keyed by their request URL, and both lists and slides are read back from it. slideHeight,
 * derived from the aspect ratio, sizes the slide image requests.
 */
package com.zenbefen.android.factory;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.ModTravelStyle2IndexAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TravelStyle2IndexDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2SlideDataBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.TravelStyle2DataParseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旅游类型模板
 */
public class ModTravelStyle2Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private static final String TAG = "ModTravelStyle2Fragment";

    private RelativeLayout contentView;
    private RecyclerViewLayout xRefreshRecycleView;
    private ModTravelStyle2IndexAdapter adapter;
    private String shouldShowSlideTitle;
    private int slideHeight;

    /**
     * {@inheritDoc}
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        initDatas();
        initViews();
        return contentView;
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // When the module sets nothing, the title flag falls back to "1".
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1");
        String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // An empty or "0" ratio leaves slideHeight at 0.
        if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio)) {
            // The subtracted term is always zero, so width equals Variable.WIDTH; for example, a
            // width of 1080 with ratio 0.563 gives slideHeight 608.
            int width = (int) (Variable.WIDTH - 0 * Variable.DESITY);
            slideHeight = (int) (width * Float.parseFloat(ratio));
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The layout is built in code rather than inflated; this wrapper only adds the bottom
        // padding around the grid.
        contentView = new RelativeLayout(mContext);
        // The launcher's bottom menu lies over the module's last MENU_HEIGHT dp.
        contentView.setPadding(0, 0, 0, Util.toDip(getArguments().getInt(Constants.MENU_HEIGHT)));
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        // The grid lays items out two per row.
        xRefreshRecycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        contentView.addView(xRefreshRecycleView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#F7F7F7"));
        adapter = new ModTravelStyle2IndexAdapter(mContext, sign);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(true);
        xRefreshRecycleView.setPullRefreshEnable(true);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        xRefreshRecycleView.setListLoadCall(this);
        // The loading view shows until the first refresh reports data, empty or failure.
        xRefreshRecycleView.showLoading();
        xRefreshRecycleView.startRefresh();
    }


    /**
     * 获取轮播图数据
     */
    private void getSlideData() {
        String url = ConfigureUtils.getUrl(api_data, "travel_top_pic");
        // Slides cached under the same URL appear at once; the network result then redraws the
        // same header.
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            adapterSliderData(dbListBean.getData());
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mActivity, response)) {
                    adapterSliderData(response);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            // A failed slide request leaves whatever cached slides are already showing.
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always asks from offset 0, while loading more starts after the items already
        // held; with 20 items loaded, the next request carries offset=20.
        final String url = ConfigureUtils.getUrl(api_data, "travel_home_list")
                + "&offset=" + (isRefresh ? 0 : recyclerLayout.getAdapter().getAdapterItemCount()) + "&count=" + Variable.DEFAULT_COUNT;
        if (isRefresh) {
            getSlideData();
        }
        // The cache fills the grid only on the first load, when nothing is shown yet, and it is
        // keyed by the offset-0 URL.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<TravelStyle2IndexDataBean> items = TravelStyle2DataParseUtil.getIndexDataBeans(dbListBean.getData());
                adapter.clearData();
                adapter.appendData(items);
            }
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        // An invalid response shows the empty view only when nothing is displayed,
                        // so cached or earlier items stay visible.
                        if (isRefresh && adapter.getAdapterItemCount() == 0) {
                            xRefreshRecycleView.showEmpty();
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are saved, matching the offset-0 key that the
                        // cache lookup uses.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    final ArrayList<TravelStyle2IndexDataBean> tabs = TravelStyle2DataParseUtil.getIndexDataBeans(response);
                    if (tabs.size() == 0) {
                        // An empty refresh returns before the pull-load setting below, so that
                        // setting keeps its previous value.
                        if (isRefresh) {
                            xRefreshRecycleView.showEmpty();
                            return;
                        }
                        // An empty load-more shows a no-more-data toast; the size check below then
                        // disables further pulls, since 0 is below the page size.
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                    } else {
                        if (isRefresh) {
                            // Old items are cleared only once new items have arrived, so the grid
                            // is never blank while waiting.
                            adapter.clearData();
                        }
                        adapter.appendData(tabs);
                    }
                    // A short page means the server has no more; for example, 12 items against a
                    // page size of 20 turns pull-load off.
                    xRefreshRecycleView.setPullLoadEnable(tabs.size() >= Variable.DEFAULT_COUNT ? true : false);
                    xRefreshRecycleView.showData(false);
                } catch (Exception e) {
                    // Any exception during parsing or adapter updates shows the failure view
                    // instead of crashing the callback.
                    xRefreshRecycleView.showFailure();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                xRefreshRecycleView.showFailure();
                // Besides the failure view, the helper reports the error text to the user.
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * 适配轮播图数据
     */
    private void adapterSliderData(String data) {
        final ArrayList<TravelStyle2SlideDataBean> slideList = TravelStyle2DataParseUtil.getSlideDataList(data);
        final ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; i < slideList.size(); i++) {
            titleList.add(slideList.get(i).getTitle());
        }
        // The header is created once and reused, so later calls only refresh its titles and
        // images.
        SliderImageViewBase sliderImageView = (SliderImageViewBase) xRefreshRecycleView.getHeaderView();
        if (sliderImageView == null) {
            sliderImageView = getSlideImage();
            // A module without a slider shows no slides.
            if (sliderImageView == null) {
                return;
            }
            xRefreshRecycleView.setHeaderView(sliderImageView);
        }
        // The same slide list feeds titles, head items and image loading, so their positions line
        // up.
        sliderImageView.setVisibility(View.VISIBLE);
        sliderImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
        sliderImageView.setTitles(titleList);
        sliderImageView.setHeadItems(slideList);
        sliderImageView.setImages(slideList.size() - 2, new LoadImageCallback() {
            @Override
            public void loadImage(int pos, SliderImageViewItem convertView) {
                initImageView(slideList, pos, convertView);
            }
        });
        sliderImageView.show(mContext);
    }

    /**
     * 设置轮播图数据
     */
    private void initImageView(final List headerItems, int pos, SliderImageViewItem convertView) {
        // pos indexes the slide list directly, and each entry is cast back to a slide bean.
        final TravelStyle2SlideDataBean bean = (TravelStyle2SlideDataBean) headerItems.get(pos);
        ImageView imageView = convertView.getImageView();
        // A slide without an image URL gets the loading placeholder, but it still receives the
        // click handler below.
        if (!TextUtils.isEmpty(bean.getIndexpic().getUrl())) {
            // The image is requested at screen width by slideHeight, so the server size matches
            // the slider's ratio-based height.
            String thumbUrl = Util.getImageUrlByWidthHeight(bean.getIndexpic().getUrl(), Variable.WIDTH, slideHeight);
            ImageLoaderUtil.loadingImg(mContext, thumbUrl, imageView, ImageLoaderUtil.loading_400);
        } else {
            ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail link is joined from the slide's module id and these three parameters.
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());
                String go_detail = Go2Util.join(bean.getModule_id(), "", map);
                // goTo receives both the joined detail link and the slide's outlink.
                Go2Util.goTo(mContext, go_detail, bean.getOutlink(), "", null);
            }
        });
    }

    /**
     * 获取轮播图
     */
    private SliderImageViewBase getSlideImage() {
        // 顶图配置
        int width = Variable.WIDTH;
        // The configured height (default 200) is scaled by parseSize320 and is used only when no
        // aspect ratio applies.
        int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        // 配置了宽高比时按宽高比计算高度
        String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // This repeats the initDatas calculation, so the slider height equals slideHeight whenever
        // a ratio is set.
        if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio)) {
            height = (int) (Variable.WIDTH - 0 * Variable.DESITY);
            height = (int) (height * Float.parseFloat(ratio));
        }

        SliderImageViewBase tmpSliderImage = CompUtil.getSliderImage(mContext, module_data);
        // CompUtil may return no slider; adapterSliderData then shows no header at all.
        if (tmpSliderImage != null) {
            tmpSliderImage.setAttr(mContext, module_data, width, height);
            // The indicator starts on the first page each time a slider is created.
            tmpSliderImage.setPageIndicator(0);
            tmpSliderImage.setVisibility(View.VISIBLE);
        }
        return tmpSliderImage;
    }
}
