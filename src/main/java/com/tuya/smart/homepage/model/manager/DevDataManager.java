/*
 * Supplies the device part of the home-page list. It reads the current home's owned and shared
 * devices from the home SDK and answers the base manager's questions about each one: id mapping,
 * online and upgrade state, sort order, room membership and the status tip shown on the item.
 * Online and tip logic branch on the connection kind (plain Bluetooth, Bluetooth mesh, Wi-Fi mesh
 * or other) and ask mDataListener whether Bluetooth is on and permitted. Device ids and UI ids are
 * converted through ConfigUtil, and parse data comes from mDeviceService when it is present.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.action.BLEBusiness;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevDataManager extends AbsHomeDataManager<DeviceBean> {
    private static final String TAG = "DevDataManager";


    @Override
    public List<DeviceBean> getOriginalDataList() {
        // A new list is built on every call, with owned devices first and shared devices after. If
        // the current home id has no home bean, the list is empty.
        List<DeviceBean> deviceBeans = new CopyOnWriteArrayList<>();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mAbsFamilyService.getCurrentHomeId());
        if (null != homeBean) {
            deviceBeans.addAll(homeBean.getDeviceList());
            deviceBeans.addAll(homeBean.getSharedDeviceList());
        }
        return deviceBeans;
    }

    @Override
    protected long getErrorCode(DeviceBean originalData) {
        return originalData.getErrorCode();
    }

    @Override
    public DeviceBean getOriginalDataById(Object id) {
        // The id is compared in its string form, so a null id becomes "null". The lookup rebuilds
        // the whole device list on each call, so its cost grows with the device count.
        String devId = String.valueOf(id);
        List<DeviceBean> homeItemBeans = getOriginalDataList();
        for (DeviceBean homeItemBean : homeItemBeans) {
            if (homeItemBean.getDevId().equals(devId)) {
                return homeItemBean;
            }
        }
        return null;
    }

    @Override
    public String generateUIBeanID(DeviceBean deviceBean) {
        return ConfigUtil.generateUIBeanID(deviceBean);
    }

    @Override
    public List<String> generateIdList() {
        // Produces one UI id per device, in the same order as getOriginalDataList: owned devices,
        // then shared.
        List<String> ids = new ArrayList<>();
        List<DeviceBean> deviceBeans = getOriginalDataList();
        for (DeviceBean deviceBean : deviceBeans) {
            ids.add(generateUIBeanID(deviceBean));
        }
        return ids;
    }

    private static boolean isLowPowerDevice(DeviceBean deviceBean) {
        // True only when a product bean exists and its attribute has bit 0x1000 set. A missing
        // product bean counts as false.
        return deviceBean.getProductBean() != null && (deviceBean.getProductBean().getAttribute() & 0X1000) != 0;
    }

    private static boolean isLowPowerDeviceOnlie(DeviceBean deviceBean) {
        return true;
    }

    private static boolean isLowPowerWifiDevice(DeviceBean deviceBean) {
        return deviceBean.getProductBean() != null && (deviceBean.getProductBean().getAttribute() & 0X1000) != 0
                && deviceBean.isWifiDevice();
    }

    @Override
    protected boolean isOnline(DeviceBean originalData) {
        // Trace of the rules. A plain Bluetooth device uses its own online flag only if its
        // product has Wi-Fi; otherwise it counts as online here. A mesh device with bit 0x1000 set
        // goes through isLowPowerDeviceOnlie and counts as online. Other Wi-Fi mesh devices use
        // the cloud-online flag. Everything else uses getIsOnline.
        if (originalData.isBluetooth()) {
            if (originalData.getProductBean() != null && originalData.getProductBean().hasWifi()) {
                return originalData.getIsOnline();
            }
            return true;
        }
        return originalData.isBleMesh()
                ? (isLowPowerDevice(originalData) ? isLowPowerDeviceOnlie(originalData)
                : (originalData.isBleMeshWifi() ? originalData.isCloudOnline() : originalData.getIsOnline()))
                : originalData.getIsOnline();


    }

    @Override
    protected boolean isUpdating(DeviceBean originalData) {
        if (originalData != null) {
            // The device counts as updating as soon as any entry has status 2. Null entries are
            // skipped, and a null or empty list means not updating.
            List<DeviceBean.DevUpgradeStatus> devUpgradeStatus = originalData.getDevUpgradeStatus();
            if (devUpgradeStatus != null && devUpgradeStatus.size() > 0) {
                for (DeviceBean.DevUpgradeStatus upgradeStatus : devUpgradeStatus) {
                    // status 2: upgrade in progress
                    if (upgradeStatus != null && upgradeStatus.getUpgradeStatus() == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected String getIconUrl(DeviceBean originalData) {
        return originalData.getIconUrl();
    }

    @Override
    protected void updateUIBeanStatusTip(DeviceBean originalData, HomeItemUIBean uiBean) {
        // The branches are tested in order, so an offline Bluetooth device gets a Bluetooth tip
        // even if it is also mesh. That tip names the first blocking cause: Bluetooth off, then
        // missing permission, then plain offline.
        if (originalData.isBluetooth() && !uiBean.isOnline()) {
            if (!mDataListener.isBLEOpen()) {
                uiBean.setStatusTip(MicroContext.getApplication().getResources().getString(R.string.bluetooth_off));
            } else if (!mDataListener.isBLEPermissionAllowed()) {
                uiBean.setStatusTip(MicroContext.getApplication().getResources().getString(R.string.ty_gprs_locate));
            } else {
                uiBean.setStatusTip(MicroContext.getApplication().getResources().getString(R.string.device_bluetooth_offline));
            }
        } else if (originalData.isBleMesh() && !originalData.isBleMeshWifi()) {//非wifi-mesh  显示另外的蓝牙状态
            uiBean.setStatusTip(getMeshDeviceTip(originalData));
        } else if (isLowPowerWifiDevice(originalData)) {
            // A Wi-Fi device with attribute bit 0x1000 set gets an empty tip instead of the base
            // class's default.
            uiBean.setStatusTip("");
        } else {
            super.updateUIBeanStatusTip(originalData, uiBean);
        }
    }

    private String getMeshDeviceTip(DeviceBean deviceBean) {
        // The base text follows this priority: local online, then cloud online, then offline.
        String statusStr = deviceBean.getIsLocalOnline() ? MicroContext.getApplication().getText(R.string.ty_mesh_ble_status_local_online).toString()
                : (deviceBean.getIsOnline() ? MicroContext.getApplication().getText(R.string.ty_mesh_ble_status_cloud_online).toString() : MicroContext.getApplication().getText(R.string.ty_mesh_ble_status_offline).toString());
        //蓝牙mesh兼容处理
        if (isLowPowerDevice(deviceBean)) {
            L.d(TAG, System.currentTimeMillis() + "  " + String.valueOf(System.currentTimeMillis() - deviceBean.getDpMaxTime()));
            // The window is 24 × 3,600,000 = 86,400,000 ms, which fits in an int. Example: a last
            // dp time 23 hours ago gives ty_mesh_ble_lowpower_state, and one 25 hours ago gives
            // state_abnormal.
            if (System.currentTimeMillis() - deviceBean.getDpMaxTime() <= HOUR_IN_DAY * MILLIS_IN_HOUR) {
                statusStr = MicroContext.getApplication().getString(R.string.ty_mesh_ble_lowpower_state);
                try {
                    // If dp "100" holds a non-Integer value, the cast throws and is caught,
                    // leaving the low-power state text. Example: 10 gives low_power, 0 gives
                    // bluemesh_lowpower_no_state, and 11 or a missing value keeps
                    // ty_mesh_ble_lowpower_state.
                    Integer battery = (Integer) deviceBean.getDps().get("100");
                    if (battery != null && battery.intValue() <= MIN_BATTERY) {
                        statusStr = battery.intValue() == 0
                                ? MicroContext.getApplication().getString(R.string.bluemesh_lowpower_no_state) :
                                MicroContext.getApplication().getString(
                                        R.string.low_power);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                statusStr = MicroContext.getApplication().getString(R.string.state_abnormal);
            }

        }

        return statusStr;
    }

    @Override
    protected int getRoomSortId(DeviceBean originalData) {
        // A null device sorts as 0, both here and in getAllClientSortId.
        return null != originalData ? originalData.getDisplayOrder() : 0;
    }

    @Override
    protected int getAllClientSortId(DeviceBean originalData) {
        return null != originalData ? originalData.getHomeDisplayOrder() : 0;

    }

    @Override
    protected boolean isShare(DeviceBean originalData) {
        return originalData.getIsShare();
    }

    @Override
    protected String getTitle(DeviceBean originalData) {
        return null != originalData ? originalData.getName() : "";
    }

    @Override
    protected long getActiveTime(DeviceBean originalData) {
        return originalData.getTime();
    }

    @Override
    public DeviceBean getClickOriginalData(String id) {
        // Returns null for a null id, an id that ConfigUtil.isDevice rejects, or a device that is
        // no longer in the current home.
        if (id == null) {
            return null;
        }
        if (isThisID(id)) {
            String devId = ConfigUtil.parseDevIdFromUIBeanId(id);
            List<DeviceBean> homeItemBeans = getOriginalDataList();
            for (DeviceBean homeItemBean : homeItemBeans) {
                if (TextUtils.equals(devId, homeItemBean.getDevId())) {
                    return homeItemBean;
                }
            }
        }
        return null;
    }

    @Override
    protected void updateDataRoomBelongs(HomeItemUIBean dataUIBean, DeviceBean originalData) {
        // With no current home, the previous room list and room name are left untouched.
        if (mDataListener.getCurrentTuyaHome() == null) {
            return;
        }
        boolean noRoomBelong = true;
        // The room list is rebuilt from scratch by looking for the device in every room.
        // roomBelong ends as the name of the last matching room in getRooms order, or empty when
        // no room matches.
        dataUIBean.getRoomBelongList().clear();
        List<RoomBean> roomBeanList = mDataListener.getCurrentTuyaHome().getHomeBean().getRooms();
        for (RoomBean roomBean : roomBeanList) {
            boolean isRoomDevice = false;
            for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                if (deviceBean.getDevId().equals(originalData.getDevId())) {
                    dataUIBean.getRoomBelongList().add(roomBean.getRoomId());
                    isRoomDevice = true;
                    noRoomBelong = false;
                    break;
                }
            }
            if (isRoomDevice) {
                dataUIBean.setRoomBelong(roomBean.getName());
            }
        }
        if (noRoomBelong) {
            dataUIBean.setRoomBelong("");
        }
    }

    @Override
    public boolean isThisID(String id) {
        return ConfigUtil.isDevice(id);
    }

    @Override
    public Object parseClientId(String id) {
        return ConfigUtil.parseDevIdFromUIBeanId(id);
    }

    @Override
    protected IClientParseBean updateDeviceParseBean(DeviceBean originalData) {
        // Without a device service, this method and getDeviceParseBean both return null.
        if (mDeviceService != null) {
            return mDeviceService.updateDeviceParseData(originalData);
        }

        return null;
    }

    @Override
    protected void updateHomeBeanByDpsChange(DeviceBean originalData, IClientParseBean clientParseBean, HomeItemUIBean itemBean) {
        updateHomeItemDpsInfo(clientParseBean, itemBean);
        updateHomeItemDisplayDps(clientParseBean, itemBean);
    }

    @Override
    protected IClientParseBean getDeviceParseBean(DeviceBean originalData) {
        if (mDeviceService != null) {
            return mDeviceService.getDeviceParse(originalData.getDevId());
        }

        return null;
    }

    @Override
    public String getClientId(DeviceBean deviceBean) {
        return ConfigUtil.getClientId(deviceBean);
    }

    @Override
    protected boolean isClientBLEAndOffline(DeviceBean originalData) {
        // A null device is reported as an offline Bluetooth client, and a virtual Bluetooth device
        // is never reported as offline here.
        return (originalData == null)
                || (originalData.isBluetooth() && !originalData.isVirtual() && !isBLEOnline(originalData));
    }

    @Override
    protected boolean isMeshDevice(DeviceBean originalData) {
        return originalData != null && originalData.isBleMesh();
    }

    private boolean isBLEOnline(DeviceBean originalData) {
        // If Bluetooth is off or permission is missing, the device counts as offline without
        // querying BLEBusiness.
        if (originalData.isBluetooth() && mDataListener.isBLEOpen() && mDataListener.isBLEPermissionAllowed()) {
            return BLEBusiness.INSTANCE.queryBLEDevOnlineStatus(originalData.getDevId());
        }
        return false;
    }

    @Override
    protected boolean isDataLegal(DeviceBean originalData) {
        boolean isLegal = false;
        if (originalData != null) {
            // A non-empty name or a non-empty icon URL is enough. A device with neither, or a null
            // device, is logged and rejected.
            isLegal = !TextUtils.isEmpty(originalData.getName()) || !TextUtils.isEmpty(originalData.getIconUrl());
            if (!isLegal) {
                L.e("huohuo", "isDataLegal getDevId " + originalData.getDevId() + "getName " + originalData.getName() + " getIconUrl " + originalData.getIconUrl());
            }
        } else {
            L.e("huohuo", "isDataLegal data is null!!");
        }
        return isLegal;
    }

    /**
     * Used by getMeshDeviceTip. The first two multiply into the 24-hour freshness window, and a
     * battery value at or below MIN_BATTERY switches to the low-battery texts.
     */
    private static final int MILLIS_IN_HOUR = 60 * 60 * 1000;
    private static final int HOUR_IN_DAY = 24;
    private static final int MIN_BATTERY = 10;
}
