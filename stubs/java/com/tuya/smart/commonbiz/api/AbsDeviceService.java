// Stand-in for the smart-home framework's device service: sends dps to devices and groups, keeps
// their parsed form, and tells its listeners of device, group and share changes in the cloud.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.type.MyDeviceListUpdateModel;
import com.tuyasmart.stencil.event.type.ShareNewEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsDeviceService extends MicroService {
    private final List<OnDeviceServiceListener> mListeners = new ArrayList<>();
    private final Map<String, IClientParseBean> mDeviceParse = new HashMap<>();
    private final Map<Long, IClientParseBean> mGroupParse = new HashMap<>();

    public AbsDeviceService() {
        TuyaCloud.getInstance().addObserver(this::onCloudEvent);
    }

    private static TuyaCloud cloud() {
        return TuyaCloud.getInstance();
    }

    public void publishDps(String devId, String dps, IResultCallback callback) {
        TuyaCloud.call(() -> cloud().publishDps(devId, dps), callback);
    }

    public void publishDps(long groupId, String dps, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().publishGroupDps(groupId, dps);
            return null;
        }, callback);
    }

    public synchronized IClientParseBean getDeviceParse(String devId) {
        IClientParseBean bean = mDeviceParse.get(devId);
        if (bean == null && cloud().getDevice(devId) != null) {
            bean = updateDeviceParseData(cloud().getDevice(devId));
        }
        return bean;
    }

    public synchronized IClientParseBean getDeviceParse(long groupId) {
        IClientParseBean bean = mGroupParse.get(groupId);
        if (bean == null && cloud().getGroup(groupId) != null) {
            bean = updateGroupParseData(cloud().getGroup(groupId));
        }
        return bean;
    }

    public synchronized IClientParseBean updateDeviceParseData(DeviceBean device) {
        IClientParseBean bean = new ClientParseBean(device.getDevId(), device.getSchemaMap(), device.getDps());
        mDeviceParse.put(device.getDevId(), bean);
        return bean;
    }

    /** A group is read through the schema of its first device. */
    public synchronized IClientParseBean updateGroupParseData(GroupBean group) {
        List<DeviceBean> devices = group.getDeviceBeans();
        DeviceBean first = devices == null || devices.isEmpty() ? null : devices.get(0);
        IClientParseBean bean = new ClientParseBean(String.valueOf(group.getId()),
                first == null ? null : first.getSchemaMap(), group.getDps());
        mGroupParse.put(group.getId(), bean);
        return bean;
    }

    public synchronized void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        mListeners.remove(listener);
    }

    /** Tells the listeners that a device is gone. */
    public void onDeviceRemoved(String devId) {
        synchronized (this) {
            mDeviceParse.remove(devId);
        }
        for (OnDeviceServiceListener listener : listeners()) {
            listener.onDeviceRemoved(devId);
        }
    }

    private synchronized List<OnDeviceServiceListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    private void onCloudEvent(TuyaCloud.Event event) {
        if (event.kind != TuyaCloud.EVENT_DP_UPDATE && event.kind != TuyaCloud.EVENT_HOMES_CHANGED
                && event.kind != TuyaCloud.EVENT_SCENES_CHANGED) {
            TuyaSdk.getEventBus().post(new MyDeviceListUpdateModel());
        }
        if (event.kind == TuyaCloud.EVENT_SHARES_CHANGED) {
            TuyaSdk.getEventBus().post(new ShareNewEventModel());
        }
        switch (event.kind) {
            case TuyaCloud.EVENT_DP_UPDATE:
                synchronized (this) {
                    mDeviceParse.remove(event.devId);
                    mGroupParse.clear();
                }
                break;
            case TuyaCloud.EVENT_DEVICE_ADDED:
                for (OnDeviceServiceListener listener : listeners()) {
                    listener.onDeviceAdd(event.devId);
                }
                break;
            case TuyaCloud.EVENT_DEVICE_REMOVED:
                onDeviceRemoved(event.devId);
                break;
            case TuyaCloud.EVENT_DEVICE_RENAMED:
                DeviceBean device = cloud().getDevice(event.devId);
                for (OnDeviceServiceListener listener : listeners()) {
                    listener.onDeviceNameChanged(event.devId, device == null ? "" : device.getName());
                }
                break;
            case TuyaCloud.EVENT_GROUP_ADDED:
                for (OnDeviceServiceListener listener : listeners()) {
                    listener.onGroupAdd(event.groupId);
                }
                break;
            case TuyaCloud.EVENT_GROUP_REMOVED:
                synchronized (this) {
                    mGroupParse.remove(event.groupId);
                }
                for (OnDeviceServiceListener listener : listeners()) {
                    listener.onGroupDissolved(event.groupId);
                }
                break;
            case TuyaCloud.EVENT_GROUP_RENAMED:
                GroupBean group = cloud().getGroup(event.groupId);
                for (OnDeviceServiceListener listener : listeners()) {
                    listener.onGroupNameChanged(event.groupId, group == null ? "" : group.getName());
                }
                break;
            case TuyaCloud.EVENT_SHARES_CHANGED:
                List<DeviceBean> shared = new ArrayList<>();
                List<GroupBean> sharedGroups = new ArrayList<>();
                for (HomeBean home : cloud().getHomes()) {
                    shared.addAll(home.getSharedDeviceList());
                    sharedGroups.addAll(home.getSharedGroupList());
                }
                for (OnDeviceServiceListener listener : listeners()) {
                    listener.onShareDeviceChanged(shared);
                    listener.onShareGroupChanged(sharedGroups);
                }
                break;
            default:
                break;
        }
    }
}
