// Stand-in for the smart-home SDK's network settings: the app version and the shared OkHttp client.
package com.tuya.smart.android.network;

import android.content.Context;

import okhttp3.OkHttpClient;

public class TuyaSmartNetWork {
    public static String mAppVersion;
    public static Context mAppContext;
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
