// Stand-in for the smart-home SDK's scene instance: runs, changes, enables or deletes one scene.
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaScene {
    private final String mSceneId;

    public TuyaScene(String sceneId) {
        mSceneId = sceneId;
    }

    private static TuyaCloud cloud() {
        return TuyaCloud.getInstance();
    }

    public void executeScene(IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().executeScene(mSceneId);
            return null;
        }, callback);
    }

    public void modifyScene(SceneBean scene, ITuyaResultCallback<SceneBean> callback) {
        TuyaCloud.call(() -> {
            cloud().getScene(mSceneId);
            scene.setId(mSceneId);
            return cloud().saveScene(0, scene);
        }, callback::onSuccess, callback::onError);
    }

    public void deleteScene(IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().deleteScene(mSceneId);
            return null;
        }, callback);
    }

    public void enableScene(String sceneId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().enableScene(sceneId, true);
            return null;
        }, callback);
    }

    public void disableScene(String sceneId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().enableScene(sceneId, false);
            return null;
        }, callback);
    }

    /** Enables the automation for the given seconds (0: for good). */
    public void enableSceneWithTime(String sceneId, int seconds, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().enableScene(sceneId, true);
            return null;
        }, callback);
        if (seconds > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    cloud().enableScene(sceneId, false);
                } catch (TuyaCloud.CloudException e) {
                    // The scene was deleted meanwhile.
                }
            }, seconds * 1000L);
        }
    }

    public void onDestroy() {
    }
}
