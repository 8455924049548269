/*
 * Settings page with a single switch for the picture flip data point. The switch shows on only
 * when the stored value is Boolean TRUE, so a missing or non-Boolean value shows off. Toggling it
 * publishes the checked state under the row's id, which is the code the row was built with, and
 * the base class then rebuilds the list whether the publish succeeds or fails.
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
 * Picture settings: flipping the picture.
 */
public class CameraDisplayAdjustActivity extends CameraDpListActivity {

    public static Intent gotoCameraDisplayAdjustActivity(String devId, Context context) {
        return intent(context, CameraDisplayAdjustActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_display_adjust;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(ITuyaMqttCameraDeviceManager.DP_FLIP, getString(R.string.ipc_settings_flip), NormaItem.LOCATE.MIDDLE,
                Boolean.TRUE.equals(mManager.getValue(ITuyaMqttCameraDeviceManager.DP_FLIP))));
        return list;
    }

    @Override
    public void onItemSwitch(IDisplayableItem item, boolean checked) {
        publish(item.getId(), checked);
    }
}
