/*
 * Builds the sound-detection page from the camera manager's current state. A switch row always
 * appears. A title and the sensitivity choices are added only when detection is on and the camera
 * supports sensitivity. Toggling publishes the sound data point, and tapping a choice publishes
 * its id as the sensitivity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound detection: on or off, and its sensitivity while it is on.
 */
public class CameraSoundCheckActivity extends CameraDpListActivity {

    public static Intent getGotoSoundCheckActivityIntent(String devId, Context context) {
        return intent(context, CameraSoundCheckActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_sound_check;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(ITuyaMqttCameraDeviceManager.DP_SOUND, getString(R.string.ipc_settings_sound_check),
                NormaItem.LOCATE.MIDDLE, mManager.isSoundCheckOpen()));
        // Both conditions must hold; with detection off or no sensitivity support, the list holds
        // the switch row alone.
        if (mManager.isSoundCheckOpen() && mManager.isSupportSoundSensitivity()) {
            list.add(DelegateUtil.generateTitleItem("title", getString(R.string.ipc_sound_sensitivity)));
            list.addAll(options(ITuyaMqttCameraDeviceManager.DP_SOUND_SENSITIVITY, R.array.ipc_sensitivity_levels));
        }
        return list;
    }

    @Override
    public void onItemSwitch(IDisplayableItem item, boolean checked) {
        // The item is not inspected, because the sound switch is the only switch on this page.
        publish(ITuyaMqttCameraDeviceManager.DP_SOUND, checked);
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        // The clicked row's id is published as the sensitivity value.
        publish(ITuyaMqttCameraDeviceManager.DP_SOUND_SENSITIVITY, item.getId());
    }
}
