/*
 * Holds one shared Zigbee local-scene object from the scene manager: init replaces it for the
 * given gateways and sub-devices, the getter builds one with empty lists when none is held, and
 * onDestroy drops it so the next getter builds again.
 */
package com.tuya.smart.scene.base.utils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.TuyaZigBeeLocalScene;

import java.util.ArrayList;

/**
 * Holds the runner of local (Zigbee gateway) scenes for the given gateways and sub-devices.
 */
public class SceneZigbeeManager {
    private static TuyaZigBeeLocalScene sZigBeeLocalScene;

    public static void init(ArrayList<String> gatewayIds, ArrayList<String> subDeviceIds) {
        sZigBeeLocalScene = TuyaHomeSdk.getSceneManagerInstance().newTuyaZigBeeLocalScene(gatewayIds, subDeviceIds);
    }

    public static TuyaZigBeeLocalScene getTuyaZigBeeLocalScene() {
        if (sZigBeeLocalScene == null) {
            init(new ArrayList<String>(), new ArrayList<String>());
        }
        return sZigBeeLocalScene;
    }

    public static void onDestroy() {
        sZigBeeLocalScene = null;
    }
}
