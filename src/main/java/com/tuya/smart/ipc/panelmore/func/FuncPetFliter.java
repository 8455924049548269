/*
 * Shows one switch row reflecting whether the camera's pet filter is open, and writes each toggle
 * to the camera. The row is offered only when the camera supports the pet filter. If the camera
 * also supports motion monitoring, the row is offered only while monitoring is open.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class FuncPetFliter extends DpFunc {

    public FuncPetFliter(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(iTuyaSmartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        // Read from the camera on each build, so the switch follows the camera manager's latest
        // value.
        boolean isOpen = mITuyaSmartCamera.isPetFilterOpen();
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), mContext.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isOpen));
        return list;
    }

    @Override
    public boolean isSupport() {
        // Example: monitoring is supported but closed, so the row is hidden even when the pet
        // filter is supported.
        if(mITuyaSmartCamera.isSupportMotionMonitor()){
            return mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera.isSupportPetFilter();
        }
        return mITuyaSmartCamera.isSupportPetFilter();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Operation type, id and handler are ignored: every operation writes isOpen to the camera.
        mITuyaSmartCamera.enablePetFilterSwitch(isOpen);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return FuncPetFliter.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_pet_detection;
    }

    @Override
    String getDescribe(Context context) {
        // Returns null because the row label is taken from getNameResId.
        return null;
    }

}
