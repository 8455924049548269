/*
 * Provides pager pages, one per room, each a ListView of Items that is built when the pager asks
 * for it. The page title comes from the same position. addRoom appends a title and its items
 * together, so both lists share indices. A tap reports the Item in the tapped row to the listener
 * given at construction.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per room, each listing the room's devices (and groups) to choose from.
 */
public class SceneRoomAdapter extends PagerAdapter {

    /**
     * A device (devId) or a group (groupId) of a room.
     */
    public static class Item {
        public final String name;
        public final String devId;
        /**
         * Only stored here; callers read it together with devId.
         */
        public final long groupId;

        public Item(String name, String devId, long groupId) {
            this.name = name;
            this.devId = devId;
            this.groupId = groupId;
        }

        @Override
        public String toString() {
            // The ArrayAdapter shows this text in each row.
            return name;
        }
    }

    public interface OnItemChooseListener {
        void onItemChoose(Item item);
    }

    private final Context mContext;
    private final List<String> mTitles = new ArrayList<>();
    /**
     * Runs parallel to mTitles: index i of both lists describes page i.
     */
    private final List<List<Item>> mPages = new ArrayList<>();
    private final OnItemChooseListener mListener;

    public SceneRoomAdapter(Context context, OnItemChooseListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void addRoom(String title, List<Item> items) {
        mTitles.add(title);
        mPages.add(items);
        // Each call adds a page, so the pager is told that the page count changed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the ListView itself, since instantiateItem returns it.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final List<Item> items = mPages.get(position);
        ListView listView = new ListView(mContext);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The row index maps straight into this page's list, because that same list backs
                // the ArrayAdapter.
                mListener.onItemChoose(items.get(index));
            }
        });
        container.addView(listView);
        return listView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page's ListView. instantiateItem builds a new one from mPages when the page
        // is needed again.
        container.removeView((View) object);
    }
}
