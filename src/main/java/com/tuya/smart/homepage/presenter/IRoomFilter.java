package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/**
 * Narrows the home's rooms and items to what one list view shows.
 */
public interface IRoomFilter {
    List<RoomUIBean> roomFilter(List<RoomUIBean> originRoomList);

    List<HomeItemUIBean> clientFilter(List<HomeItemUIBean> originClientList);
}
