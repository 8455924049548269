// Stand-in for the camera SDK's camera control over the SDK stand-in device's data points.
package com.tuya.smart.camera.devicecontrol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * Reads and publishes the camera's data points through the SDK stand-in's device, and tells its
 * listener (on the main thread) when the camera is renamed, removed or put to sleep, and how a PIR
 * or motion-tracking change ended (status 1 done, 2 failed).
 */
public class MqttIPCCameraDeviceManager implements ITuyaMqttCameraDeviceManager {
    private final String mDevId;
    private final CameraNotifyEvent mListener;
    private final ITuyaDevice mDevice;

    public MqttIPCCameraDeviceManager(String devId, CameraNotifyEvent listener) {
        mDevId = devId;
        mListener = listener;
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dps) {
                // Only the sleep data point is turned into a listener event here, always with
                // status 1; changes to any other data point reach the listener of this stub as
                // nothing, unlike the camera SDK, which reports many data-point changes as camera
                // events.
                String sleepId = dpId(DP_SLEEP);
                JSONObject values = JSON.parseObject(dps);
                if (sleepId != null && values.containsKey(sleepId)) {
                    notifyListener(CameraNotifyModel.ACTION.SLEEP, 1, values.get(sleepId));
                }
            }

            @Override
            public void onRemoved(String devId) {
                notifyListener(CameraNotifyModel.ACTION.DEVICE_REMOVE, 1, null);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                notifyListener(CameraNotifyModel.ACTION.DEVICE_UPDATE, 1, null);
            }
        });
    }

    private void notifyListener(CameraNotifyModel.ACTION action, int status, Object obj) {
        if (mListener != null) {
            mListener.onEventMainThread(new CameraNotifyModel(mDevId, action, CameraNotifyModel.SUB_ACTION.NONE, status, obj));
        }
    }

    private IResultCallback statusCallback(final CameraNotifyModel.ACTION action) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                notifyListener(action, 2, error);
            }

            @Override
            public void onSuccess() {
                notifyListener(action, 1, null);
            }
        };
    }

    private String dpId(String dpCode) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (device != null) {
            for (Map.Entry<String, SchemaBean> entry : device.getSchemaMap().entrySet()) {
                if (dpCode.equals(entry.getValue().getCode())) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    @Override
    public boolean isSupport(String dpCode) {
        return dpId(dpCode) != null;
    }

    @Override
    public Object getValue(String dpCode) {
        String id = dpId(dpCode);
        return id == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId).getDps().get(id);
    }

    @Override
    public void publish(String dpCode, Object value, IResultCallback callback) {
        String id = dpId(dpCode);
        if (id == null) {
            if (callback != null) {
                callback.onError("DP_NOT_EXIST", "摄像头不支持 " + dpCode);
            }
            return;
        }
        JSONObject dps = new JSONObject();
        dps.put(id, value);
        mDevice.publishDps(dps.toJSONString(), callback);
    }

    private boolean isOpen(String dpCode) {
        return Boolean.TRUE.equals(getValue(dpCode));
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return isSupport(DP_MOTION);
    }

    @Override
    public boolean isSupportMotionMonitorSensitivity() {
        return isSupport(DP_MOTION_SENSITIVITY);
    }

    @Override
    public boolean isSupportMotionDesignateScreenSwitch() {
        return isSupport(DP_MOTION_AREA_SWITCH);
    }

    @Override
    public boolean isSupportMotionDesignateScreenSetting() {
        return isSupport(DP_MOTION_AREA);
    }

    @Override
    public boolean isSupportMotionTracking() {
        return isSupport(DP_MOTION_TRACKING);
    }

    @Override
    public boolean isSupportHumanFilter() {
        return isSupport(DP_HUMAN_FILTER);
    }

    @Override
    public boolean isSupportPetFilter() {
        return isSupport(DP_PET_FILTER);
    }

    @Override
    public boolean isSupportObjectOutline() {
        return isSupport(DP_OBJECT_OUTLINE);
    }

    @Override
    public boolean isSupportSoundCheck() {
        return isSupport(DP_SOUND);
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return isSupport(DP_SOUND_SENSITIVITY);
    }

    @Override
    public boolean isSupportCRYSoundSwitch() {
        return isSupport(DP_CRY);
    }

    @Override
    public boolean isSupportMotionMonitorAllTimeOpen() {
        return isSupport(DP_MOTION_ALL_TIME);
    }

    @Override
    public boolean isSupportMotionMonitorSeparation() {
        return isSupport(DP_MOTION_SEPARATION);
    }

    @Override
    public boolean isSupportTriggerSiren() {
        return isSupport(DP_SIREN);
    }

    @Override
    public boolean isSupportPIR() {
        return isSupport(DP_PIR);
    }

    @Override
    public boolean isSupportElectric() {
        return isSupport(DP_ELECTRIC);
    }

    @Override
    public boolean isSupportDoorBellRingStatus() {
        return isSupport(DP_RING);
    }

    @Override
    public boolean isSupportChime() {
        return isSupport(DP_CHIME);
    }

    @Override
    public boolean isSupportSirenVolumeProgress() {
        return isSupport(DP_SIREN_VOLUME);
    }

    @Override
    public boolean isSupportSirenDurationProgress() {
        return isSupport(DP_SIREN_DURATION);
    }

    @Override
    public boolean isSupportVideoLayout() {
        return isSupport(DP_VIDEO_LAYOUT);
    }

    @Override
    public boolean isSupportSDcardStatus() {
        return isSupport(DP_SD_STATUS);
    }

    @Override
    public boolean isSupportStationStorageType() {
        return isSupport(DP_STATION_STORAGE);
    }

    @Override
    public boolean isSupportStationIndicatorLight() {
        return isSupport(DP_STATION_INDICATOR);
    }

    @Override
    public boolean isSupportPTZ() {
        return isSupport(DP_PTZ);
    }

    @Override
    public boolean isSupportFocus() {
        return isSupport(DP_ZOOM);
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return isOpen(DP_MOTION);
    }

    @Override
    public boolean isMotionTrackingOpen() {
        return isOpen(DP_MOTION_TRACKING);
    }

    @Override
    public boolean isHumanFilterOpen() {
        return isOpen(DP_HUMAN_FILTER);
    }

    @Override
    public boolean isPetFilterOpen() {
        return isOpen(DP_PET_FILTER);
    }

    @Override
    public boolean isSoundCheckOpen() {
        return isOpen(DP_SOUND);
    }

    @Override
    public boolean getMotionDesignateScreenSwitch() {
        return isOpen(DP_MOTION_AREA_SWITCH);
    }

    @Override
    public Object getMotionMonitorSensitivityValue() {
        return getValue(DP_MOTION_SENSITIVITY);
    }

    @Override
    public Object getPIR() {
        return getValue(DP_PIR);
    }

    @Override
    public Object getSDCardStatusValue() {
        return getValue(DP_SD_STATUS);
    }

    @Override
    public Object getStationStorageType() {
        return getValue(DP_STATION_STORAGE);
    }

    @Override
    public void enableMotionDesignatedSwitch(boolean open) {
        publish(DP_MOTION_AREA_SWITCH, open, null);
    }

    @Override
    public void enableHumanFilterSwitch(boolean open) {
        publish(DP_HUMAN_FILTER, open, null);
    }

    @Override
    public void enablePetFilterSwitch(boolean open) {
        publish(DP_PET_FILTER, open, null);
    }

    @Override
    public void enableObjectOut(boolean open) {
        publish(DP_OBJECT_OUTLINE, open, null);
    }

    @Override
    public void enableMotionTracking(boolean open) {
        publish(DP_MOTION_TRACKING, open, statusCallback(CameraNotifyModel.ACTION.MOTION_TRACKING));
    }

    @Override
    public void enableRestartDevice(boolean restart) {
        publish(DP_RESTART, restart, null);
    }

    @Override
    public void enableRestartStationDevice(boolean restart) {
        publish(DP_STATION_RESTART, restart, null);
    }

    /** All-time monitoring is monitoring with the schedule off. */
    @Override
    public void setMotionMonitorAllTime(boolean allTime) {
        publish(DP_MOTION_TIMER, !allTime, null);
    }

    @Override
    public void setPIR(PIRMode mode) {
        // The PIR result is reported through statusCallback as status 1 or 2 with the error text;
        // most other setters here pass no callback, so their outcome is never reported.
        publish(DP_PIR, mode.getDpValue(), statusCallback(CameraNotifyModel.ACTION.PIR));
    }

    @Override
    public void startPtz(PTZDirection direction) {
        publish(DP_PTZ, direction.getDpValue(), null);
    }

    @Override
    public void stopPtz() {
        publish(DP_PTZ_STOP, true, null);
    }

    @Override
    public void setFocus(CameraFocus focus) {
        publish(DP_ZOOM, focus.getDpValue(), null);
    }

    @Override
    public void stopFocus() {
        publish(DP_ZOOM_STOP, true, null);
    }

    @Override
    public ITuyaDevice getTuyaDevice() {
        return mDevice;
    }

    @Override
    public void onDestroy() {
        mDevice.onDestroy();
    }
}
