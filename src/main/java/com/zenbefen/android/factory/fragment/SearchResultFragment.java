/*
 * Lists search results in a RecyclerViewLayout whose onLoadMore callback fetches every page.
 * startSearch stores the keyword and, once the view exists, clears the list and starts a refresh;
 * a keyword set before that is searched from onCreateView. Each answer is checked against the
 * current keyword, parsed from a JSON array into objects and shown, and paging is switched off
 * once a page comes back short. setOnSearchContentListener must have been called before the empty
 * state is tapped.
 */
package com.zenbefen.android.factory.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.SearchResultAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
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
public class SearchResultFragment extends BaseFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout listLayout;
    private OnSearchContentListener onSearchContentListener;
    /**
     * The latest keyword, null until startSearch runs. Each answer compares its own keyword with
     * this one to tell whether it is stale.
     */
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listLayout = new RecyclerViewLayout(mContext);
        listLayout.setListLoadCall(this);
        listLayout.setAdapter(new SearchResultAdapter(mContext));
        listLayout.setEmpty_tip(getString(R.string.search1_no_result));
        listLayout.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchContentListener.setOnSearchContentListener();
            }
        });
        // The search asked for while the list was not shown starts now.
        if (keyword != null) {
            search();
        }
        return listLayout;
    }

    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    /** Lists the results for the keyword from its first page. */
    public void startSearch(String keyword) {
        this.keyword = keyword;
        // getView is null before onCreateView returns and after the view is destroyed. In that
        // case only the keyword is kept, and onCreateView starts the search.
        if (getView() != null) {
            search();
        }
    }

    private void search() {
        // Clearing first keeps the previous keyword's results from showing under the loading
        // state.
        listLayout.getAdapter().clearData();
        listLayout.showLoading();
        listLayout.startRefresh();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // The answer goes to the list that asked, for the keyword it asked with.
        final RecyclerViewLayout layout = (RecyclerViewLayout) recyclerLayout;
        final String searched = keyword;
        // The keyword is URL-encoded so spaces or & in it cannot break the query. A refresh asks
        // from offset 0, and a later page starts after the items already held, so a list holding
        // 20 items asks for offset=20.
        String url = ConfigureUtils.getUrl(api_data, "content_url") + "&title=" + Uri.encode(searched) +
                "&offset=" + (isRefresh ? 0 : layout.getAdapter().getAdapterItemCount()) + "&count=" + Variable.DEFAULT_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An answer for a keyword searched before the current one is dropped.
                if (!searched.equals(keyword)) {
                    return;
                }
                List<JSONObject> items = parse(response);
                if (isRefresh) {
                    // A refresh replaces what is listed, while a further page adds to it.
                    layout.getAdapter().clearData();
                }
                layout.getAdapter().appendData(items);
                // The test uses the adapter's total, so an empty later page keeps the results
                // already shown and shows no empty tip.
                if (layout.getAdapter().getAdapterItemCount() == 0) {
                    layout.showEmpty();
                } else {
                    // A page shorter than DEFAULT_COUNT means there are no more results, so
                    // loading more is turned off. A full page leaves it on, even if the next page
                    // then comes back empty.
                    layout.setPullLoadEnable(items.size() >= Variable.DEFAULT_COUNT);
                    layout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Errors for an older keyword are ignored, just as stale answers are.
                if (searched.equals(keyword)) {
                    layout.showFailure();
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
            return items;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }
}
