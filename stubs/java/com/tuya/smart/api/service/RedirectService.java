// Stand-in for the smart-home framework's RedirectService: services registered here replace the
// registry's own for the same interface name.
package com.tuya.smart.api.service;

import java.util.HashMap;
import java.util.Map;

public class RedirectService extends MicroService {
    private final Map<String, MicroService> mRedirects = new HashMap<>();

    public void registerService(String className, MicroService service) {
        mRedirects.put(className, service);
    }

    public MicroService getService(String className) {
        return mRedirects.get(className);
    }
}
