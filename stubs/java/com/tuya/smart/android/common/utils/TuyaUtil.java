// Stand-in for the smart-home SDK's language check (TuyaUtil).
package com.tuya.smart.android.common.utils;

import android.content.Context;

public class TuyaUtil {
    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
