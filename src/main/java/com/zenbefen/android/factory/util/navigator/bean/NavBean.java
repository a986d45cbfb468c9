package com.zenbefen.android.factory.util.navigator.bean;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;

/**
 * A navigator's column list, for modules whose columns come from a navigator rather than from
 * their column_url; the column bars of this app load column_url and hand no NavBean on.
 */
public class NavBean {
    private ArrayList<TagBean> list = new ArrayList<>();

    public ArrayList<TagBean> getList() {
        return list;
    }
}
