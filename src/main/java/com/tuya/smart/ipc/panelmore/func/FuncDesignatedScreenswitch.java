/*
 * Builds the settings rows for the camera's designated-screen switch and passes user actions on
 * them to the camera manager inherited from DpFunc. The switch row is always built first. A
 * second, clickable settings row is added only when the camera supports both the switch and its
 * setting and the switch is currently on. A click is handed to the Handler's owner as a message,
 * while any other operation writes the switch state to the camera.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDesignatedScreenswitch extends DpFunc {

    public FuncDesignatedScreenswitch(ITuyaMqttCameraDeviceManager iTuyaSmartCamera) {
        super(iTuyaSmartCamera);
    }

    @Override
    public boolean isSupport() {
        // When the camera supports motion monitoring, this feature is offered only while
        // monitoring is open; otherwise support depends on the switch flag alone. Example:
        // monitoring is supported but closed, so this returns false even when the switch is
        // supported.
        if(mITuyaSmartCamera.isSupportMotionMonitor()){
            return mITuyaSmartCamera.isMotionMonitorOpen() && mITuyaSmartCamera.isSupportMotionDesignateScreenSwitch();
        }
        return mITuyaSmartCamera.isSupportMotionDesignateScreenSwitch();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Index 0 keeps the switch row first, and its checked state is read from the camera on
        // every call.
        list.add(0, DelegateUtil.generateSwitchItem(getId(), getDescribe(mContext), NormaItem.LOCATE.MIDDLE, mITuyaSmartCamera.getMotionDesignateScreenSwitch()));
        // The settings row depends on the switch being on, so rebuilding the list after a toggle
        // shows or hides it.
        if(mITuyaSmartCamera.isSupportMotionDesignateScreenSwitch()&&mITuyaSmartCamera.isSupportMotionDesignateScreenSetting()&&mITuyaSmartCamera.getMotionDesignateScreenSwitch()){
            list.add(1, DelegateUtil.generateCheckClickItem(getId(), mContext.getString(R.string.ipc_monitor_designated_screen_settings), mContext.getString(R.string.ipc_monitor_designated_screen_update_txt), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        }
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        if (ICameraFunc.OPERATE_TYPE.CLICK == operateType) {
            // Both rows carry the same getId(), so any CLICK, including one on the settings row,
            // ends up here as an empty message with code 1683; the camera is not touched.
            handler.sendEmptyMessage(1683);
        } else {
            // Every non-click operation, such as a switch toggle, sends the new state straight to
            // the camera.
            mITuyaSmartCamera.enableMotionDesignatedSwitch(isOpen);

        }
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return FuncDesignatedScreenswitch.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        // No name resource is used; the switch label comes from getDescribe.
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_monitor_designated_screen_switch);
    }
}
