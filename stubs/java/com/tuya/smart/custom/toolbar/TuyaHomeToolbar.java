// Stand-in for the smart-home UI kit's home toolbar: holds the app's toolbar settings for the home
// page; goToAddDevice opens the device-config route.
package com.tuya.smart.custom.toolbar;

import android.view.MenuItem;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;

public class TuyaHomeToolbar {
    private static final TuyaHomeToolbar DEFAULT = new TuyaHomeToolbar();
    private TuyaHomeToolbarConfig mConfig = new TuyaHomeToolbarConfig.Builder().build();

    public interface OnMenuClickCallback {
        void onMenuItemClick(MenuItem menuItem);
    }

    public static TuyaHomeToolbar getDefault() {
        return DEFAULT;
    }

    public void setConfig(TuyaHomeToolbarConfig config) {
        mConfig = config;
    }

    public TuyaHomeToolbarConfig getConfig() {
        return mConfig;
    }

    public void goToAddDevice() {
        UrlRouter.execute(MicroContext.getApplication(), "tuyasmart://config_device");
    }
}
