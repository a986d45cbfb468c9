package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenbefen.android.factory.interfaces.DataListView;

import java.util.ArrayList;

/**
 * The rows of a DataListView: items appended page by page, and the extra items (such as ads) that
 * a subclass splices in. Rows come from the ItemViewCallBack unless a subclass builds them.
 */
public class DataListAdapter extends BaseAdapter {
    public interface ItemViewCallBack {
        View getView(DataListAdapter adapter, int position, View convertView, ViewGroup parent);
    }

    protected ArrayList items = new ArrayList();
    protected ArrayList exData;
    /** The list that shows this adapter; it sets itself here. */
    protected DataListView listView;
    private ItemViewCallBack callBack;

    public DataListAdapter(ItemViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setListView(DataListView listView) {
        this.listView = listView;
    }

    public void appendData(ArrayList newDatas) {
        items.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** The extra items for the next page appended, or null. */
    public void setExData(ArrayList exData) {
        this.exData = exData;
    }

    public int getSize() {
        return items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return callBack.getView(this, position, convertView, parent);
    }
}
