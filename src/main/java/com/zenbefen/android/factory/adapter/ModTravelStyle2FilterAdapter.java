/*
 * Renders a filter list whose rows are built entirely in code, with no XML layout. Items arrive
 * through updateItems and the highlighted row is set through setSelectPos; both trigger a full
 * rebind. The selected row's text takes a button color read from the module configuration, and
 * every other row uses fixed gray. A tap on a row is only forwarded to the registered
 * OnItemClickListener with the list and the position. The adapter does not change selectPos on its
 * own, so the listener must call setSelectPos to move the highlight.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TravelStyle2SortsDataBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Map;

public class ModTravelStyle2FilterAdapter extends RecyclerView.Adapter<ModTravelStyle2FilterAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private ArrayList<TravelStyle2SortsDataBean> items;
    private Context mContext;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectPos is called.
     */
    private int selectPos;
    private Map<String,String> moduleData;
    /**
     * Resolved once in the constructor, with "#5B5B5B" as the fallback. That is the same gray used
     * for unselected rows, so without a configured value the selected row looks no different from
     * the others.
     */
    private int buttonColor;

    public void setSelectPos(int pos){
        selectPos = pos;
        notifyDataSetChanged();
    }

    public ModTravelStyle2FilterAdapter(Context context,Map<String,String> moduleData) {
        mContext = context;
        this.moduleData = moduleData;
        buttonColor = ConfigureUtils.getMultiColor(moduleData, "attrs/button_backgroundcolor", "#5B5B5B");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a white vertical LinearLayout holding a 40dp-high TextView above a divider
        // line, padded 15dp on the left and right only.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(Util.toDip(15f), 0, Util.toDip(15f), 0);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(mContext);
        textView.setTextSize(13f);
        textView.setTextColor(Color.parseColor("#5B5B5B"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(40f));

        linearLayout.addView(textView, params);

        View lineView = new View(mContext);
        lineView.setBackgroundColor(Color.parseColor("#CCCCCC"));

        // The height of 1 is in raw pixels rather than passed through Util.toDip, so the divider
        // stays one physical pixel thick on any screen density.
        linearLayout.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The holder keeps direct references to the views because they have no ids that could be
        // looked up later.
        return new ViewHolder(linearLayout, textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches set the color because recycled holders keep the color from their last
        // binding.
        if(selectPos == position){
            holder.textView.setTextColor(buttonColor);
        }else{
            holder.textView.setTextColor(ConfigureUtils.parseColor("#5B5B5B"));
        }
        // Runs only when items is non-null, since getItemCount reports 0 until updateItems
        // supplies a list.
        holder.textView.setText(items.get(position).getName());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Hands over the same list object that was given to updateItems, together with
                    // the row's position at bind time.
                    listener.onItemClick(items, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void updateItems(ArrayList<TravelStyle2SortsDataBean> items) {
        // Keeps the caller's list reference, so later changes the caller makes to it appear on the
        // next rebind.
        this.items = items;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView textView;

        ViewHolder(LinearLayout linearLayout, TextView textView) {
            super(linearLayout);
            this.linearLayout = linearLayout;
            this.textView = textView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(ArrayList list, int pos);
    }

}
