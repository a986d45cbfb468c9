package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Loads a list's data: the first page on a refresh, else the page after the items it holds.
 */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh);
}
