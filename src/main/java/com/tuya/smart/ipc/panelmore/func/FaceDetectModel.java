/*
 * A settings row that appears only when the camera reports the face data point. Its subtitle shows
 * on or off according to the current value of that point.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens face recognition; shows whether it is on.
 */
public class FaceDetectModel extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FaceDetectModel(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupport(ITuyaMqttCameraDeviceManager.DP_FACE);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_face_recognition;
    }

    @Override
    protected String getSubTitle(Context context) {
        // Only a Boolean true counts as on; null, false or any other type, such as the string
        // "true", shows off.
        return context.getString(Boolean.TRUE.equals(mManager.getValue(ITuyaMqttCameraDeviceManager.DP_FACE)) ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off);
    }
}

