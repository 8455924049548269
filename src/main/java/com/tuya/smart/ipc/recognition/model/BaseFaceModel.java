/*
 * Base model for face screens tied to one device. It loads the device record from the home data
 * cache, subscribes to camera notification events and opens an MQTT camera manager for the device.
 * Event callbacks on the main thread handle three cases: device removal closes the camera screens,
 * a device update reloads the record and posts handler message 2070, and a network status change
 * posts message 2095 with the event's object. Subclasses use mDeviceBean and mHandler, and
 * onDestroy undoes the registration and the manager setup.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.MessageUtil;

public class BaseFaceModel extends BaseModel implements CameraNotifyEvent {
    protected DeviceBean mDeviceBean;
    protected ITuyaMqttCameraDeviceManager mMQTTCamera;


    public BaseFaceModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An unknown device id closes the camera screens and returns early, so no event
        // registration or MQTT manager is created and mMQTTCamera stays null.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }

        TuyaSmartSdk.getEventBus().register(this);

        try {
            // A failure while building the manager is only logged; the model keeps working with
            // mMQTTCamera null, which onDestroy checks for.
            mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void reset() {
        if (mDeviceBean != null) {
            // Re-reads the record by the stored id so changed device fields are picked up; the
            // same lookup can give null, as the constructor's check shows.
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceBean.getDevId());
        }
    }

    /**
     * Both getters return null when the device was not found or after onDestroy has cleared
     * mDeviceBean.
     */
    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == cameraNotifyModel.getAction()) {
            ActivityUtils.finishCamera();
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == cameraNotifyModel.getAction()) {
            reset();
            mHandler.sendEmptyMessage(2070);
        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == cameraNotifyModel.getAction()) {
            mHandler.sendMessage(MessageUtil.getMessage(2095, cameraNotifyModel.getObj()));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further events from reaching a model whose device record is
        // about to be cleared.
        TuyaSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.onDestroy();
        }
        mDeviceBean = null;
    }
}
