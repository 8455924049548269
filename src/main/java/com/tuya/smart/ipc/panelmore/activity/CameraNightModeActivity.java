/*
 * Lists the night vision modes from a string array and ticks the row whose index matches the
 * stored value. A tap publishes that row's id, which is the index as a string; for example, the
 * third mode sends "2". The values therefore follow the order of the array.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.List;

/**
 * Chooses the night vision mode.
 */
public class CameraNightModeActivity extends CameraDpListActivity {

    public static Intent getGotoNightModeActivityIntent(String devId, Context context) {
        return intent(context, CameraNightModeActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_night_mode;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        return options(ITuyaMqttCameraDeviceManager.DP_NIGHT_VISION, R.array.ipc_night_modes);
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        publish(ITuyaMqttCameraDeviceManager.DP_NIGHT_VISION, item.getId());
    }
}
