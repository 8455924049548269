// Stand-in for the smart-home SDK's temperature-unit helper: the unit sign kept in preferences.
package com.tuyasmart.stencil.utils;

public class TemperatureUtils {
    private static final String KEY = "temperature_unit_sign";

    public static String getTempUnitSign() {
        return PreferencesGlobalUtil.getString(KEY, "℃");
    }

    public static void setTempUnit(String sign) {
        PreferencesGlobalUtil.set(KEY, sign);
    }
}
