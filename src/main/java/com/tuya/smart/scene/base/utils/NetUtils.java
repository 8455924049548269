/*
 * Reports whether the system has a usable network connection, through the common network utility.
 */
package com.tuya.smart.scene.base.utils;

import android.content.Context;

import com.tuya.smart.android.common.utils.NetworkUtil;

public class NetUtils {

    /**
     * 系统网络是否可用
     */
    public static boolean isNetSystemUsable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
