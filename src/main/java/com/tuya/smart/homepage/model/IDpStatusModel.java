package com.tuya.smart.homepage.model;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Sends dps to the device or group behind a home list item.
 */
public interface IDpStatusModel {
    GroupBean getOriginalData(String uiId);

    IClientParseBean getDeviceParseBean(String uiId);

    int requestDpGroupOperate(String uiId, String dps);

    int requestDpOperate(String uiId, String dps);
}
