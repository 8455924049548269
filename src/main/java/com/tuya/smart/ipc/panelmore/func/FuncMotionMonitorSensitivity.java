/*
 * Shows one clickable row for motion-detection sensitivity, with a subtitle naming the camera's
 * current level, and sends any operation on it to a Handler as message 1682. The row is offered
 * when the camera supports sensitivity. If the camera also supports motion monitoring, the row is
 * offered only while monitoring is open.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorSensitivity extends DpFunc {

    public FuncMotionMonitorSensitivity(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(iTuyaSmartCamera);
    }

    @Override
    public boolean isSupport() {
        if(mITuyaSmartCamera.isSupportMotionMonitor()){
            return mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera.isSupportMotionMonitorSensitivity();
        }
        return mITuyaSmartCamera.isSupportMotionMonitorSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Stays null if no mode matches the camera value, in which case the row gets a null
        // subtitle.
        String curLevel = null;
        // status and modes are parallel arrays in which index i pairs a label with a mode, so both
        // must keep the same order and length.
        int[] status = {R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low};
        MotionMonitorSensitivityMode[] modes = {MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW};
        if (mITuyaSmartCamera.isSupportMotionMonitorSensitivity()) {
            // The cast needs the camera to return a String; any other type throws
            // ClassCastException.
            String value = (String) mITuyaSmartCamera.getMotionMonitorSensitivityValue();
            // Scans from LOW back to HIGH and stops at the first mode whose dp value ends with the
            // camera value. Example: a value matching MIDDLE's dp value stops at i = 1 and picks
            // the mid label.
            for (int i = status.length - 1; i >= 0; i--) {
                if (modes[i].getDpValue().endsWith(value)) {
                    curLevel = mContext.getString(status[i]);
                    break;
                }
            }
        }else{
            // Without sensitivity support, the row shows the generic on label instead of a level.
            curLevel = mContext.getString(R.string.ipc_settings_status_on);
        }
        list.add(0, DelegateUtil.generateCheckClickItem(getId(), getDescribe(mContext), curLevel, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Every operation, click or toggle, sends the same empty message; the id and state are
        // ignored.
        handler.sendEmptyMessage(1682);
    }

    @Override
    Object getCurrentValue() {
        // Returns the raw camera value, which getDisplayableItemClassType casts to String.
        return mITuyaSmartCamera.getMotionMonitorSensitivityValue();
    }

    @Override
    public String getId() {
        return FuncMotionMonitorSensitivity.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_settings);
    }


}
