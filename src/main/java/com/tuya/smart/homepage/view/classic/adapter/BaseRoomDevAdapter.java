/*
 * Pages a ViewPager by room: each page is a RecyclerView showing one room's devices, with one list
 * adapter per room id in mAdapterMap and each live page recorded as a DataCache of page position,
 * room id and RecyclerView. updateRoomUIData replaces the room list that getCount and getPageTitle
 * read; updateHomeUIBeanData replaces the device list and pushes each room's filtered share into
 * its adapter. Subclasses supply filter and generateListAdapter. A style change drops the
 * adapters, rebuilds them and gives each live page a matching grid or linear layout.
 */
package com.tuya.smart.homepage.view.classic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.presenter.HomePagePresenter;
import com.tuya.smart.homepage.view.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.IDevUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.homepage.view.classic.utils.DevMultiDecoration;
import com.tuyasmart.stencil.adapter.CatchLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PagerAdapter {

    /**
     * 当前设备列表的显示类型
     */
    protected Style mType = Style.TYPE_FEW;

    /**
     * Room id to that room's list adapter; filled from instantiateItem, an entry is removed when
     * its page is destroyed, and the whole map is cleared on a style change.
     */
    protected LongSparseArray<RecyclerView.Adapter> mAdapterMap;
    /**
     * 当前的房间列表数据
     */
    private List<RoomUIBean> mRoomList;
    /**
     * 设备列表Item需要展示的数据，通过updateHomeUIBeanData方法更新
     */
    private List<T> mUIBeanList;

    protected Context mContext;
    /**
     * The Activity is held weakly; mContext and mLayoutInflater are taken from it once in the
     * constructor.
     */
    private final WeakReference<Activity> mWeakActivity;
    private final LayoutInflater mLayoutInflater;
    /**
     * Kept so pages created later in instantiateItem get the listener too.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * One entry per instantiated page, looked up by page position.
     */
    private List<DataCache> mDataCacheList;

    public BaseRoomDevAdapter(Activity context) {
        mWeakActivity = new WeakReference<>(context);
        mContext = mWeakActivity.get();
        mLayoutInflater = LayoutInflater.from(mWeakActivity.get());

        mDataCacheList = new ArrayList<>();
        mAdapterMap = new LongSparseArray<>();
        mRoomList = new ArrayList<>();
        mUIBeanList = new ArrayList<>();
    }

    /**
     * Only rooms with an adapter in mAdapterMap are refreshed, and their data is not re-filtered
     * here.
     */
    public void notifyContentDataChanged() {
        for (int i = 0; i < mAdapterMap.size(); i++) {
            RecyclerView.Adapter adapter = mAdapterMap.valueAt(i);
            adapter.notifyDataSetChanged();
        }
    }

    public abstract void setPresenter(HomePagePresenter presenter);

    /**
     * ScrollChangeListener
     *
     * @param l 列表滚动监听
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener l) {
        this.mOnScrollListener = l;
        // The listener is added to every live page now and stored for pages created afterwards.
        for (DataCache d : mDataCacheList) {
            if (d.getRecyclerView() != null) {
                d.getRecyclerView().addOnScrollListener(mOnScrollListener);
            }
        }
    }

    private RecyclerView getRecycleViewByIndex(int index) {
        DataCache data = getDataCacheByIndex(index);
        if (data == null) {
            return null;
        } else {
            return data.getRecyclerView();
        }
    }

    /**
     * Linear scan; if several entries share the index the last one wins, and null means no page at
     * that position is cached.
     */
    private DataCache getDataCacheByIndex(final int index) {
        DataCache result = null;
        for (DataCache d : mDataCacheList) {
            if (d.getIndex() == index) {
                result = d;
            }
        }
        return result;
    }


    /**
     * True when the page's vertical scroll offset is 0 or less; false when no page is cached at
     * that index.
     */
    public boolean hasCurrentListOnTop(final int index) {
        boolean result = false;
        RecyclerView tempRecyclerView = getRecycleViewByIndex(index);
        if (null != tempRecyclerView) {
            result = tempRecyclerView.computeVerticalScrollOffset() <= 0 ? true : false;
        }
        return result;
    }

    public boolean isSlideToBottom(final int index) {
        boolean result = false;
        RecyclerView tempRecyclerView = getRecycleViewByIndex(index);
        if (null == tempRecyclerView) {
            result = false;
        } else {
            // Bottom is reached when visible extent plus offset covers the range, e.g. extent 800
            // + offset 1200 >= range 2000 gives true.
            result = (tempRecyclerView.computeVerticalScrollExtent() + tempRecyclerView.computeVerticalScrollOffset()) >= tempRecyclerView.computeVerticalScrollRange() ? true : false;
        }
        return result;
    }

    /**
     * Drops adapters, rooms and device data but keeps mDataCacheList and the page views.
     */
    public void clear() {
        mAdapterMap.clear();
        mRoomList.clear();
        mUIBeanList.clear();
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    public void onDestroy() {
        // Every cached adapter is cast to IHomeAdapter and destroyed before all caches are emptied
        // and the weak Activity reference cleared.
        if (mAdapterMap.size() != 0) {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                RecyclerView.Adapter adapter = mAdapterMap.valueAt(i);
                ((IHomeAdapter) adapter).onDestroy();
            }
        }
        mDataCacheList.clear();
        mAdapterMap.clear();
        mUIBeanList.clear();
        mWeakActivity.clear();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the RecyclerView itself as the page key.
        return view == o;
    }

    /**
     * 当列表显示类型修改时，会需要重新生成房间设备列表的adapter，避免用到Type值错乱的adapter
     *
     * @param type 新的设备列表显示类型
     * @return true:修改成功，已更新mAdapterMap, 可以生成新的adapter；false:无需修改
     */
    private boolean adapterTypePrepare(Style type) {
        // Same style: nothing changes and existing adapters stay. New style: mType is updated and
        // all room adapters are dropped, so the next lookup builds one for the new style.
        if (mType == type) return false;
        mType = type;
        mAdapterMap.clear();
        return true;
    }

    /**
     * @param roomList 新的房间列表，按位置与mRoomList逐项比较
     * @return 传入的参数列表与全局变量mRoomList是否有不同。true：有不同，已更新mRoomList；false：无不同
     */
    public boolean updateRoomUIData(List<RoomUIBean> roomList) {
        // Different sizes count as changed; equal sizes are compared position by position with
        // equals, so a reordering also counts. On change the entries are copied into mRoomList.
        boolean isRoomChanged = true;
        if (mRoomList.size() == roomList.size()) {
            isRoomChanged = false;
            for (int i = 0; i < mRoomList.size(); i++) {
                if (!roomList.get(i).equals(mRoomList.get(i))) {
                    isRoomChanged = true;
                    break;
                }
            }
        }

        if (isRoomChanged) {
            mRoomList.clear();
            mRoomList.addAll(roomList);
        }
        return isRoomChanged;
    }

    private RecyclerView.Adapter updateRoomAdapter(List<T> uiBeanList, long roomId) {
        adapterTypePrepare(mType);
        // Reuses the room's cached adapter, otherwise asks the subclass for one, passing the size
        // of the full device list rather than the room's share, and caches it.
        RecyclerView.Adapter adapter = mAdapterMap.get(roomId);
        if (adapter == null) {
            adapter = generateListAdapter(uiBeanList.size(), roomId);
            mAdapterMap.put(roomId, adapter);
        }

        // Only IHomeAdapter adapters get data; the room's share is chosen by the subclass filter.
        if (adapter instanceof IHomeAdapter) {
            List<T> roomDevUIBean = filter(uiBeanList, roomId);
            ((IHomeAdapter) adapter).setData(roomDevUIBean);
        }

        return adapter;
    }


    public void updateHomeUIBeanData(List<T> uiBeanList, Style type) {
        mUIBeanList.clear();
        mUIBeanList.addAll(uiBeanList);
        // On a style change mAdapterMap is already empty, so every live page gets a new adapter
        // and matching layout manager. Otherwise cached adapters are refreshed in place, and rooms
        // without one get data when their page is instantiated.
        boolean typeChanged = adapterTypePrepare(type);
        if (typeChanged) {
            for (DataCache dataCache : mDataCacheList) {
                RecyclerView.Adapter adapter = updateRoomAdapter(mUIBeanList, dataCache.roomId);
                updateLayoutManagerAndAdapter(dataCache.recyclerView, adapter);
            }
        } else {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                long roomId = mAdapterMap.keyAt(i);
                RecyclerView.Adapter adapter = mAdapterMap.valueAt(i);
                List<T> roomDevUIBean = filter(uiBeanList, roomId);
                ((IHomeAdapter) adapter).setData(roomDevUIBean);
            }
        }
    }

    public abstract List<T> filter(List<T> mUIBeanList, long roomId);

    /**
     * 生成房间设备列表的适配器
     *
     * @param childCount   设备数据的数量
     * @param dataPosition 房间id
     */
    public abstract RecyclerView.Adapter generateListAdapter(final int childCount, long dataPosition);

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so pages pick up new rooms and adapters.
        return POSITION_NONE;
    }

    /**
     * Item spacing and side padding in pixels, read from dimension resources when each adapter
     * instance is created.
     */
    int horizontal = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_7);
    int vertical = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_6);
    private DevMultiDecoration mDecoration = new DevMultiDecoration(vertical, horizontal);
    int multPadding = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);
    int fewPadding = MicroContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_6);

    private void updateLayoutManagerAndAdapter(RecyclerView recyclerView, RecyclerView.Adapter listAdapter) {

        // Multi style uses a two-column grid with the adapter's span lookup and the spacing
        // decoration, removed first so it is never added twice; other styles use a linear layout
        // without the decoration.
        if (listAdapter instanceof DeviceListMultiStyleAdapter) {
            recyclerView.setPadding(multPadding, 0, multPadding, 0);
            final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            layoutManager.setSpanSizeLookup(((DeviceListMultiStyleAdapter) listAdapter).getSpanSizeLookupo());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.removeItemDecoration(mDecoration);
            recyclerView.addItemDecoration(mDecoration);
        } else {
            recyclerView.setPadding(fewPadding, 0, fewPadding, 0);
            CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(mWeakActivity.get());
            recyclerView.removeItemDecoration(mDecoration);
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page position picks the room from mRoomList, and that room's adapter is fetched or
        // built before the view.
        long roomId = mRoomList.get(position).getId();
        RecyclerView.Adapter listAdapter = updateRoomAdapter(mUIBeanList, roomId);
        DataCache dataCache = getDataCacheByIndex(position);
        RecyclerView recyclerView = null;
        // A page cached at this position is reused and re-pointed to the current room id.
        if (dataCache != null) {
            recyclerView = dataCache.getRecyclerView();
            if (dataCache.getRoomId() != roomId) {
                dataCache.setRoomId(roomId);
            }
        }

        if (recyclerView == null) {
            // No cached page: inflate a new RecyclerView, attach the stored scroll listener, tag
            // it with the room id so destroyItem can drop that room's adapter, and record it in
            // mDataCacheList.
            recyclerView = (RecyclerView) mLayoutInflater.inflate(R.layout.layout_family_home_dev_list, null);
            recyclerView.setContentDescription(mContext.getString(R.string.auto_test_homepage_devicelist));
            if (mOnScrollListener != null) {
                recyclerView.addOnScrollListener(mOnScrollListener);
            }
            recyclerView.setHasFixedSize(false);
            // 关闭条目变化动画
            if (recyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }

            recyclerView.setTag(roomId);
            DataCache dataCache1 = new DataCache(position, roomId, recyclerView);
            mDataCacheList.add(dataCache1);
        }

        updateLayoutManagerAndAdapter(recyclerView, listAdapter);
        // Only a detached view is added, so a reused page already in the container is not added
        // twice.
        if (recyclerView.getParent() == null) {
            container.addView(recyclerView);
        }

        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RecyclerView recyclerView = null;
        // Drops this position's cache entry, removes its view and removes the adapter for the room
        // id in the view's tag, so the next instantiateItem for that room builds a new adapter.
        DataCache dataCache = getDataCacheByIndex(position);
        if (dataCache != null) {
            mDataCacheList.remove(dataCache);
        }
        recyclerView = dataCache == null ? null : dataCache.getRecyclerView();
        if (recyclerView != null) {
            container.removeView(recyclerView);
            // 移除Adapter引用
            if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Long) {
                mAdapterMap.remove((long) recyclerView.getTag());
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    /**
     * Links a page position to its room id and RecyclerView.
     */
    class DataCache {
        int index;
        long roomId;
        RecyclerView recyclerView;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public DataCache(int index, long roomId, RecyclerView recyclerView) {
            this.index = index;
            this.roomId = roomId;
            this.recyclerView = recyclerView;
        }
    }

}
