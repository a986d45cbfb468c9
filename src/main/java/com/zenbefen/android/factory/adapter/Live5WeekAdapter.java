/*
 * Shows the week-day strings from DataConvertUtil.getNowWeekList as a row of text cells and
 * highlights one selected index. The selection is set from outside through setSelected or by
 * tapping a cell. Either way every cell is rebound, so only the matching position gets the
 * highlight colors. A tap also posts an event keyed by this adapter's simple class name, carrying
 * the tapped position shifted down by 5.
 */
package com.zenbefen.android.factory.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlivestyle5.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class Live5WeekAdapter extends RecyclerView.Adapter<Live5WeekAdapter.ViewHolder> {
    private List<String> weekList = new ArrayList<String>();
    /**
     * -1 matches no position, so no cell is highlighted until a selection is made.
     */
    private int selected = -1;

    public Live5WeekAdapter() {
        // Replaces the empty list from the field initializer; both the item count and the cell
        // texts come from this list.
        weekList = DataConvertUtil.getNowWeekList();
    }


    public void setSelected(int selected) {
        this.selected = selected;
        // A full refresh is needed so the previously highlighted cell is redrawn with the plain
        // colors.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item's root view are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live5_week_item, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText(weekList.get(position));

        // Both branches set both colors because a recycled holder keeps whatever colors its
        // previous position had.
        if(position == selected){
            holder.textView.setBackgroundColor(Color.WHITE);
            holder.textView.setTextColor(0xffba1214);
        }else{
            holder.textView.setBackgroundColor(0xffeef1f6);
            holder.textView.setTextColor(0xffaaaaaa);
        }
        holder.textView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                selected = position;
                notifyDataSetChanged();
                // The payload is the index minus 5: tapping position 5 posts 0, position 3 posts
                // -2, and position 7 posts 2.
                EventUtil.getInstance().post(Live5WeekAdapter.class.getSimpleName(),"",position - 5);
            }
        });
    }

    @Override
    public int getItemCount() {
        return weekList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            textView = (TextView) rootView.findViewById(R.id.week_tv);
        }
    }

}
