/*
 * Lists the work mode choices, built by the inherited options helper from the work-mode data point
 * and the ipc_work_modes labels, and publishes the tapped choice as the new mode.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.List;

/**
 * Chooses the work mode of a battery camera.
 */
public class CameraWorkModeActivity extends CameraDpListActivity {

    public static Intent gotoCameraWorkModeActivityIntent(String devId, Context context) {
        return intent(context, CameraWorkModeActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_work_mode;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        return options(ITuyaMqttCameraDeviceManager.DP_WORK_MODE, R.array.ipc_work_modes);
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        // The clicked row's id is published unchanged as the work mode value.
        publish(ITuyaMqttCameraDeviceManager.DP_WORK_MODE, item.getId());
    }
}
