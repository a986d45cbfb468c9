package com.zenbefen.android.factory.bean;

/**
 * One page of a tab pager: the tab's title and what the page shows (a TagBean for a column).
 */
public class TabData {
    private String title;
    private Object tag;

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }
}
