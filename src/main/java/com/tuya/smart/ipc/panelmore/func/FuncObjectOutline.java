/*
 * Shows one switch for object outlining whose state is kept in per-device shared preferences
 * instead of being read back from the camera. A toggle sends the new state to the camera and
 * notifies the Handler with an empty message of code -1. It then stores the state under the same
 * preference key the row reads, so the next build shows the stored value.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class FuncObjectOutline extends DpFunc {
    /**
     * Passed to every SharedPreferencesUtil built here, so reads and writes of the switch state
     * use the same store for this device.
     */
    private String devId;
    public FuncObjectOutline(ITuyaMqttCameraDeviceManager iTuyaSmartCamera, String devId) {
        super(iTuyaSmartCamera);
        this.devId = devId;
    }

    @Override
    public boolean isSupport() {
        // Support comes from the camera alone, with no dependence on motion monitoring, and a null
        // camera hides the row.
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportObjectOutline();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(MicroContext.getApplication(), devId);
        // Defaults to off when nothing has been stored for this device yet.
        boolean isOpen = preferencesUtil .getBooleanValue("ipc_camera_motion_iva", false);
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), mContext.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isOpen));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // The camera call runs first and the preference write runs last, with no camera result
        // checked in between.
        mITuyaSmartCamera.enableObjectOut(isOpen);
        handler.sendEmptyMessage(-1);
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(MicroContext.getApplication(), devId);
        // Same key as the read in getDisplayableItemClassType; changing one without the other
        // would break the shown state.
        preferencesUtil.putBooleanValue("ipc_camera_motion_iva", isOpen);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return FuncObjectOutline.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_object_outline;
    }

    @Override
    String getDescribe(Context context) {
        // Returns null because the label comes from getNameResId.
        return null;
    }
}
