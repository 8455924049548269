/*
 * getView looks up each view by id once and keeps it in a SparseArray. The setters go through
 * getView and return this, so calls can be chained.
 */
package com.lanmefen.jijiahui.ui;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of CommonAdapter: finds each view of the row once and keeps it.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // SparseArray.get returns null both for a missing key and for a stored null, so an id that
        // is not in the row is looked up again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException when the id is not a TextView, and NullPointerException when it is
     * not in the row.
     */
    public BaseRecyclerHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseRecyclerHolder setVisible(int viewId, int visibility) {
        // Takes a View constant such as View.VISIBLE or View.GONE, not a boolean.
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
