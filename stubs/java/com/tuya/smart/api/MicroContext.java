// Stand-in for the smart-home framework's MicroContext: the application and the service registry.
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.service.MicroServiceManager;

public final class MicroContext {
    private static Application sApplication;

    private MicroContext() {
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String className) {
        return getServiceManager().findServiceByInterface(className);
    }

    public static LauncherApplicationAgent getLauncherApplicationAgent() {
        return new LauncherApplicationAgent();
    }
}
