// Stand-in for the smart-home framework's service registry: interface name -> implementation class
// name (ModuleConfigLoader.getServiceMap()), created by reflection on first use; RedirectService
// entries win while redirect is enabled.
package com.tuya.smart.api.service;

import android.util.Log;

import com.tuya.smart.framework.config.ModuleConfigLoader;

import java.util.HashMap;
import java.util.Map;

public class MicroServiceManager {
    private static final String TAG = "MicroServiceManager";
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, Object> mServices = new HashMap<>();
    private boolean mEnableRedirect;

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void setEnableRedirect(boolean enable) {
        mEnableRedirect = enable;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String className) {
        if (mEnableRedirect && !RedirectService.class.getName().equals(className)) {
            RedirectService redirect = findServiceByInterface(RedirectService.class.getName());
            if (redirect != null && redirect.getService(className) != null) {
                return (T) redirect.getService(className);
            }
        }
        Object service = mServices.get(className);
        if (service == null) {
            Object implName = ModuleConfigLoader.getInstance().getServiceMap().get(className);
            if (implName == null) {
                Log.w(TAG, "no service registered for " + className);
                return null;
            }
            try {
                service = Class.forName(String.valueOf(implName)).newInstance();
                mServices.put(className, service);
            } catch (Exception | LinkageError e) {
                Log.w(TAG, "service " + implName + " is not available: " + e);
                return null;
            }
        }
        return (T) service;
    }
}
