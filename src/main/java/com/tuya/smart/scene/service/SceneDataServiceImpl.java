/*
 * Keeps a list of listeners and calls each one's onSceneDataUpdate whenever sceneDataUpdate runs.
 */
package com.tuya.smart.scene.service;

import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.api.SceneDataUpdateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneDataServiceImpl extends SceneDataService {
    /**
     * The copy-on-write list lets a listener register or unregister during a notification without
     * a ConcurrentModificationException.
     */
    private final List<SceneDataUpdateListener> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public void sceneDataUpdate() {
        for (SceneDataUpdateListener listener : mListeners) {
            listener.onSceneDataUpdate();
        }
    }

    @Override
    public void registerSceneDataUpdateListener(SceneDataUpdateListener listener) {
        // Null and already registered listeners are ignored, so each listener is called once per
        // update.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unRegisterSceneDataUpdateListener(SceneDataUpdateListener listener) {
        mListeners.remove(listener);
    }
}
