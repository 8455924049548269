/*
 * Reads and writes the siren's volume and duration through the camera manager held by the base
 * model. Both settings go through one pair of helpers that differ only in the data point and the
 * message number.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The siren's volume and duration data points; a change is reported as 17011 (volume) or 17012
 * (duration), a Result holding the new value or the error.
 */
public class CameraSirenAdjustModel extends BasePanelMoreModel implements ICameraSirenAdjustModel {

    public CameraSirenAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    /**
     * Any value that is not a Number, including null when nothing has been reported yet, reads as
     * 0; a Double such as 7.9 is cut to 7 by intValue.
     */
    private int getProgress(String dpCode) {
        Object value = mMQTTCamera.getValue(dpCode);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Publishes the value and sends the asynchronous result to the handler. On failure resultError
     * gets the SDK's code and message; on success resultSuccess gets the value that was sent, not
     * a value read back from the device.
     */
    private void setProgress(String dpCode, final int progress, final int what) {
        mMQTTCamera.publish(dpCode, progress, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(what, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(what, progress);
            }
        });
    }

    @Override
    public int getSirenVolumeProgress() {
        return getProgress(ITuyaMqttCameraDeviceManager.DP_SIREN_VOLUME);
    }

    @Override
    public void setSirenVolumeProgress(int progress) {
        setProgress(ITuyaMqttCameraDeviceManager.DP_SIREN_VOLUME, progress, 17011);
    }

    @Override
    public int getSirenDurationProgress() {
        return getProgress(ITuyaMqttCameraDeviceManager.DP_SIREN_DURATION);
    }

    @Override
    public void setSirenDurationProgress(int progress) {
        setProgress(ITuyaMqttCameraDeviceManager.DP_SIREN_DURATION, progress, 17012);
    }
}
