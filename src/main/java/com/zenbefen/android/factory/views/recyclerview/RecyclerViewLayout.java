/*
 * Stacks four views in one frame: a SwipeRefreshLayout holding the RecyclerView, a centred
 * ProgressBar, an empty text and a failure text. showOnly keeps exactly one of these four visible.
 * Loading goes through RecyclerDataLoadListener.onLoadMore: a pull, a tap on the failure view and
 * startRefresh pass true, and a tap on the load-more row passes false. Call setListLoadCall and
 * setAdapter before any refresh, load-more tap, showFailure, setPullLoadEnable or header call,
 * since those use listLoadCall or adapter without a null check.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A list with pull-to-refresh and a load-more row, and the loading, empty and failure views that
 * stand in its place. A tap on the failure view refreshes again.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final TextView failureView;
    private final TextView footerView;
    private BaseSimpleRecycleAdapter adapter;
    private RecyclerDataLoadListener listLoadCall;

    public RecyclerViewLayout(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        // A vertical list by default; setLayoutManager replaces it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        // Children added later draw on top, so the loading, empty and failure views lie over the
        // list, and showOnly hides the ones not wanted.
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = centeredText(context);
        failureView = centeredText(context);
        failureView.setText(R.string.load_failure);
        // Shows the spinner in place of the failure text before asking for the first page again.
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                startRefresh();
            }
        });
        footerView = centeredText(context);
        // centeredText also adds each view to this frame, so the footer is taken out at once. It
        // gets RecyclerView layout params because it becomes a 48dp row inside the adapter rather
        // than a child of the frame.
        removeView(footerView);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.toDip(48)));
        footerView.setText(R.string.load_more);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // false asks for the next page, whereas startRefresh passes true.
                listLoadCall.onLoadMore(RecyclerViewLayout.this, false);
            }
        });
        showOnly(refreshLayout);
    }

    private TextView centeredText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF999999);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * The footer is not handled here; setPullLoadEnable decides through the adapter whether it
     * shows.
     */
    private void showOnly(View view) {
        refreshLayout.setVisibility(view == refreshLayout ? VISIBLE : GONE);
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        failureView.setVisibility(view == failureView ? VISIBLE : GONE);
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        this.adapter = adapter;
        // The footer is handed to each adapter that is set, so a replacement adapter still gets
        // the load-more row.
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setPullLoadEnable(boolean enable) {
        adapter.setShowFooter(enable);
    }

    public void setEmpty_tip(String tip) {
        emptyView.setText(tip);
    }

    /** Asks the listener for the first page. */
    public void startRefresh() {
        listLoadCall.onLoadMore(this, true);
    }

    /** Shows the list; the refresh indicator stays while refreshing is true. */
    public void showData(boolean refreshing) {
        showOnly(refreshLayout);
        // Passing false stops the pull indicator once data has arrived.
        refreshLayout.setRefreshing(refreshing);
    }

    public void showLoading() {
        showOnly(loadingView);
    }

    public void showEmpty() {
        refreshLayout.setRefreshing(false);
        showOnly(emptyView);
    }

    /** The items already shown stay; an empty list gives way to the failure view. */
    public void showFailure() {
        refreshLayout.setRefreshing(false);
        // With 0 items the failure view replaces the list. With 20 items already loaded, the list
        // stays and only the indicator stops.
        showOnly(adapter.getAdapterItemCount() == 0 ? failureView : refreshLayout);
    }

    /** Lays the rows out; in a grid the header and the load-more row take a whole line. */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View types below zero take the full span count and all others take one. With
                    // 3 spans, an item fills a third of a line and a negative-type row fills a
                    // whole line.
                    return adapter.getItemViewType(position) < 0 ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /** The view above the rows, which scrolls with them; the adapter is set before. */
    public void setHeaderView(View headerView) {
        adapter.setHeaderView(headerView);
    }

    public View getHeaderView() {
        return adapter.getHeaderView();
    }

    public void setPullRefreshEnable(boolean enable) {
        // Turns off only the pull gesture; startRefresh and the failure tap still load.
        refreshLayout.setEnabled(enable);
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }
}
