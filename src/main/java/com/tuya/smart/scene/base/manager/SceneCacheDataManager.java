/*
 * Callback interfaces for asynchronous scene loads, each with a success and an error path.
 */
package com.tuya.smart.scene.base.manager;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks of the scene data that SceneDataModelManager loads and caches.
 */
public class SceneCacheDataManager {

    public interface SceneDataRequestListener {
        /**
         * Callers differ in what the two lists hold: all scenes and recommended ones, or a
         * device's manual scenes and its automations.
         */
        void onSuc(List<SmartSceneBean> first, List<SmartSceneBean> second);

        void onError(String errorCode, String error);
    }

    public interface SceneAppearanceListener {
        void onSuc(ArrayList<String> backgrounds);

        void onError(String errorCode, String error);
    }
}
