package com.zenbefen.android.factory.views.listener;

/**
 * The search results hand back to the history, for the user to type another keyword.
 */
public interface OnSearchContentListener {
    void setOnSearchContentListener();
}
