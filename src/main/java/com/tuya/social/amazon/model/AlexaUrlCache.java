/*
 * Keeps the Alexa link page in global preferences under one key, so it outlives the request that
 * fetched it.
 */
package com.tuya.social.amazon.model;

import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

/**
 * The last Alexa link page the cloud gave.
 */
public class AlexaUrlCache {
    private static final String KEY_ALEXA_URL = "key_alexa_url";

    public static void saveAlexaUrl(String url) {
        PreferencesGlobalUtil.set(KEY_ALEXA_URL, url);
    }

    public static String getAlexaUrl() {
        return PreferencesGlobalUtil.getString(KEY_ALEXA_URL);
    }
}
