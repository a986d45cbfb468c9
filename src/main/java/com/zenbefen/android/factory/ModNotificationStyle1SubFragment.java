/*
 * Shows a notification list in a RecyclerViewLayout that is driven through the onLoadMore
 * callback. initData reads colours, the detail link and the bottom menu height, and initViews then
 * builds the list and starts the first refresh. Each load builds a paged URL. A first refresh with
 * an empty list is filled from the fdb cache before the network reply replaces it. Other screens
 * can call setShouldRefresh, and the list then reloads the next time this fragment becomes visible
 * to the user.
 */
package com.zenbefen.android.factory;

import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.ModNotificationStyle1Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModNotificationStyle1DataBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.modnotificationstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModNotificationStyle1DataParseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModNotificationStyle1SubFragment extends BaseSimpleFragment implements RecyclerDataLoadListener, ModuleBackEvent {

    private static final String TAG = "ModNotificationStyle1SubFragment";
    private RelativeLayout mContentView;
    private RecyclerViewLayout xRefreshRecycleView;
    /**
     * Bottom padding in the units Util.toDip expects; it comes from the MENU_HEIGHT argument or
     * from config fallbacks.
     */
    private int menuHight;
    private ModNotificationStyle1Adapter adapter;
    private boolean shouldRefresh = false;
    /**
     * Detail URL passed to the adapter; it is an empty string when it is not configured.
     */
    private String outlink;
    private int buttonColor;
    /**
     * Paging mode from setType: "0" never allows pull-to-load, and "1" also adds &mobile=1 to the
     * request.
     */
    private String type;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        initData();
        initViews();
        return mContentView;
    }

    private void initData() {
        // Both values must be read before initViews, because the adapter is built from them.
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#DC3C38");
        outlink = ConfigureUtils.getMultiValue(module_data, "attrs/notificationDetailUrl", "");
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        // If no height arrives as an argument and this is not a "more" module, fall back to the
        // global menuActualHeight, then menuHeight, then 0.
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
    }

    private void initViews() {
        mContentView = new RelativeLayout(mContext);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        mContentView.addView(xRefreshRecycleView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Registers this fragment as the load callback, so startRefresh below lands in onLoadMore
        // with isRefresh set.
        xRefreshRecycleView.setListLoadCall(this);

        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#F7F7F7"));
        adapter = new ModNotificationStyle1Adapter(mContext, sign, buttonColor, outlink);
        xRefreshRecycleView.setAdapter(adapter);
        // Pull-to-load stays off until a response shows whether a full page came back.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        xRefreshRecycleView.setEmpty_tip(Util.getString(R.string.no_data));
        xRefreshRecycleView.showData(true);
        xRefreshRecycleView.showLoading();
        xRefreshRecycleView.startRefresh();
        // Reserves space at the bottom equal to the menu height.
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The view can still be null if the hint arrives before getContentView. The flag is
            // cleared first, so one setShouldRefresh(true) causes only one reload.
            if (xRefreshRecycleView != null && shouldRefresh) {
                shouldRefresh = false;
                xRefreshRecycleView.showLoading();
                xRefreshRecycleView.startRefresh();
            }
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    public void setShouldRefresh(boolean hasNewData) {
        this.shouldRefresh = hasNewData;
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Example with DEFAULT_COUNT 20: a refresh asks for offset=0, and a load-more with 20
        // items shown asks for offset=20; type "1" also appends &mobile=1.
        String url = ConfigureUtils.getUrl(api_data, "appoint_remind") +
                (TextUtils.equals("1", type) ? "&mobile=1" : "") +
                "&offset=" + (isRefresh ? 0 : recyclerLayout.getAdapter().getAdapterItemCount()) +
                "&count=" + Variable.DEFAULT_COUNT;
        // Cached data is shown only when the list is still empty, so a later refresh does not
        // flash old data over current items.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<ModNotificationStyle1DataBean> beans = ModNotificationStyle1DataParseUtil.getNotificationDataList(dbListBean.getData());
                adapter.clearData();
                adapter.appendData(beans);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // On invalid data, an empty first refresh shows the empty view. Otherwise the
                    // current items and pull-load state are left as they are.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh && adapter.getAdapterItemCount() == 0) {
                            xRefreshRecycleView.showEmpty();
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are stored, under the offset=0 url that the cache
                        // lookup above reads back.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<ModNotificationStyle1DataBean> beans = ModNotificationStyle1DataParseUtil.getNotificationDataList(response);
                    // An empty refresh clears the list and returns early. An empty load-more only
                    // shows a toast and still reaches the pull-load step, which turns it off
                    // because 0 is below DEFAULT_COUNT.
                    if (beans.size() == 0) {
                        if (isRefresh) {
                            adapter.clearData();
                            xRefreshRecycleView.showEmpty();
                            return;
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        }
                    } else {
                        // A refresh replaces the items, and a load-more appends after them.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(beans);
                    }
                    //0 全部不可下拉 ||  1 可以下拉
                    if (TextUtils.equals("0", type)) {
                        xRefreshRecycleView.setPullLoadEnable(false);
                    } else {
                        // Loading more stays enabled only after a full page: 20 of 20 enables it,
                        // 7 of 20 disables it.
                        xRefreshRecycleView.setPullLoadEnable(beans.size() >= Variable.DEFAULT_COUNT);
                    }
                    xRefreshRecycleView.showData(false);
                } catch (Exception e) {
                    // Any parse or adapter exception shows the failure view instead of crashing
                    // the callback.
                    xRefreshRecycleView.showFailure();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                xRefreshRecycleView.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }
}
