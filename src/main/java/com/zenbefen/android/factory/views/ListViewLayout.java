/*
 * Stacks an XListView with an empty image, a failure text and a new-content tip laid over it in
 * one FrameLayout. Loading is left to the DataLoadListener: a pull-down, a tap on the failure text
 * and firstLoad call onLoadMore(this, true), and reaching the bottom calls it with false. The
 * loader reports back through showData or showFailure. setListLoadCall must come before any load,
 * and setAdapter before showData or showFailure, since both read adapter.isEmpty().
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * A list page: an XListView whose header area holds a header view (the slider) and a card, with
 * the empty image and the failure view in its place when it has no rows, and a hint when the
 * server reports new content.
 */
public class ListViewLayout extends FrameLayout implements DataListView, XListView.IXListViewListener {
    private final XListView listView;
    private final LinearLayout headerArea;
    private final ImageView emptyView;
    private final TextView failureView;
    private final TextView newMsgView;
    private View headerView;
    private View cardView;
    private DataListAdapter adapter;
    private DataLoadListener listLoadCall;
    private TabData tab;
    /**
     * Whether firstLoad has already started a load; setLocal(false) clears it.
     */
    private boolean loaded;

    /** A list page without margins. */
    public ListViewLayout(Context context, View headerView) {
        this(context, headerView, 0, 0);
    }

    /**
     * @param headerView   the header view above the rows, or null
     * @param topMargin    the list's distance from the top, in pixels
     * @param bottomMargin the list's distance from the bottom, in pixels
     */
    public ListViewLayout(Context context, View headerView, int topMargin, int bottomMargin) {
        super(context);
        listView = new XListView(context);
        listView.setDivider(null);
        listView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        listView.setXListViewListener(this);
        headerArea = new LinearLayout(context);
        headerArea.setOrientation(LinearLayout.VERTICAL);
        // One header holds both the header view and the card, so swapping them changes only this
        // area's children and the list keeps a single header; false keeps the area from acting as
        // a selectable row.
        listView.addHeaderView(headerArea, null, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        addView(listView, params);

        emptyView = new ImageView(context);
        emptyView.setVisibility(GONE);
        // Added after the list, so the empty image is drawn over it rather than in place of rows.
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failureView = new TextView(context);
        failureView.setText(R.string.load_failure);
        failureView.setTextColor(0xFF999999);
        failureView.setGravity(Gravity.CENTER);
        failureView.setVisibility(GONE);
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first; showData or showFailure decide again when the load ends.
                failureView.setVisibility(GONE);
                refresh();
            }
        });
        // A copy of the list's params, so the failure text covers the same area with the same
        // margins.
        addView(failureView, new LayoutParams(params));
        newMsgView = new TextView(context);
        newMsgView.setText(R.string.list_new_msg);
        newMsgView.setTextColor(Color.WHITE);
        newMsgView.setBackgroundColor(0xCC2196F3);
        newMsgView.setGravity(Gravity.CENTER);
        newMsgView.setVisibility(GONE);
        // A 30 dp strip pinned to the top at the list's top margin; at density 2, toDip(30) is
        // (int)(60 + 0.5) = 60 pixels.
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(30), Gravity.TOP);
        tipParams.topMargin = topMargin;
        addView(newMsgView, tipParams);
        // Runs last because it adds into headerArea; a null header leaves the area empty.
        setHeaderView(headerView);
    }

    private void refresh() {
        // Opens 60 dp of refresh header as progress before the listener reloads; listLoadCall must
        // already be set.
        showRefreshProgress(Util.toDip(60));
        listLoadCall.onLoadMore(this, true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public XListView getListView() {
        return listView;
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        adapter.setListView(this);
        listView.setAdapter(adapter);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    /** Puts the view above the rows, in place of the header view before it. */
    public void setHeaderView(View view) {
        if (headerView != null) {
            // Only the old header view is removed, so a card in the area stays.
            headerArea.removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            // Index 0 puts the header view first; a card added later with aboveHeader true is
            // still placed above it.
            headerArea.addView(view, 0);
        }
    }

    @Override
    public View getCardView() {
        return cardView;
    }

    /** Puts the card above the rows, above the header view or below it. */
    public void setCardHeaderView(CompModuleBase card, boolean aboveHeader) {
        // Drops any earlier card first, so the area holds at most one card.
        removeCardHeaderView();
        cardView = card;
        if (card != null) {
            // With only a header view present, true gives [card, header] and false gives [header,
            // card].
            headerArea.addView(card, aboveHeader ? 0 : headerArea.getChildCount());
        }
    }

    public void removeCardHeaderView() {
        if (cardView != null) {
            headerArea.removeView(cardView);
            cardView = null;
        }
    }

    @Override
    public void setTabData(TabData tab) {
        this.tab = tab;
    }

    @Override
    public TabData getTab() {
        return tab;
    }

    /** This page has no second-level column bar. */
    @Override
    public TagBean getSubTag() {
        return null;
    }

    @Override
    public void setListLoadCall(DataLoadListener listener) {
        listLoadCall = listener;
    }

    @Override
    public void setLocal(boolean isLocal) {
        // Only false clears the flag, so the next firstLoad refreshes again; true leaves it as it
        // is.
        if (!isLocal) {
            loaded = false;
        }
    }

    @Override
    public void firstLoad() {
        if (!loaded) {
            // Set before refresh, so a repeated call while the load runs does nothing.
            loaded = true;
            refresh();
        }
    }

    @Override
    public void setNewMsg(boolean hasNewMsg) {
        newMsgView.setVisibility(hasNewMsg ? VISIBLE : GONE);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable, boolean showEnd) {
        listView.setPullLoadEnable(enable, showEnd);
    }

    @Override
    public void setEmptyImage(int resId) {
        emptyView.setImageResource(resId);
    }

    @Override
    public void showData(boolean done) {
        failureView.setVisibility(GONE);
        // The empty image shows only when loading is done and the adapter has no rows.
        emptyView.setVisibility(done && adapter.isEmpty() ? VISIBLE : GONE);
        // The refresh and load-more indicators stop only when done; a partial result keeps them
        // running.
        if (done) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    public void showFailure() {
        listView.stopRefresh();
        listView.stopLoadMore();
        emptyView.setVisibility(GONE);
        // With rows already shown, they stay and no failure text appears; it shows only on an
        // empty list.
        failureView.setVisibility(adapter.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void showRefreshProgress(int height) {
        listView.startRefresh(height);
    }

    @Override
    public void setRefreshTime(String time) {
        // updateRefreshTime passes the current time in milliseconds as text, shown as month-day
        // hour:minute.
        listView.setRefreshTime(DataConvertUtil.formatTime(time, "MM-dd HH:mm"));
    }

    @Override
    public void updateRefreshTime() {
        setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        // Same call as refresh(), but without startRefresh, since the pull-down has already opened
        // the header.
        listLoadCall.onLoadMore(this, true);
    }

    @Override
    public void onLoadMore() {
        // false marks a load from the list's bottom rather than a reload.
        listLoadCall.onLoadMore(this, false);
    }
}
