package com.zenbefen.android.factory.interfaces;

/**
 * Loads a list's data: its first page on a refresh, else the page after the loaded ones.
 */
public interface DataLoadListener {
    void onLoadMore(DataListView listView, boolean isRefresh);
}
