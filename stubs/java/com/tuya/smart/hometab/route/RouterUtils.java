// Stand-in for the smart-home app shell's intent router: an intent that carries a route url as
// its data is handed to UrlRouter with its extras.
package com.tuya.smart.hometab.route;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.api.router.UrlRouter;

public class RouterUtils {
    public static void route(Activity activity, Intent intent) {
        if (intent == null || intent.getData() == null || intent.getData().getScheme() == null) {
            return;
        }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, intent.getDataString(), intent.getExtras()));
    }
}
