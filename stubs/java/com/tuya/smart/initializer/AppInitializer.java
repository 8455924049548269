// Stand-in for the smart-home app-shell initializer: sets up the framework (application, network
// context, the network state event) and runs the start-up pipelines of ModuleConfigLoader, skipping
// classes that are absent.
package com.tuya.smart.initializer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Log;

import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuyasmart.stencil.app.ApiConfig;
import com.tuyasmart.stencil.app.GlobalConfig;
import com.tuyasmart.stencil.app.Wgine;

import java.util.List;

public class AppInitializer {
    private static final String TAG = "AppInitializer";

    public static void initFramework(boolean isDebug, Application application) {
        MicroContext.setApplication(application);
        TuyaSmartNetWork.mAppContext = application;
        GlobalConfig.DEBUG = isDebug;
        ActivityStackUtil.track(application);
        // Subscribers of NetWorkStatusEventModel hear when the network comes and goes.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(NetworkUtil.isNetworkAvailable(context)));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void init(Application application, String appKey, String appSecret, ApiConfig apiConfig,
                            String scheme, String ttid, boolean isDebug) {
        Wgine.setEnv(apiConfig.getEnv());
        try {
            Wgine.appVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info");
        }
        for (List<String> pipeline : ModuleConfigLoader.getInstance().getPipeLineMap().values()) {
            for (String className : pipeline) {
                try {
                    ((Runnable) Class.forName(className).newInstance()).run();
                } catch (Exception | LinkageError e) {
                    Log.w(TAG, "start-up task " + className + " is not available");
                }
            }
        }
    }
}
