/*
 * Declares what a device list view calls on its presenter: loading the list, clicks on items,
 * switches and dp shortcuts, the tools view, and the room, add-device and shared-device entries.
 */
package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/**
 * What a device list view asks of its presenter.
 */
public interface IClientListPresenter {
    void requestListDataAtInit();

    void requestListData();

    void onItemClick(HomeItemUIBean item);

    void onDeviceShortcutsClick(ClientDpUiBean dpUiBean);

    void onDeviceShortcutsBottomDialog(List<ClientDpUiBean> list);

    void onSwitchClick(HomeItemUIBean item);

    void onShowUsefulTools(HomeItemUIBean item);

    /**
     * Overload that passes a list together with the item.
     */
    void onShowUsefulTools(List<HomeItemUIBean> list, HomeItemUIBean item);

    void onRoomManagerClick();

    void onAddDeviceClick();

    void onShareDevManagerClick();
}
