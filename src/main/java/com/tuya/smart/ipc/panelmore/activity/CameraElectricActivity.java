/*
 * Read-only page with one row that shows the battery level data point as its subtitle. The row has
 * no check mark, and this class overrides neither click nor switch, so taps reach the base class's
 * empty hooks. A missing value gives an empty subtitle, and any other value gets a percent sign,
 * for example 80 shows as "80%". The row is rebuilt whenever the base class refreshes.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery level of a battery camera.
 */
public class CameraElectricActivity extends CameraDpListActivity {

    public static Intent getCameraElectricActivityIntent(String devId, Context context) {
        return intent(context, CameraElectricActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_electric;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        List<IDisplayableItem> list = new ArrayList<>();
        Object level = mManager.getValue(ITuyaMqttCameraDeviceManager.DP_ELECTRIC);
        list.add(DelegateUtil.generateCheckClickItem(ITuyaMqttCameraDeviceManager.DP_ELECTRIC, getString(R.string.ipc_settings_electric),
                level == null ? "" : level + "%", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        return list;
    }
}
