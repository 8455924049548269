// Stand-in for the camera SDK's camera control interface (data points by code).
package com.tuya.smart.camera.devicecontrol;

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * What the camera supports (the data points of its schema, by code), their values, and changing
 * them.
 */
public interface ITuyaMqttCameraDeviceManager {
    String DP_INDICATOR = "basic_indicator";
    String DP_FLIP = "basic_flip";
    String DP_SLEEP = "basic_private";
    String DP_NIGHT_VISION = "basic_nightvision";
    String DP_SD_STORAGE = "sd_storge";
    String DP_SD_STATUS = "sd_status";
    String DP_SD_FORMAT = "sd_format";
    String DP_MOTION = "motion_switch";
    String DP_MOTION_SENSITIVITY = "motion_sensitivity";
    String DP_MOTION_ALL_TIME = "motion_all_time";
    String DP_MOTION_TIMER = "motion_timer_switch";
    String DP_MOTION_TIMER_SETTING = "motion_timer_setting";
    String DP_MOTION_SEPARATION = "motion_separation";
    String DP_MOTION_AREA_SWITCH = "motion_area_switch";
    String DP_MOTION_AREA = "motion_area";
    String DP_MOTION_TRACKING = "motion_tracking";
    String DP_HUMAN_FILTER = "humanoid_filter";
    String DP_PET_FILTER = "pet_filter";
    String DP_OBJECT_OUTLINE = "object_outline";
    String DP_SOUND = "decibel_switch";
    String DP_SOUND_SENSITIVITY = "decibel_sensitivity";
    String DP_CRY = "cry_detection_switch";
    String DP_PIR = "pir_switch";
    String DP_SIREN = "siren_switch";
    String DP_SIREN_VOLUME = "siren_volume";
    String DP_SIREN_DURATION = "siren_duration";
    String DP_ELECTRIC = "wireless_electricity";
    String DP_RING = "doorbell_ring_exist";
    String DP_CHIME = "chime_type";
    String DP_VIDEO_LAYOUT = "video_layout";
    String DP_WORK_MODE = "ipc_work_mode";
    String DP_FACE = "face_recognition";
    String DP_RESTART = "device_restart";
    String DP_PTZ = "ptz_control";
    String DP_PTZ_STOP = "ptz_stop";
    String DP_ZOOM = "zoom_control";
    String DP_ZOOM_STOP = "zoom_stop";
    String DP_STATION_STORAGE = "base_station_storage";
    String DP_STATION_INDICATOR = "base_station_indicator";
    String DP_STATION_RESTART = "base_station_restart";

    boolean isSupport(String dpCode);

    Object getValue(String dpCode);

    void publish(String dpCode, Object value, IResultCallback callback);

    boolean isSupportMotionMonitor();

    boolean isSupportMotionMonitorSensitivity();

    boolean isSupportMotionDesignateScreenSwitch();

    boolean isSupportMotionDesignateScreenSetting();

    boolean isSupportMotionTracking();

    boolean isSupportHumanFilter();

    boolean isSupportPetFilter();

    boolean isSupportObjectOutline();

    boolean isSupportSoundCheck();

    boolean isSupportSoundSensitivity();

    boolean isSupportCRYSoundSwitch();

    boolean isSupportMotionMonitorAllTimeOpen();

    boolean isSupportMotionMonitorSeparation();

    boolean isSupportTriggerSiren();

    boolean isSupportPIR();

    boolean isSupportElectric();

    boolean isSupportDoorBellRingStatus();

    boolean isSupportChime();

    boolean isSupportSirenVolumeProgress();

    boolean isSupportSirenDurationProgress();

    boolean isSupportVideoLayout();

    boolean isSupportSDcardStatus();

    boolean isSupportStationStorageType();

    boolean isSupportStationIndicatorLight();

    boolean isSupportPTZ();

    boolean isSupportFocus();

    boolean isMotionMonitorOpen();

    boolean isMotionTrackingOpen();

    boolean isHumanFilterOpen();

    boolean isPetFilterOpen();

    boolean isSoundCheckOpen();

    boolean getMotionDesignateScreenSwitch();

    Object getMotionMonitorSensitivityValue();

    Object getPIR();

    Object getSDCardStatusValue();

    Object getStationStorageType();

    void enableMotionDesignatedSwitch(boolean open);

    void enableHumanFilterSwitch(boolean open);

    void enablePetFilterSwitch(boolean open);

    void enableObjectOut(boolean open);

    void enableMotionTracking(boolean open);

    void enableRestartDevice(boolean restart);

    void enableRestartStationDevice(boolean restart);

    void setMotionMonitorAllTime(boolean allTime);

    void setPIR(PIRMode mode);

    void startPtz(PTZDirection direction);

    void stopPtz();

    void setFocus(CameraFocus focus);

    void stopFocus();

    ITuyaDevice getTuyaDevice();

    void onDestroy();
}
