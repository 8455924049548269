/*
 * A list adapter that keeps its own copy of the rows, with subclasses supplying each row's two
 * texts. setData replaces the copy and redraws. getData returns a new list in the current
 * on-screen order, including any moves. In sortable mode, a row's up button swaps that row with
 * the one above it in the internal list and redraws.
 */
package com.tuya.smart.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.family.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of the family pages' lists: a title and a line under it; when sortable, each row but the
 * first has a button that moves it up one place.
 */
public abstract class FamilyListAdapter<T> extends BaseAdapter {

    /**
     * Owned by the adapter; setData copies items into it, so later changes to the caller's list do
     * not change the rows.
     */
    private final List<T> mData = new ArrayList<>();
    private final boolean mSortable;

    public FamilyListAdapter(boolean sortable) {
        mSortable = sortable;
    }

    protected abstract String getTitle(T item);

    protected abstract String getSubTitle(T item);

    public void setData(List<T> data) {
        mData.clear();
        // A null list is treated as empty.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The rows in their order on screen.
     */
    public List<T> getData() {
        // A copy, so callers cannot reorder the rows behind the adapter's back.
        return new ArrayList<>(mData);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when it moves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.family_item_list, parent, false);
        T item = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getTitle(item));
        TextView subTitle = view.findViewById(R.id.tv_sub_title);
        String sub = getSubTitle(item);
        subTitle.setText(sub);
        // A null or empty subtitle hides the second line entirely.
        subTitle.setVisibility(sub == null || sub.isEmpty() ? View.GONE : View.VISIBLE);
        TextView up = view.findViewById(R.id.tv_up);
        // The first row has no row above it, so its button stays hidden even in sortable mode.
        up.setVisibility(mSortable && position > 0 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so it captures this row's current position;
        // tapping up on row 2 swaps rows 2 and 1.
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Collections.swap(mData, position, position - 1);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
