// Stand-in for the smart-home SDK's scene manager: a home's scenes, new scenes and sorting, scene
// change listeners, the scenes recommended to a home and the local (Zigbee gateway) runner.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaSceneManager {
    private final Map<ISmartUpdateListener, TuyaCloud.Observer> mListeners = new HashMap<>();

    private static TuyaCloud cloud() {
        return TuyaCloud.getInstance();
    }

    public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
        TuyaCloud.call(() -> cloud().getScenes(homeId), callback::onSuccess, callback::onError);
    }

    public void createScene(long homeId, SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        TuyaCloud.call(() -> {
            scene.setId(null);
            return cloud().saveScene(homeId, scene);
        }, callback::onSuccess, callback::onError);
    }

    public void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().sortScenes(homeId, sceneIds);
            return null;
        }, callback);
    }

    /** A task that sends the dps to the device. */
    public SceneTask createDpTask(String devId, Map<String, Object> dps) {
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        task.setActionExecutor("dpIssue");
        task.setExecutorProperty(dps);
        if (cloud().getDevice(devId) != null) {
            task.setEntityName(cloud().getDevice(devId).getName());
        }
        return task;
    }

    public synchronized void registerSmartUpdateListener(final ISmartUpdateListener listener) {
        TuyaCloud.Observer observer = event -> {
            if (event.kind == TuyaCloud.EVENT_SCENES_CHANGED) {
                listener.onSmartUpdateListener();
            }
        };
        mListeners.put(listener, observer);
        cloud().addObserver(observer);
    }

    public synchronized void unRegisterSmartUpdateListener(ISmartUpdateListener listener) {
        TuyaCloud.Observer observer = mListeners.remove(listener);
        if (observer != null) {
            cloud().removeObserver(observer);
        }
    }

    public void getRecommendSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
        TuyaCloud.call(() -> cloud().getRecommendScenes(homeId), callback::onSuccess, callback::onError);
    }

    public void recommendSceneTrigger(long homeId, long recommendId, String extra, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().executeRecommend(homeId, recommendId);
            return null;
        }, callback);
    }

    public void recommendSceneRemove(long homeId, long recommendId, String extra, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().removeRecommend(homeId, recommendId);
            return null;
        }, callback);
    }

    /** Asks for more recommended scenes; the cloud has no more than it offers. */
    public void requestRecomMore(long homeId, IResultCallback callback) {
        TuyaCloud.call(() -> null, callback);
    }

    /**
     * gatewayIds and subDeviceIds are ignored in this stub; the SDK builds its local scene runner
     * for the gateways and sub-devices it is given.
     */
    public TuyaZigBeeLocalScene newTuyaZigBeeLocalScene(List<String> gatewayIds, List<String> subDeviceIds) {
        return new TuyaZigBeeLocalScene();
    }

    public void onDestroy() {
    }
}
