/*
 * Shows a paged list of places for one travel category, whose id comes from the "id" argument,
 * under a bar that opens a sort dropdown. getContentView builds the views and calls getSortsData,
 * which fetches the category's sorts, sets order from the one marked selected and then starts the
 * list's refresh; the RecyclerViewLayout then calls onLoadMore for the first page and for each
 * further page. Picking another sort changes order and refreshes again. Each load result, success
 * or failure, calls showContentView on the hosting activity, so setModTravelStyle2SubActivity must
 * have been called before the first load finishes.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.ModTravelStyle2FilterAdapter;
import com.zenbefen.android.factory.adapter.ModTravelStyle2SubAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TravelStyle2SortsDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2SubDataBean;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.TravelStyle2DataParseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;

/**
 * The places of the travel category with the "id" argument, paged, in the order of the sort chosen
 * in the filter above them. The list side of ModTravelStyle2SubActivity.
 */
public class ModTravelStyle2SubFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    /**
     * The hosting activity, told after each load to show its content.
     */
    private ModTravelStyle2SubActivity subActivity;
    /**
     * Category id from the "id" argument, sent as sort_id in both the sorts and the list requests.
     */
    private String id;
    /** The id of the chosen sort; empty for the server's own order. */
    private String order = "";
    /**
     * Places loaded so far, kept in step with the adapter: both are cleared on refresh and
     * extended by the same page, and its size is the offset of the next page.
     */
    private final ArrayList<TravelStyle2SubDataBean> listDatas = new ArrayList<>();

    private LinearLayout contentView;
    private TextView filterView;
    /**
     * The shade holding the sort dropdown, opened and closed from the filter bar.
     */
    private View filterLayout;
    private ModTravelStyle2FilterAdapter filterAdapter;
    private RecyclerViewLayout xRefreshRecycleView;
    private ModTravelStyle2SubAdapter adapter;

    public void setModTravelStyle2SubActivity(ModTravelStyle2SubActivity subActivity) {
        this.subActivity = subActivity;
    }

    /** The places listed so far. */
    public ArrayList<TravelStyle2SubDataBean> getListDatas() {
        // A copy, so callers cannot change the list that page offsets are counted from.
        return new ArrayList<>(listDatas);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Read before initViews and getSortsData, which build request URLs with it.
        id = getArguments().getString("id");
        // The hosting screen's action bar stands above both sides.
        actionBar.setVisibility(View.GONE);
        initViews();
        getSortsData();
        return contentView;
    }

    /** The filter bar above the list, and the list with the filter's sorts dropping over it. */
    private void initViews() {
        contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        filterView = new TextView(mContext);
        filterView.setGravity(Gravity.CENTER);
        filterView.setTextSize(14);
        filterView.setTextColor(Color.parseColor("#5B5B5B"));
        filterView.setBackgroundColor(Color.WHITE);
        filterView.setVisibility(View.GONE);
        // The filter bar is 40dp high and stays hidden until getSortsData finds sorts.
        contentView.addView(filterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(40f)));

        FrameLayout listLayout = new FrameLayout(mContext);
        // Zero height with weight 1 gives the list area all the height below the filter bar.
        contentView.addView(listLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#F7F7F7"));
        adapter = new ModTravelStyle2SubAdapter(mContext, sign);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        xRefreshRecycleView.setEmpty_tip(Util.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        listLayout.addView(xRefreshRecycleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The sorts drop down over a shade of the list; a tap on the shade closes them.
        FrameLayout shade = new FrameLayout(mContext);
        shade.setBackgroundColor(Color.parseColor("#66000000"));
        shade.setVisibility(View.GONE);
        RecyclerView filterList = new RecyclerView(mContext);
        filterList.setLayoutManager(new LinearLayoutManager(mContext));
        filterAdapter = new ModTravelStyle2FilterAdapter(mContext, module_data);
        filterList.setAdapter(filterAdapter);
        shade.addView(filterList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Added after the list in the same FrameLayout, so the shade and its dropdown draw on top
        // of the list.
        listLayout.addView(shade, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        filterLayout = shade;

        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the filter bar toggles the dropdown open or shut.
                filterLayout.setVisibility(filterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLayout.setVisibility(View.GONE);
            }
        });
        filterAdapter.setOnItemClickListener(new ModTravelStyle2FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArrayList list, int pos) {
                filterLayout.setVisibility(View.GONE);
                TravelStyle2SortsDataBean sort = (TravelStyle2SortsDataBean) list.get(pos);
                filterAdapter.setSelectPos(pos);
                filterView.setText(sort.getName());
                // Choosing the sort already in use only closes the dropdown and relabels the bar;
                // a different sort's id becomes order and the list reloads from offset 0 through
                // startRefresh.
                if (!TextUtils.equals(order, sort.getId())) {
                    order = sort.getId();
                    xRefreshRecycleView.showLoading();
                    xRefreshRecycleView.startRefresh();
                }
            }
        });
    }

    /**
     * Fills the filter with the category's sorts, the one marked selected chosen, then loads the
     * places; without sorts the filter stays hidden and the places come in the server's order.
     */
    private void getSortsData() {
        xRefreshRecycleView.showLoading();
        // sort_id is joined with "&", so the configured URL must already carry a query string.
        String url = ConfigureUtils.getUrl(api_data, "travel_sorts") + "&sort_id=" + id;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<TravelStyle2SortsDataBean> sorts = TravelStyle2DataParseUtil.getSortsDataBeans(response);
                if (sorts.size() > 0) {
                    // The first sort whose selected value is "1" wins; with none marked, the first
                    // sort is used.
                    int selected = 0;
                    for (int i = 0; i < sorts.size(); i++) {
                        if ("1".equals(sorts.get(i).getSelected())) {
                            selected = i;
                            break;
                        }
                    }
                    order = sorts.get(selected).getId();
                    filterView.setText(sorts.get(selected).getName());
                    filterView.setVisibility(View.VISIBLE);
                    filterAdapter.updateItems(sorts);
                    filterAdapter.setSelectPos(selected);
                }
                // The list loads whether or not sorts came back; with none, order stays as it was.
                xRefreshRecycleView.startRefresh();
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed sorts request still loads the list, with order unchanged and the filter
                // bar left hidden.
                xRefreshRecycleView.startRefresh();
            }
        });
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh asks from offset 0, a load-more from the number of places held. For example,
        // if DEFAULT_COUNT were 20, after two full pages the third request carries
        // offset=40&count=20.
        String url = ConfigureUtils.getUrl(api_data, "travel_list") + "&sort_id=" + id + "&order=" + order
                + "&offset=" + (isRefresh ? 0 : listDatas.size()) + "&count=" + Variable.DEFAULT_COUNT;
        // The distances are from the user's location once it is known.
        if (!TextUtils.isEmpty(Variable.LAT) && !TextUtils.isEmpty(Variable.LNG)) {
            // Latitude and longitude are added only when both are non-empty.
            url += "&lat=" + Variable.LAT + "&lng=" + Variable.LNG;
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails validation is treated as an empty page.
                ArrayList<TravelStyle2SubDataBean> items = ValidateHelper.isValidData(mActivity, response)
                        ? TravelStyle2DataParseUtil.getSubDataBeans(response) : new ArrayList<TravelStyle2SubDataBean>();
                // Clearing when the response arrives, not before the request, keeps the old rows
                // shown while a refresh is in flight.
                if (isRefresh) {
                    adapter.clearData();
                    listDatas.clear();
                }
                // Only a load-more that brings nothing shows this toast; an empty refresh shows
                // the empty tip below instead.
                if (items.size() == 0 && !isRefresh) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                }
                adapter.appendData(items);
                listDatas.addAll(items);
                // A page shorter than DEFAULT_COUNT is taken as the last and turns loading more
                // off; a full page leaves it on even if nothing follows.
                xRefreshRecycleView.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
                if (listDatas.size() == 0) {
                    xRefreshRecycleView.showEmpty();
                } else {
                    xRefreshRecycleView.showData(false);
                }
                // subActivity must have been set by now.
                subActivity.showContentView();
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the rows and listDatas stay as they were.
                xRefreshRecycleView.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
                subActivity.showContentView();
            }
        });
    }
}
