/*
 * Shows a tabbed news list. It builds a MixListStyle3DataList and fills its tabs in one of two
 * ways: a single default tab when columns are off, or tags loaded by the column bar navigator,
 * with an optional location tag appended and an optional sorted order. The list view then calls
 * onLoadMore for each page. On refresh it reads ad items for the column, shows any cached response
 * stored under the same URL, and requests the content; load-more pages continue from the
 * loadedCount and loadedId state, which is shared between requests. A "stopSlide" event starts or
 * stops the header slider of the last list that loaded. When mxu_param is "mxu_outlink", no list
 * is added and nothing is loaded.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.MixListStyle3DataList;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle3Fragment extends BaseSimpleFragment implements DataLoadListener, ModuleBackEvent {
    /**
     * Offset sent with the current content request. Each onLoadMore call resets it: 0 on refresh,
     * loadedCount on load-more.
     */
    int offset = 0;
    protected MixListStyle3DataList dataView;
    private List<TagBean> netList;
    private int isFromListContainer;

    /**
     * Called by the tab sort view. A non-empty list replaces the tags and rebuilds the tabs. In
     * every case, the pager is moved to the chosen index 600 ms later, which is after the rebuild
     * above has run.
     */
    TabSortBaseView.ITabSort listener = new TabSortBaseView.ITabSort() {

        @Override
        public void callBack(ArrayList<TagBean> list, final int index) {
            if (list != null && !list.isEmpty()) {
                // Copies the items into the field rather than assigning the list, so tag_list
                // keeps the same ArrayList instance.
                tag_list.clear();
                for (TagBean tagBean : list) {
                    tag_list.add(tagBean);
                }
                setTagsToView(tag_list, true);
                dataView.show(false, true);
            }
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataView.getViewPager().setCurrentItem(index, true);
                }
            }, 600L);
        }
    };
    private int openColumnSort;
    /**
     * Marker returned by NewsJsonUtil.getLoadedId after the last page parsed. It is passed into
     * the next parse and cleared on refresh.
     */
    private String loadedId = "";
    /**
     * Running total of the counts reported by NewsJsonUtil.getLoadedCount, used as the next
     * load-more offset. It is reset to 0 by a successful refresh.
     */
    private int loadedCount = 0;
    private String adUrl;
    private ArrayList<TagBean> tag_list = new ArrayList<>();
    private String column_id;
    /**
     * Ad items from the latest ad_news response. If an ad request fails, the previous contents
     * stay.
     */
    private ArrayList adBeans = new ArrayList<>();

    private ColumnSortUtil sortUtil;
    /**
     * Static, so the click window is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    private int openColumn;
    private DataListView currentListViewLayout;


    /**
     * Returns true when less than 1500 ms have passed since the last accepted click. Only a false
     * result updates the timestamp. For example, clicks at 0, 1000 and 1600 ms give false, true,
     * false, because 1600 - 0 = 1600 is not under 1500.
     */
    private static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        // Registration is undone in onDestroy only when the fragment is not inside a list
        // container and dataView is non-null.
        EventUtil.getInstance().register(this);
        initBaseViews(mContentView);
        // Must run before dataView is built, because openColumn is read in the constructor
        // arguments.
        initModuleData();
        isFromListContainer = getArguments().getInt("isFromListContainer");
        sortUtil = new ColumnSortUtil(fdb, sign);
        dataView = new MixListStyle3DataList(mContext, openColumn == 1,
                ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1"),
                module_data, actionBar);

        mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map
                , "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
        // In out-link mode the plain layout is returned, with no list, listeners or tag loading.
        if (!TextUtils.equals(mxu_param, "mxu_outlink")) {

            dataView.setMapping(null, fdb);
            dataView.setDataLoadListener(this);
            dataView.setTabListener(listener);
            mContentView.addView(dataView.getView(), 0);
            // Retrying after a failure loads the columns again.
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressView(false, dataView);
                    initLocalNavigator();
                }
            });
            dataView.setContentView(layout_4);
            showProgressView(false, dataView);

            // Inside a list container, columns are turned off before initLocalNavigator runs, so
            // only the single default tab is shown. Swiping between pages is disabled, and the
            // touch listener returns false so touches are not consumed here.
            if (isFromListContainer == 1) {
                openColumn = 0;
                dataView.getViewPager().setCanScroll(false);
                dataView.getViewPager().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
            initLocalNavigator();
        }
        return mContentView;
    }

    /**
     * Defaults when attributes are absent: column_id "", sorting off (0), columns on (1).
     */
    private void initModuleData() {
        column_id = ConfigureUtils.getMultiValue(module_data, "attrs/column_id", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data,"attrs/CompColumnBar/openColumnSort",0);
        openColumn = ConfigureUtils.getMultiNum(module_data,"attrs/CompColumnBar/openColumn",1);
    }
    @Override
    protected void dynamicChangeTab() {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    dataView.getViewPager().setCurrentItem(index, true);
                }catch (Exception e){

                }

            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }
    /**
     * With columns off, shows one default tab. Otherwise the optional location tag is resolved
     * first, and the navigator is loaded in its callback.
     */
    private void initLocalNavigator() {
        if(openColumn==0){
            setTagsToView(null, true);
        }else{
            NewsLocationTabUtil.loadLocateTab(mContext, module_data, api_data, new NewsLocationTabUtil.IDoNextListener() {
                @Override
                public void doNext(TagBean localTag) {
                    initNavigator(localTag);
                }
            });
        }


    }

    /**
     * Loads the "column_url" navigator. Tags come from the NavBean when one is given, otherwise
     * from the raw response JSON, and the location tag goes last. On error the failure layout is
     * shown; clicking it retries through initLocalNavigator.
     */
    private void initNavigator(final TagBean localTag) {
        dataView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", new CompColumnBarBase.IColumnNavigatorListener() {
            @Override
            public void success(NavBean mNavBean, String response) {
                ArrayList<TagBean> tag_list;
                if (mNavBean == null) {
                    tag_list = JsonUtil.getTagBeanList(response);
                } else {
                    tag_list = JsonUtil.convertNavList2TagList(mNavBean);
                }
                if (localTag != null) {
                    tag_list.add(localTag);
                }
                if(openColumnSort==1){
                    // The response is parsed a second time and the location tag is cloned, so the
                    // network list handed to the sort view shares no TagBean objects with the
                    // displayed list.
                    ArrayList<TagBean> net_list=new ArrayList<>();
                    if (mNavBean == null) {
                        net_list = JsonUtil.getTagBeanList(response);
                    } else {
                        net_list = JsonUtil.convertNavList2TagList(mNavBean);
                    }
                    if (localTag != null) {
                        net_list.add(localTag.clone());
                    }
                    dataView.setNetList(net_list);
                    // With sorting on, the displayed order comes from ColumnSortUtil and not from
                    // the response.
                    tag_list=addOpenColumnSort(tag_list);
                }
                setTagsToView(tag_list, true);
            }

            @Override
            public void error() {
                LogUtil.d("error>>>>>>>>>>>>>>");
                showLoadingFailureContainer(false,dataView);
            }
        });
    }

    private ArrayList<TagBean> addOpenColumnSort(ArrayList<TagBean> tag_list) {
        // Delegates to ColumnSortUtil with the sort mode and two null arguments, then casts the
        // result to ArrayList.
        return (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list,openColumnSort,null,null);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (TextUtils.equals(eventBean.action, "stopSlide")) {
            upDateSlideStatus();
        }
    }

    /**
     * Reads currentListViewLayout, which only onLoadMore sets. Before the first load, the
     * resulting exception is caught, as is a header that is not a SliderImageViewBase. The slider
     * runs while the fragment is visible to the user and stops otherwise.
     */
    private void upDateSlideStatus() {
        try {
            if (dataView != null) {
                SliderImageViewBase slideImageView = (SliderImageViewBase) currentListViewLayout.getHeaderView();
                if (slideImageView != null) {
                    if (getUserVisibleHint()) {
                        slideImageView.setPageStart(mContext);
                    } else {
                        slideImageView.setPageStop();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void goBack() {
        // Back is passed to the superclass only when dataView reports isNonLeftView. Otherwise the
        // event is dropped here.
        if (dataView != null && dataView.isNonLeftView()) {
            super.goBack();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the column bar holds an out-link tag, returning to this fragment moves the pager
        // back to the first page.
        if(dataView!=null&&dataView.getCompColumnBarBase().isOutLinkTag()){
            dataView.getViewPager().setCurrentItem(0,true);
        }
    }

    /**
     * 将标签设置到列表视图上，没有标签时使用模块默认标签
     */
    private void setTagsToView(ArrayList<TagBean> tag_list, boolean show) {

        // Null is treated as an empty list.
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }
        if (tag_list.size() == 0) {// 如果标签一个也没有
            // The fallback tag takes the module name and column_id. Columns are then switched off
            // and the tab bar hidden, so onLoadMore uses mxu_param instead of tag fields.
            TagBean def = new TagBean();
            def.setName(module_data.get("name"));
            def.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
            openColumn=0;
            dataView.setOpenColumn(false);
            dataView.enableTabBar(false);
            tag_list.add(def);
        }
        ArrayList<TabData> datas=new ArrayList<>();
        // Each tag is wrapped with its name as the title. onLoadMore reads the tag back through
        // getTab().getTag().
        for (int i = 0; i < tag_list.size(); i++) {
            datas.add(new TabData(tag_list.get(i).getName(),tag_list.get(i)));
        }
        dataView.setTabs(datas);

        dataView.show(show);
        showContentView(false, dataView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Inside a list container, nothing is cleaned up here, including the event registration.
        if(isFromListContainer!=1){
            if (dataView != null) {
                try {
                    SliderImageViewBase slideImageView = (SliderImageViewBase) currentListViewLayout.getHeaderView();
                    if (slideImageView != null) {
                        slideImageView.destoryView();
                    }
                } catch (Exception e) {
                }
                dataView.destory();
                EventUtil.getInstance().unregister(this);
            }
        }

    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Remembered so slider events and onDestroy can reach this list's header.
        currentListViewLayout = xListLayout;
        offset = 0;
        String params = "";
        if (!isRefresh) {
            // For example, after two pages of 20 items, loadedCount is 40, so the next page asks
            // for offset 40.
            offset = loadedCount;
        } else {
            loadedId = "";
        }
        // Shadows the field. It stays empty for keyword tabs, which still get
        // "&column_id=&column_name=" appended after the search params.
        String column_id = "";
        if(openColumn==1){
            TabData tab = xListLayout.getTab();
            if (!"NO".equals(tab.getTitle())) {
                String column_name = "";
                TagBean subtag = xListLayout.getSubTag();
                if (subtag != null) {
                    column_id = subtag.getId();
                    try {
                        column_name = Util.enCodeUtf8(subtag.getName());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    TagBean tag_bean = (TagBean) tab.getTag();
                    if (!TextUtils.isEmpty(tag_bean.getKeyword())) {
                        try {
                            params += "&a=xs_get_content&title=" + Util.enCodeUtf8(tag_bean.getKeyword()) + "&search_text=" + Util.enCodeUtf8(tag_bean.getKeyword());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(tag_bean.getId())) {
                        column_id = tag_bean.getId();
                        try {
                            column_name = Util.enCodeUtf8(tag_bean.getName());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

                params += "&column_id=" + column_id + "&column_name=" + column_name;
            }
        }else{
            params=mxu_param;
        }

        final DataListAdapter adapter = xListLayout.getAdapter();
        final String url = ConfigureUtils.getUrl(api_data, "content_url") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + params;

        if (isRefresh) {
            // Offset is already 0 on refresh. The ad request runs separately from the content
            // request below.
            offset = 0;
            adUrl = ConfigureUtils.getUrl(api_data, "ad_news") + "&colid=" + column_id;
            mDataRequestUtil.request(adUrl, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        List<NewsBean> ad = NewsJsonUtil.getNewsAdBean(response);
                        adBeans.clear();
                        adBeans.addAll(ad);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {

                }
            });
        }
        //先显示缓存数据
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            // The cache is keyed by the full URL, so a different offset or tab has its own entry.
            // It is only shown when the adapter is still empty.
            DBListBean bean = Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                hasNewMsg(bean.getData(), xListLayout);
                ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsBeanList(fdb, bean.getData(), offset, "");
                adapter.clearData();
                // A 60 dp progress indicator, converted to pixels by screen density, stays visible
                // while the network request runs.
                xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                xListLayout.setRefreshTime(bean.getSave_time());
                adapter.appendData(newItems);
                xListLayout.showData(false);
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                try {
                    // An empty response changes no state, but the finally block still calls
                    // showData(true).
                    if (Util.isEmpty(t)) {
                        return;
                    }
                    if (isRefresh) {
                        loadedId = "";
                        loadedCount = 0;
                        //刷新插入缓存数据
                        Util.save(fdb, DBListBean.class, t, url);
                    }
                    hasNewMsg(t, xListLayout);
                    // Parses with the current offset and previous marker, then stores the new
                    // marker and adds the new count.
                    ArrayList<NewsBean> newItems = NewsJsonUtil.getNewsBeanList(fdb, t, offset, loadedId);
                    loadedId = NewsJsonUtil.getLoadedId();
                    loadedCount += NewsJsonUtil.getLoadedCount();
                    if (isRefresh) {
                        adapter.clearData();
                        xListLayout.updateRefreshTime();
                    }

                    // An empty refresh still clears the adapter. An empty load-more shows the
                    // no-more-data toast.
                    if (newItems.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.mix_no_more_data), Toast.LENGTH_SHORT);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.setExData(adBeans); // 只有下拉刷新的时候才加载广告
                        } else {
                            adapter.setExData(null);
                        }
                        adapter.appendData(newItems);
                    }
                    // Pull-to-load stays enabled only if this page returned at least DEFAULT_COUNT
                    // items. For example, with a count of 20, a page of 12 disables it.
                    xListLayout.setPullLoadEnable(NewsJsonUtil.getLoadedCount() >= Variable.DEFAULT_COUNT, true);
                } catch (Exception e) {
                } finally {
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Sets the new-message flag to true only when the response is a JSON object whose "tag" array
     * has a first element. Non-object text gives false, and so does a missing key or an empty
     * array, which ends in the JSONException branch.
     */
    private void hasNewMsg(String t, DataListView xListLayout) {
        if (t.startsWith("{")) {
            try {
                JSONObject dataObject = new JSONObject(t);
                JSONArray tagArray = dataObject.getJSONArray("tag");
                if (tagArray == null || tagArray.get(0) == null) {
                    xListLayout.setNewMsg(false);
                } else {
                    xListLayout.setNewMsg(true);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                xListLayout.setNewMsg(false);
            }

        } else {
            xListLayout.setNewMsg(false);
        }
    }


}
