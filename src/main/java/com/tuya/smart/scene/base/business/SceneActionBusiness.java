package com.tuya.smart.scene.base.business;

import android.app.Activity;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.base.event.model.EventSceneZigbeeModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

/**
 * What follows a scene operation: the cache and the scene data listeners learn of a deletion,
 * and the device panel that asked for a Zigbee or automatic scene learns the result.
 */
public class SceneActionBusiness {
    public static final int TYPE_ZIGBEE_CREATE_SUC = 10;
    public static final int TYPE_ZIGBEE_CREATE_FAIL = 11;
    public static final int TYPE_AUTO_CREATE_SUC = 20;

    public void sceneDelete(Activity activity, String sceneId) {
        SceneDataModelManager.getInstance().removeScene(sceneId);
        SceneDataService sceneDataService = MicroContext.findServiceByInterface(SceneDataService.class.getName());
        if (sceneDataService != null) {
            sceneDataService.sceneDataUpdate();
        }
    }

    public void createZigbee(Activity activity, boolean success) {
        TuyaSdk.getEventBus().post(new EventSceneZigbeeModel(success ? TYPE_ZIGBEE_CREATE_SUC : TYPE_ZIGBEE_CREATE_FAIL, new ArrayList<>()));
    }

    public void createAutoSuc(Activity activity, String sceneId) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(sceneId);
        TuyaSdk.getEventBus().post(new EventSceneZigbeeModel(TYPE_AUTO_CREATE_SUC, ids));
    }
}
