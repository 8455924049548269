// Stand-in for the smart-home framework's panel caller: opens a device's or group's control panel
// through the "panel" route (a camera's, category "sp", through "camera_panel"; extras devId /
// groupId), and tells the listeners. No panel module is part of the project: the "panel" route
// opens the stand-in's plain panel (DevicePanelActivity).
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AbsPanelCallerService extends MicroService {
    private final List<OnPanelOpenListener> mListeners = new ArrayList<>();

    public synchronized void registerPanelOpenListener(OnPanelOpenListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        mListeners.remove(listener);
    }

    private void open(Activity activity, String devId, long groupId, Bundle extras) {
        List<OnPanelOpenListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (OnPanelOpenListener listener : listeners) {
            listener.onOpenPanel(devId, groupId);
        }
        DeviceBean device = devId == null ? null : TuyaCloud.getInstance().getDevice(devId);
        boolean camera = device != null && "sp".equals(device.getProductBean().getCategory());
        UrlRouter.Builder builder = UrlRouter.makeBuilder(activity, camera ? "camera_panel" : "panel", extras);
        if (devId != null) {
            builder.putString("devId", devId);
        } else {
            builder.putString("groupId", String.valueOf(groupId));
        }
        UrlRouter.execute(builder);
    }

    public void goPanel(Activity activity, DeviceBean device) {
        goPanel(activity, device, null, null);
    }

    public void goPanel(Activity activity, DeviceBean device, String extra, Bundle extras) {
        open(activity, device.getDevId(), 0, extras);
    }

    public void goPanel(Activity activity, GroupBean group, boolean isAdmin) {
        Bundle extras = new Bundle();
        extras.putBoolean("isAdmin", isAdmin);
        open(activity, null, group.getId(), extras);
    }

    /** Opens the device's panel when the device is known and online, else says why not. */
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        DeviceBean device = TuyaCloud.getInstance().getDevice(devId);
        if (device == null) {
            ToastUtil.shortToast(activity, "设备不存在");
        } else if (!Boolean.TRUE.equals(device.getIsOnline())) {
            ToastUtil.shortToast(activity, "设备已离线");
        } else {
            goPanel(activity, device);
        }
    }

    /** Panels open at once, so nothing is pending. */
    public void cancel() {
    }

    public void onDestroy() {
    }
}
