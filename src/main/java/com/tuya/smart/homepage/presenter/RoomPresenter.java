/*
 * Shows one room's part of the home page by registering this view with the shared
 * HomePagePresenter under mRoomId, together with a filter the shared presenter can apply to its
 * room and item lists. The filter keeps only rooms whose id equals mRoomId and only items whose
 * room-belong list contains it. Each data request and user action is passed unchanged to the
 * shared presenter. The constructor registers and onDestory unregisters, both keyed by the same
 * room id, so the two must be paired per instance.
 */
package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

public class RoomPresenter implements IClientListPresenter {

    //过滤出room自己的内容
    private IRoomFilter mRoomFilter = new IRoomFilter() {
        @Override
        public List<RoomUIBean> roomFilter(List<RoomUIBean> originRoomList) {
            List<RoomUIBean> roomUIBeans = new ArrayList<>();

            for (RoomUIBean roomUIBean : originRoomList) {
                // Example: rooms with ids 3, 5 and 7 and mRoomId 5 give a list holding only the
                // room with id 5; no match gives an empty list, not null.
                if (roomUIBean.getId() == mRoomId) {
                    roomUIBeans.add(roomUIBean);
                }
            }
            return roomUIBeans;
        }

        @Override
        public List<HomeItemUIBean> clientFilter(List<HomeItemUIBean> originClientList) {
            List<HomeItemUIBean> clientUIBeans = new ArrayList<>();

            for (HomeItemUIBean homeItemUIBean : originClientList) {
                // Items with a null room list are skipped rather than throwing, and an item listed
                // under several rooms passes every one of those rooms' filters.
                if (homeItemUIBean.getRoomBelongList() != null && homeItemUIBean.getRoomBelongList().contains(mRoomId)) {
                    clientUIBeans.add(homeItemUIBean);
                }
            }
            return clientUIBeans;
        }
    };
    private HomePagePresenter mHomepagePresenter;
    private IHomeListView mView;
    long mRoomId;

    public RoomPresenter(HomePagePresenter homepagePresenter, IHomeListView roomView, long id) {
        mHomepagePresenter = homepagePresenter;
        mView = roomView;
        mRoomId = id;
        // Registering in the constructor, keyed by mRoomId, ties this view and filter to the
        // shared presenter; onDestory removes the entry by the same key.
        mHomepagePresenter.registerExHomeView(mRoomId, mView, mRoomFilter);
    }


    public void onDestory() {
        mHomepagePresenter.unregisterExHomeView(mRoomId);
    }

    @Override
    public void requestListDataAtInit() {
        // Every interface call below delegates unchanged, so requests and clicks behave as on the
        // main home list; this class adds only the room filtering.
        mHomepagePresenter.requestListDataAtInit();
    }

    @Override
    public void requestListData() {
        mHomepagePresenter.requestListData();
    }

    @Override
    public void onItemClick(HomeItemUIBean item) {
        mHomepagePresenter.onItemClick(item);
    }

    @Override
    public void onDeviceShortcutsClick(ClientDpUiBean dpUiBean) {
        mHomepagePresenter.onDeviceShortcutsClick(dpUiBean);
    }


    @Override
    public void onDeviceShortcutsBottomDialog(List<ClientDpUiBean> list) {
        mHomepagePresenter.onDeviceShortcutsBottomDialog(list);
    }


    @Override
    public void onSwitchClick(HomeItemUIBean item) {
        mHomepagePresenter.onSwitchClick(item);
    }

    @Override
    public void onShowUsefulTools(HomeItemUIBean bean) {
        mHomepagePresenter.onShowUsefulTools(bean);
    }

    @Override
    public void onShowUsefulTools(List<HomeItemUIBean> list, HomeItemUIBean bean) {
        mHomepagePresenter.onShowUsefulTools(list, bean);
    }

    @Override
    public void onRoomManagerClick() {
        mHomepagePresenter.onRoomManagerClick();
    }

    @Override
    public void onAddDeviceClick() {
        mHomepagePresenter.onAddDeviceClick();
    }

    @Override
    public void onShareDevManagerClick() {
        mHomepagePresenter.onShareDevManagerClick();
    }
}
