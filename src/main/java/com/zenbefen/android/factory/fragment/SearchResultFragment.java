package com.zenbefen.android.factory.fragment;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.SearchResultAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results: the content server's items whose title holds the keyword, a page at a time.
 * A tap on "nothing found" hands back to the history.
 */
public class SearchResultFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout listLayout;
    private SearchResultAdapter adapter;
    private OnSearchContentListener onSearchContentListener;
    private String keyword;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        listLayout = new RecyclerViewLayout(mContext);
        listLayout.setListLoadCall(this);
        adapter = new SearchResultAdapter(mContext);
        listLayout.setAdapter(adapter);
        listLayout.setEmpty_tip(getString(R.string.search1_no_result));
        listLayout.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchContentListener.setOnSearchContentListener();
            }
        });
        // A search asked for before the view was built starts now.
        if (keyword != null) {
            startSearch(keyword);
        }
        return listLayout;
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

    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    /** Lists the results for the keyword from its first page. */
    public void startSearch(String keyword) {
        this.keyword = keyword;
        if (listLayout != null) {
            adapter.clearData();
            listLayout.showLoading();
            listLayout.startRefresh();
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        final String searched = keyword;
        String url = ConfigureUtils.getUrl(api_data, "content_url") + "&title=" + Uri.encode(searched) +
                "&offset=" + (isRefresh ? 0 : adapter.getAdapterItemCount()) + "&count=" + Variable.DEFAULT_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An answer for a keyword searched before the current one is dropped.
                if (!searched.equals(keyword)) {
                    return;
                }
                List<JSONObject> items = parse(response);
                if (isRefresh) {
                    adapter.clearData();
                }
                adapter.appendData(items);
                if (adapter.getAdapterItemCount() == 0) {
                    listLayout.showEmpty();
                } else {
                    listLayout.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
                    listLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (searched.equals(keyword)) {
                    listLayout.showFailure();
                    ValidateHelper.showFailureError(mActivity, error);
                }
            }
        });
    }

    /** The items of the answer, a JSON array; anything else has none. */
    private static List<JSONObject> parse(String response) {
        List<JSONObject> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            items.clear();
        }
        return items;
    }
}
