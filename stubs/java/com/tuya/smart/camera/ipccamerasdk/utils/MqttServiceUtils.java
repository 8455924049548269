// Stand-in for the camera SDK's MQTT channel: 308 messages are logged and kept.
package com.tuya.smart.camera.ipccamerasdk.utils;

import android.util.Log;

import com.tuya.smart.home.sdk.TuyaCloud;

/**
 * A protocol-308 message to a device is logged and kept as the device's last 308 message in the
 * cloud stand-in's settings ("mqtt.308.<devId>").
 */
public class MqttServiceUtils {
    public static void sendMQTT308Message(String devId, String json) {
        Log.d("MqttServiceUtils", "308 to " + devId + ": " + json);
        TuyaCloud.getInstance().putSetting("mqtt.308." + devId, json);
    }
}
