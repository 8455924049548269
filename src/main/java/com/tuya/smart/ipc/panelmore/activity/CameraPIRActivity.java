/*
 * Lists the PIR levels from a string array and ticks the row whose index equals the stored value.
 * Tapping a row publishes its index as a string, for example "0" for the first entry, after which
 * the list is rebuilt from the manager's values.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.List;

/**
 * Chooses the PIR (body heat) sensitivity, or turns it off.
 */
public class CameraPIRActivity extends CameraDpListActivity {

    public static Intent getGotoPIRActivityIntent(String devId, Context context) {
        return intent(context, CameraPIRActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_pir;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        return options(ITuyaMqttCameraDeviceManager.DP_PIR, R.array.ipc_pir_levels);
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        publish(ITuyaMqttCameraDeviceManager.DP_PIR, item.getId());
    }
}
