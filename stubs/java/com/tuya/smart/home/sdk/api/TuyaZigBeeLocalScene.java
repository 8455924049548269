// Stand-in for the smart-home SDK's local scene runner (through Zigbee gateways): runs the tasks,
// or a scene by id, against the cloud's devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class TuyaZigBeeLocalScene {
    public void executeLocalScene(List<SceneTask> tasks, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().executeTasks(tasks, 0);
            return null;
        }, callback);
    }

    public void executeNewLocalScene(String gatewayId, String sceneId, IResultCallback callback) {
        executeSceneOnline(gatewayId, sceneId, callback);
    }

    public void executeSceneOnline(String gatewayId, String sceneId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            if (TuyaCloud.getInstance().getDevice(gatewayId) == null) {
                throw new TuyaCloud.CloudException("DEVICE_NOT_FOUND", "没有找到网关");
            }
            TuyaCloud.getInstance().executeScene(sceneId);
            return null;
        }, callback);
    }
}
