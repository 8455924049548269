package com.tuya.smart.sharedevice.view;

import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

public interface ISelectShareDevsDetailsView {

    void updateShareDevsList(List<SharedDevicesInfoBean> list);

    /**
     * The other user's name, and the name this user gave them (may be empty).
     */
    void setSharedUserInfo(String displayName, String remarkName);
}
