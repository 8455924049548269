// Stand-in for the smart-home UI kit's settings: keeps the fragment view injector; the kit's
// fragments call onFragmentViewCreated once their view (and toolbar) exist.
package com.tuyasmart.stencil.app;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class AppUiSdkConfig {
    private static boolean sUseTuyaHome = true;
    private static DefaultFragmentViewInjector sInjector;

    public abstract static class DefaultFragmentViewInjector {
        public void onViewCreated(Fragment fragment, View createdView, Toolbar inflatedToolbar, int stubLayoutId) {
        }
    }

    public static void init(boolean isDebug, boolean useTuyaHome, boolean useTuyaUi, DefaultFragmentViewInjector injector) {
        GlobalConfig.DEBUG = isDebug;
        sUseTuyaHome = useTuyaHome;
        sInjector = injector;
    }

    public static boolean isUseTuyaHome() {
        return sUseTuyaHome;
    }

    public static void onFragmentViewCreated(Fragment fragment, View createdView, Toolbar inflatedToolbar, int stubLayoutId) {
        if (sInjector != null) {
            sInjector.onViewCreated(fragment, createdView, inflatedToolbar, stubLayoutId);
        }
    }
}
