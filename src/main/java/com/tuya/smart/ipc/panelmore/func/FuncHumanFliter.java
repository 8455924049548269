/*
 * Shows one switch row that reflects whether the camera's human filter is open, and writes each
 * toggle to the camera. The row is offered only when the camera supports the filter. If the camera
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

public class FuncHumanFliter extends DpFunc {

    public FuncHumanFliter(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(iTuyaSmartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        // Read from the camera on each build, so the row shows the latest value the camera manager
        // holds.
        boolean isOpen = mITuyaSmartCamera.isHumanFilterOpen();
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), mContext.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isOpen));
        return list;
    }

    @Override
    public boolean isSupport() {
        // Example: a camera that supports motion monitoring but has it closed hides this row, even
        // though the filter itself is supported.
        if(mITuyaSmartCamera.isSupportMotionMonitor()){
            return mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera.isSupportHumanFilter();
        }
        return mITuyaSmartCamera.isSupportHumanFilter();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Operation type, id and handler are ignored: every operation, click included, writes
        // isOpen to the camera.
        mITuyaSmartCamera.enableHumanFilterSwitch(isOpen);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return FuncHumanFliter.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_humanoid_filter_settings;
    }

    @Override
    String getDescribe(Context context) {
        // Returns null because the row label is taken from getNameResId instead.
        return null;
    }

}
