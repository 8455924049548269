// Stand-in for the smart-home app-shell resource set-up: keeps the app icon that framework
// notifications show.
package com.tuya.smart.initializer;

import android.app.Application;

public class ResourceInitializer {
    private static int sSmallIconId;

    public static void initResource(Application application, int themeId, int smallIconId, int iconId,
                                    int serviceTipsTitle, int serviceTipsContent) {
        sSmallIconId = smallIconId;
    }

    /** The tab bar belongs to the app-shell home activity, which this app replaces with its own. */
    public static void initTabConfig(Application application, int homeTitle, int sceneTitle, int mallTitle,
                                     int meTitle, int normalColor, int selectedColor) {
    }

    public static int getSmallIconId() {
        return sSmallIconId;
    }
}
