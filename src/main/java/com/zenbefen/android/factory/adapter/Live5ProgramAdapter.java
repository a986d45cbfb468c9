package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.modlivestyle5.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * One day's programmes in the live schedule: start time and name. The selected programme (the one
 * playing) is red; a programme that has not begun is grey. The day's zone (its offset from today)
 * tells past and future days apart without looking at the clock.
 */
public class Live5ProgramAdapter extends DataListAdapter {
    private final LayoutInflater inflater;
    private int zone;
    private int selected = -1;

    public Live5ProgramAdapter(Context context, Map<String, String> module_data, ArrayList<PlayBean> items) {
        super(null);
        this.inflater = LayoutInflater.from(context);
        appendData(items);
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    /** Marks the programme at the position as the one playing; -1 marks none. */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public ArrayList<PlayBean> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live5_program_item, parent, false);
        }
        PlayBean bean = (PlayBean) items.get(position);
        TextView time = (TextView) convertView.findViewById(R.id.live5_pi_time);
        TextView theme = (TextView) convertView.findViewById(R.id.live5_pi_theme);
        time.setText(bean.getStart_time());
        theme.setText(bean.getTheme());
        boolean begun = zone < 0 || (zone == 0 && LiveJsonParse.hasBegun(bean));
        int color = position == selected ? 0xffba1214 : begun ? 0xff333333 : 0xffaaaaaa;
        time.setTextColor(color);
        theme.setTextColor(color);
        return convertView;
    }
}
