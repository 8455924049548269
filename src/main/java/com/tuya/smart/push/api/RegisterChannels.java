/*
 * Static entry points that turn one push channel's register or unregister request into a manager
 * call. Umeng goes to UmengManager and OPPO to OppoManager with the application from MicroContext;
 * FCM, XG, Vivo and MQTT compensation only write an info log. No state is kept here, so callers
 * decide which channel to call and in what order.
 */
package com.tuya.smart.push.api;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.manager.UmengManager;
import com.tuya.smart.push.oppo.OppoManager;

/**
 * Registers or unregisters this device with one push channel. The app holds the Umeng and OPPO
 * channels; FCM, XG, Vivo and the MQTT compensation channel are not part of it.
 */
public class RegisterChannels {
    private static final String TAG = "PUSH-RegisterChannels";

    public static void registUmeng() {
        UmengManager.getInstance().initUmeng();
    }

    public static void unRegistUmeng() {
        UmengManager.getInstance().unUmengRegister();
    }

    /**
     * Registration of OPPO goes through the manager's channel check, given the application context
     * rather than any caller context.
     */
    public static void registOppo() {
        OppoManager.getInstance().checkOppoChannelIsOk(MicroContext.getApplication());
    }

    public static void unRegistOppo() {
        OppoManager.getInstance().unRegister(MicroContext.getApplication());
    }

    /**
     * This and each remaining method only log under TAG; calling them changes no channel state, so
     * callers may call them for every channel alike.
     */
    public static void registFCM() {
        L.i(TAG, "no FCM channel in this app");
    }

    public static void unRegistFCM() {
        L.i(TAG, "no FCM channel in this app");
    }

    public static void registXG() {
        L.i(TAG, "no XG channel in this app");
    }

    public static void unRegistXG() {
        L.i(TAG, "no XG channel in this app");
    }

    public static void registVivo() {
        L.i(TAG, "no Vivo channel in this app");
    }

    public static void unRegistVivo() {
        L.i(TAG, "no Vivo channel in this app");
    }

    public static void registMqttCompensation() {
        L.i(TAG, "no MQTT compensation channel in this app");
    }

    public static void unRegistMqttCompensation() {
        L.i(TAG, "no MQTT compensation channel in this app");
    }
}
