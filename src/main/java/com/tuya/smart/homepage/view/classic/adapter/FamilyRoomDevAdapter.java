/*
 * Builds and filters the room pages of the home list: filter picks each page's rows from the full
 * item list, generateListAdapter makes a page adapter of the current style, and setPresenter
 * reaches both existing and later pages.
 */
package com.tuya.smart.homepage.view.classic.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tuya.smart.homepage.presenter.HomePagePresenter;
import com.tuya.smart.homepage.view.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The room pages of the home list. The page of all devices keeps the home's order; a room's page
 * holds the room's items in the room's order.
 */
public class FamilyRoomDevAdapter extends BaseRoomDevAdapter<HomeItemUIBean> {
    private static final Comparator<HomeItemUIBean> ROOM_ORDER = new Comparator<HomeItemUIBean>() {
        @Override
        public int compare(HomeItemUIBean a, HomeItemUIBean b) {
            // Explicit comparisons avoid the overflow a subtraction could hit; sort ids 3, 1, 2
            // give 1, 2, 3, and Collections.sort keeps equal ids in their incoming order.
            return a.getRoomSortId() < b.getRoomSortId() ? -1 : (a.getRoomSortId() == b.getRoomSortId() ? 0 : 1);
        }
    };

    private HomePagePresenter mPresenter;

    public FamilyRoomDevAdapter(Activity context) {
        super(context);
    }

    @Override
    public void setPresenter(HomePagePresenter presenter) {
        mPresenter = presenter;
        // Existing page adapters get the presenter here; pages made later get it in
        // generateListAdapter, so either order of calls works.
        for (int i = 0; i < mAdapterMap.size(); i++) {
            ((IHomeAdapter) mAdapterMap.valueAt(i)).setPresenter(presenter);
        }
    }

    @Override
    public List<HomeItemUIBean> filter(List<HomeItemUIBean> uiBeanList, long roomId) {
        if (roomId == RoomUIBean.ID_ALL) {
            // A copy, so the page list is separate from the caller's.
            return new ArrayList<>(uiBeanList);
        }
        List<HomeItemUIBean> result = new ArrayList<>();
        for (HomeItemUIBean bean : uiBeanList) {
            if (bean.getRoomBelongList().contains(roomId)) {
                result.add(bean);
            }
        }
        Collections.sort(result, ROOM_ORDER);
        return result;
    }

    @Override
    public RecyclerView.Adapter generateListAdapter(int childCount, long roomId) {
        // Any style other than TYPE_FEW yields the grid adapter.
        BaseDevListAdapter adapter = mType == Style.TYPE_FEW
                ? new DeviceListFewStyleAdapter(mContext) : new DeviceListMultiStyleAdapter(mContext);
        if (mPresenter != null) {
            adapter.setPresenter(mPresenter);
        }
        return adapter;
    }
}
