package com.tuya.smart.scene.base.utils;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;

/**
 * Sends a scene task's data points straight to the device or group (LAN, mesh or Sig mesh
 * channel), without the cloud running the scene.
 */
public class SceneLocalExecuteUtils {

    private static AbsDeviceService deviceService() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
    }

    public static void wifiDeviceExecute(String devId, String dps) {
        AbsDeviceService service = deviceService();
        if (service != null) {
            service.publishDps(devId, dps, null);
        }
    }

    public static void meshDeviceExecute(DeviceBean deviceBean, String dps) {
        wifiDeviceExecute(deviceBean.getDevId(), dps);
    }

    public static void sigMeshDeviceExecute(DeviceBean deviceBean, String dps) {
        wifiDeviceExecute(deviceBean.getDevId(), dps);
    }

    public static void groupExecute(GroupBean groupBean, String dps) {
        AbsDeviceService service = deviceService();
        if (service != null) {
            service.publishDps(groupBean.getId(), dps, null);
        }
    }

    public static void meshGoupExecute(GroupBean groupBean, String dps) {
        groupExecute(groupBean, dps);
    }

    public static void sigMeshGoupExecute(GroupBean groupBean, String dps) {
        groupExecute(groupBean, dps);
    }

    /**
     * Infrared tasks keep their code as a JSON text; the device wants it as an object, so each
     * value of the map that is a JSON object text is replaced by that object.
     */
    public static void decodeRaw(String devId, Map<String, Object> properties) {
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String && ((String) value).trim().startsWith("{")) {
                try {
                    JSONObject object = JSON.parseObject((String) value);
                    if (object != null) {
                        entry.setValue(object);
                    }
                } catch (Exception e) {
                    // not JSON: sent as it is
                }
            }
        }
    }
}
