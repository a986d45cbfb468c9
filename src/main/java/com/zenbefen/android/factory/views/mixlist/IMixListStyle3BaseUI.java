package com.zenbefen.android.factory.views.mixlist;

import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * A row of the style 3 mixed list. The adapter builds a row once (initView, setModuleData,
 * setImageSize, resetView) and binds each item to it with setData; a tap goes to setListener.
 */
public interface IMixListStyle3BaseUI {
    void initView(MixStyle3ListViewHolder holder, View convertView, FinalDb fdb);

    void setModuleData(String sign, Map<String, String> module_data);

    void setImageSize();

    void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseUI);

    void setCssid(String cssid);

    void setData(MixStyle3ListViewHolder holder, ItemBaseBean bean);

    void setListener(MixStyle3ListViewHolder holder);

    /** Marks the row's item read; true when the row should show so. */
    boolean setReaded();

    boolean isReaded();
}
