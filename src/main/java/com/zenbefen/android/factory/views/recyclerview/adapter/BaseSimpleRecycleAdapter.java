/*
 * Maps list positions onto three kinds of rows: the header at position 0 when one is set, then the
 * items, then the footer when it is set and shown. Item rows are created and bound through the
 * three-argument abstract methods, using the item's index among the items. Header and footer rows
 * reuse their single views, wrapped by getViewHolder. appendData, clearData, setShowFooter and
 * setHeaderView each call notifyDataSetChanged, but setFooterView does not.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items, with an optional header row before them and an optional load-more row
 * after them. Subclasses build and bind the item rows, by the item's position among the items; the
 * header and footer rows are handed to getViewHolder.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Both row types are negative, so they cannot clash with the type 0 that getItemViewType gives
     * every item row.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_HEADER = -2;
    protected ArrayList<Object> items = new ArrayList<>();
    protected Context mContext;
    private View headerView;
    private View footerView;
    private boolean showFooter;

    public BaseSimpleRecycleAdapter(Context context) {
        mContext = context;
    }

    public abstract VH getViewHolder(View view);

    /**
     * onCreateViewHolder(ViewGroup, int) only calls this for item rows, so isItem is always true
     * from there.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public int getAdapterItemCount() {
        return items.size();
    }

    public void appendData(List<?> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With a header, 5 items and a shown footer view, this gives 1 + 5 + 1 = 7. A footer
        // flagged shown but never set adds nothing.
        return getHeaderCount() + getAdapterItemCount() + (showFooter && footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // With a header and 3 items, position 3 is item 2 and gives 0, while position 4 lies past
        // the items and gives TYPE_FOOTER.
        return position - getHeaderCount() < getAdapterItemCount() ? 0 : TYPE_FOOTER;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) {
            View view = viewType == TYPE_FOOTER ? footerView : headerView;
            // A view can have only one parent, and the same header or footer view is handed to
            // every holder made for its type, so it is detached from its old parent first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return getViewHolder(view);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int item = position - getHeaderCount();
        // Header and footer positions fall outside this range and are never bound. With a header,
        // position 0 gives item -1, which is skipped.
        if (item >= 0 && item < getAdapterItemCount()) {
            onBindViewHolder(holder, item, true);
        }
    }
}
