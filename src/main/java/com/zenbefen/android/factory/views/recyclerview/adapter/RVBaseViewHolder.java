/*
 * Caches a row's child views by id, so the view tree is searched only on the first lookup of each
 * id.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The view of the row with the id, looked up once. */
    public View retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, and get returns null for it again, so that id is searched
            // on every call.
            views.put(id, view);
        }
        return view;
    }
}
