/*
 * Describes one sort option with an id, a name and a selected marker, plus an optional list of
 * child sorts of the same type, so sorts can nest as a tree.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A sort of a category's places; a sort may hold a subset of sorts.
 */
public class TravelStyle2SortsDataBean {
    private String id;
    private String name;
    private String selected;
    /**
     * Child sorts, null until set. With no getter, the tree can be built but not walked through
     * this class.
     */
    private ArrayList<TravelStyle2SortsDataBean> sortsDataBeans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setSortsDataBeans(ArrayList<TravelStyle2SortsDataBean> sortsDataBeans) {
        this.sortsDataBeans = sortsDataBeans;
    }
}
