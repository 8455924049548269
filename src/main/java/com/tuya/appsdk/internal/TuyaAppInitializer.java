/*
 * Starts the SDK framework and UI layers in a fixed order. The module framework starts first, then
 * two entries are removed from the loaded module config. The core SDK follows with keys,
 * environment and route scheme, then the UI config and the home tab app, and last the resource and
 * tab label registration. The six-argument init delegates with no back-icon list.
 */
package com.tuya.appsdk.internal;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.tuya.smart.appshell.config.AppShellConfigLoader;
import com.tuya.smart.framework.config.ModuleConfigLoader;
import com.tuya.smart.framework.pipeline.SmartExecutor;
import com.tuya.smart.hometab.HomeApp;
import com.tuya.smart.initializer.AppInitializer;
import com.tuya.smart.initializer.ResourceInitializer;
import com.tuya.smart.tab.TuyaTabConfig;
import com.tuya.smart.utils.ResourceUtils;
import com.tuyasmart.sample.R;
import com.tuyasmart.stencil.app.ApiConfig;
import com.tuyasmart.stencil.app.AppUiSdkConfig;

import java.util.List;
import java.util.Map;

public class TuyaAppInitializer {

    public static void init(final Application application, @NonNull String routeScheme, boolean isDebug, boolean useDefaultActivity, Class<? extends FragmentActivity> newTabFragment, boolean needTuyaHomeInject) {
        init(application, routeScheme, isDebug, useDefaultActivity, newTabFragment, needTuyaHomeInject, null);
    }

    public static void init(final Application application, @NonNull String routeScheme, boolean isDebug, boolean useDefaultActivity, Class<? extends FragmentActivity> newTabFragment, boolean needTuyaHomeInject, int[] showBackIconFragments) {

        AppInitializer.initFramework(false, application);
        // These config edits sit between initFramework and AppInitializer.init, so the startup
        // config class and the camera debug tool service are already removed when the SDK init
        // runs.
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        // The async application pipeline may be absent, so both the map and that key are checked
        // for null before the entry is removed.
        if (pipeLineMap != null && pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC") != null) {
            pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC").remove("com.tuya.smart.android.tangram.scheduler.StartUpConfig");
        }
        ModuleConfigLoader.getInstance().getServiceMap().remove("com.tuya.smart.ipc.camera.debugtool.api.IPCDebugToolService");
        // Uses the online environment and the caller's route scheme.
        AppInitializer.init(application,
            "YOUR_APP_KEY",
            "YOUR_APP_SECRET",
            new ApiConfig(ApiConfig.EnvConfig.ONLINE),
            routeScheme,
            "tuya", false);
        // With the built-in home activity no fragment injector is passed; otherwise
        // BaseFragmentInject adds back arrows to the fragments listed in showBackIconFragments.
        if (useDefaultActivity) {
            AppUiSdkConfig.init(isDebug, true , true, null);
        } else {
            AppUiSdkConfig.init(isDebug, false , true, new BaseFragmentInject(showBackIconFragments));
        }


        HomeApp.init(newTabFragment, needTuyaHomeInject);
        // Only without a custom home activity, tab list info is loaded from the tab config file as
        // a tagged task on SmartExecutor, not on the calling thread.
        if (newTabFragment == null) {
            SmartExecutor.getInstance().postTask(new SmartExecutor.TaggedRunnable("TuyaTabInit") {
                @Override
                public void run() {
                    AppShellConfigLoader.getTabListInfo(application, TuyaTabConfig.getInstance().getTabConfigFile());
                }
            });
        }
        initResource(application);
    }
    /**
     * Registers the app theme, two launcher icons and the service-running notice strings. It then
     * registers the four tab labels with two text colors read from color resources.
     */
    public static void initResource(Application application) {
        ResourceInitializer.initResource(application, R.style.Default_Public_Theme, R.drawable.ic_launcher_48, R.drawable.ic_launcher, R.string.service_running_tips_title, R.string.service_running_tips_content);
        ResourceInitializer.initTabConfig(application, R.string.ty_home_nav_family, R.string.ty_home_nav_scene,
                R.string.ty_home_nav_mall, R.string.ty_home_nav_me, ResourceUtils.getColor(application, R.color.ty_tab_item_normal),
                ResourceUtils.getColor(application, R.color.navbar_font_color));
    }

}
