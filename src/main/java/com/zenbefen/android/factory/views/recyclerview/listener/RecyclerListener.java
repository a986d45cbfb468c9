package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/**
 * The list that asks for data.
 */
public interface RecyclerListener {
    BaseSimpleRecycleAdapter getAdapter();
}
