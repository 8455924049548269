package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/**
 * A settings function over the camera's data points: it reads and changes them through the camera
 * manager.
 */
public abstract class DpFunc implements ICameraFunc {
    protected ITuyaMqttCameraDeviceManager mITuyaSmartCamera;

    public DpFunc(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        mITuyaSmartCamera = iTuyaSmartCamera;
    }

    abstract Object getCurrentValue();

    abstract String getDescribe(Context context);
}
