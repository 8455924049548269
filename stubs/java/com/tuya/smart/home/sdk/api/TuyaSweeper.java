// Stand-in for the smart-home SDK's robot-vacuum map service: the map and route files of a
// vacuum live in the cloud storage under sweeper/<devId>/; frames are sent for maps stored there.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaSweeper {
    private static final String BUCKET = "sweeper";
    private ITuyaSweeperDataListener mListener;

    private static DeviceBean vacuum(String devId) throws TuyaCloud.CloudException {
        DeviceBean device = TuyaCloud.getInstance().getDevice(devId);
        if (device == null || !"sd".equals(device.getProductBean().getCategory())) {
            throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "没有扫地机器人 " + devId);
        }
        return device;
    }

    public void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback) {
        TuyaCloud.call(() -> BUCKET, callback::onConfigSuccess, callback::onConfigError);
    }

    public void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback) {
        TuyaCloud.call(() -> {
            vacuum(devId);
            SweeperPathBean path = new SweeperPathBean();
            path.setDevId(devId);
            path.setMapPath(devId + "/map");
            path.setRoutePath(devId + "/route");
            return path;
        }, callback::onSuccess, callback::onError);
    }

    public String getCloudFileUrl(String devId, String fileName) {
        return TuyaCloud.STORAGE_URL + BUCKET + "/" + devId + "/" + fileName;
    }

    /** Sends a frame for every vacuum of the user's homes whose map is in the cloud storage. */
    public void startConnectSweeperDataChannel(ITuyaSweeperDataListener listener) {
        // The listener gets one frame per vacuum, and only for maps already stored when this is
        // called; nothing follows later. The SDK's channel keeps delivering frames as the vacuum
        // uploads new map and route files.
        mListener = listener;
        TuyaCloud cloud = TuyaCloud.getInstance();
        for (HomeBean home : cloud.getHomes()) {
            for (DeviceBean device : home.getDeviceList()) {
                String path = "/" + BUCKET + "/" + device.getDevId() + "/map";
                if (!"sd".equals(device.getProductBean().getCategory()) || cloud.getFile(path) == null) {
                    continue;
                }
                final SweeperDataBean frame = new SweeperDataBean();
                frame.setDevId(device.getDevId());
                frame.setMapPath(device.getDevId() + "/map");
                frame.setRoutePath(device.getDevId() + "/route");
                cloud.post(() -> {
                    if (mListener != null) {
                        mListener.onSweeperDataReceived(frame);
                    }
                });
            }
        }
    }

    public void onDestroy() {
        mListener = null;
    }
}
