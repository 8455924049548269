package com.tuya.smart.homepage.utils;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * UI ids of the home list: a prefix that tells devices and groups apart, then the device id or
 * the group id.
 */
public final class ConfigUtil {
    private static final String PREFIX_DEVICE = "dev_";
    private static final String PREFIX_GROUP = "group_";

    private ConfigUtil() {
    }

    public static String generateUIBeanID(DeviceBean deviceBean) {
        return PREFIX_DEVICE + deviceBean.getDevId();
    }

    public static String generateUIBeanID(GroupBean groupBean) {
        return PREFIX_GROUP + groupBean.getId();
    }

    public static boolean isDevice(String uiId) {
        return uiId != null && uiId.startsWith(PREFIX_DEVICE);
    }

    public static boolean isGroup(String uiId) {
        return uiId != null && uiId.startsWith(PREFIX_GROUP);
    }

    public static String parseDevIdFromUIBeanId(String uiId) {
        return isDevice(uiId) ? uiId.substring(PREFIX_DEVICE.length()) : null;
    }

    /**
     * -1 when the id is not a group UI id.
     */
    public static long parseGroupIdFromUIBeanId(String uiId) {
        if (!isGroup(uiId)) {
            return -1;
        }
        try {
            return Long.parseLong(uiId.substring(PREFIX_GROUP.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getClientId(DeviceBean deviceBean) {
        return deviceBean.getDevId();
    }

    public static String getClientId(GroupBean groupBean) {
        return String.valueOf(groupBean.getId());
    }
}
