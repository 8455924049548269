/*
 * A stateless cloud storage row that supplies only its label and passes the what value to the base
 * class; isSupport is not overridden here.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the cloud storage service page.
 */
public class FuncVideoCloudStore extends DevFunc {

    public FuncVideoCloudStore(int what, ITuyaMqttCameraDeviceManager manager) {
        super(what);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_cloud_storage;
    }
}
