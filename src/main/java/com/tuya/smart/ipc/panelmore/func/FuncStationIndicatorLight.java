/*
 * Shows the base station's indicator light as a switch row and writes the new state back when the
 * user flips it. The switch state is read from DP_STATION_INDICATOR each time items are built, so
 * the row shows the value the manager holds at that moment. isSupport hides the row when that data
 * point is absent.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The base station's indicator light switch.
 */
public class FuncStationIndicatorLight extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncStationIndicatorLight(ITuyaMqttCameraDeviceManager manager) {
        // -1 is passed as the what value instead of taking one from the caller.
        super(-1);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupport(ITuyaMqttCameraDeviceManager.DP_STATION_INDICATOR);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_station_indicator;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE,
                Boolean.TRUE.equals(mManager.getValue(ITuyaMqttCameraDeviceManager.DP_STATION_INDICATOR))));
        return list;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Other operation types are ignored. No result callback is given to publish, so neither
        // success nor failure comes back to the screen.
        if (operateType == OPERATE_TYPE.SWITCH) {
            mManager.publish(ITuyaMqttCameraDeviceManager.DP_STATION_INDICATOR, isOpen, null);
        }
    }
}
