/*
 * Registers the sweeper's native side with React Native: three native modules built with the
 * application context (laser, vision and raw transfer) and two view managers for the laser and
 * vision map views. Each call returns new instances in a new list.
 */
package com.tuya.reactnativesweeper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.reactnativesweeper.manager.TYRCTLaserManager;
import com.tuya.reactnativesweeper.manager.TYRCTTransferManager;
import com.tuya.reactnativesweeper.manager.TYRCTVisionManager;
import com.tuya.reactnativesweeper.viewmanager.TYRCTLaserMapManager;
import com.tuya.reactnativesweeper.viewmanager.TYRCTVisionMapViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The robot vacuum's native part of a React Native panel: the laser and vision map views, their
 * modules and the raw transfer channel.
 */
public class SweeperReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TYRCTLaserManager(reactContext));
        modules.add(new TYRCTVisionManager(reactContext));
        modules.add(new TYRCTTransferManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // View managers take no context here; each is created bare.
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new TYRCTLaserMapManager());
        managers.add(new TYRCTVisionMapViewManager());
        return managers;
    }
}
