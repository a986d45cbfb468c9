/*
 * Binds search results, held as JSON objects by the base adapter, to rows of one layout and opens
 * the tapped item through Go2Util. onCreateViewHolder inflates the row and wraps it through
 * getViewHolder; onBindViewHolder fills the title, the publish time formatted as "yyyy-MM-dd
 * HH:mm" and the brief.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import org.json.JSONObject;

/**
 * Rows of search results (content items as JSON): title, time and brief. A tap opens the item
 * through the router, by its module and outlink.
 */
public class SearchResultAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Used both to inflate rows and to start navigation on a tap.
     */
    private final Context mContext;

    public SearchResultAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return getViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search1_result_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // Items must be JSONObjects; optString gives an empty string for a missing key, so a
        // missing field shows blank instead of throwing.
        final JSONObject item = (JSONObject) items.get(position);
        ((TextView) holder.retrieveView(R.id.search1_ril_tv_title)).setText(item.optString("title"));
        ((TextView) holder.retrieveView(R.id.search1_ril_tv_time)).setText(DataConvertUtil.formatTime(item.optString("publish_time"), "yyyy-MM-dd HH:mm"));
        ((TextView) holder.retrieveView(R.id.search1_ril_tv_brief)).setText(item.optString("brief"));
        // The listener is set again on every bind, so a recycled row opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's module_id and outlink pick the destination, its title goes along, and
                // the last argument is null.
                Go2Util.goTo(mContext, item.optString("module_id"), item.optString("outlink"), item.optString("title"), null);
            }
        });
    }
}
