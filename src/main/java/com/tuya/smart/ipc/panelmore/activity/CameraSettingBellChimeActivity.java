/*
 * Lists the chime choices, built by the inherited options helper from the chime data point and the
 * ipc_chime_types labels, and sends the tapped choice back to the camera as the new chime.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.List;

/**
 * Chooses the chime the doorbell rings.
 */
public class CameraSettingBellChimeActivity extends CameraDpListActivity {

    public static Intent gotoSettingBellChimeActivity(String devId, Context context) {
        return intent(context, CameraSettingBellChimeActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_chime;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        return options(ITuyaMqttCameraDeviceManager.DP_CHIME, R.array.ipc_chime_types);
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        // The clicked row's id is published unchanged as the chime value.
        publish(ITuyaMqttCameraDeviceManager.DP_CHIME, item.getId());
    }
}
