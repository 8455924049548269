/*
 * Holds the shared state of the camera settings models: the cached device bean, a camera manager
 * and a firmware update manager. The constructor builds all three for one device id. Camera notify
 * events are handled on the main thread. Subclasses read and publish data points through
 * mMQTTCamera and report results through the handler passed in.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.IPCOTAManager;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Base of the camera settings models: the device, its camera manager and its firmware check. A
 * removed device closes the camera screens; a renamed one is read again and reported as 2070.
 */
public class BasePanelMoreModel extends BaseModel implements CameraNotifyEvent {
    /**
     * Can be null when the data instance has no bean for the id; getDeviceName returns an empty
     * string in that case.
     */
    protected DeviceBean mDeviceBean;
    protected ITuyaMqttCameraDeviceManager mMQTTCamera;
    protected IPCOTAManager mIPCOTAManager;
    /**
     * Kept so that an update event can fetch the bean again for the same device.
     */
    private final String mDevId;

    public BasePanelMoreModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        mIPCOTAManager = new IPCOTAManager(devId, this);
    }

    public String getDeviceName() {
        return mDeviceBean != null ? mDeviceBean.getName() : "";
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        if (model.getAction() == CameraNotifyModel.ACTION.DEVICE_REMOVE) {
            ActivityUtils.finishCamera();
        } else if (model.getAction() == CameraNotifyModel.ACTION.DEVICE_UPDATE) {
            // The whole bean is replaced before the message is sent, so anything that reads it
            // after the message sees the new data.
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            mHandler.sendEmptyMessage(2070);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the camera manager; a subclass that overrides this has to call super for that
        // to still happen.
        mMQTTCamera.onDestroy();
    }
}
