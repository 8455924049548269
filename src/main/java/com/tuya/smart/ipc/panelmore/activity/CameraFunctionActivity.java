/*
 * Settings page with a single switch for the status indicator light data point. The switch shows
 * on only when the stored value is Boolean TRUE, so null or a non-Boolean value shows off.
 * Toggling it publishes the checked state under the row's id, which is the code the row was built
 * with, and the base class refreshes the row whether the publish succeeds or fails.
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
 * Basic functions: the status indicator light.
 */
public class CameraFunctionActivity extends CameraDpListActivity {

    public static Intent getGotoFunctionActivityIntent(String devId, Context context) {
        return intent(context, CameraFunctionActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_basic_function;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(ITuyaMqttCameraDeviceManager.DP_INDICATOR, getString(R.string.ipc_settings_indicator), NormaItem.LOCATE.MIDDLE,
                Boolean.TRUE.equals(mManager.getValue(ITuyaMqttCameraDeviceManager.DP_INDICATOR))));
        return list;
    }

    @Override
    public void onItemSwitch(IDisplayableItem item, boolean checked) {
        publish(item.getId(), checked);
    }
}
