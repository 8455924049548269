package com.tuya.smart.personal;

import android.net.Uri;

import java.util.Map;

/**
 * Route urls of the framework's router: "tuyasmart://<route>", with the map as its query.
 */
public class RouterConstants {
    private static final String SCHEME = "tuyasmart";

    public static String getUri(String route) {
        return SCHEME + "://" + route;
    }

    public static String getUri(String route, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(getUri(route)).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
