/*
 * A settings row shown when the manager reports motion-monitor support. Its subtitle shows on or
 * off from the manager's open flag.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the motion detection page; shows whether it is on.
 */
public class FuncBaseMotionMonitor extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    /**
     * Takes what before the manager, unlike most of the sibling rows.
     */
    public FuncBaseMotionMonitor(int what, ITuyaMqttCameraDeviceManager manager) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportMotionMonitor();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_motion_monitor;
    }

    @Override
    protected String getSubTitle(Context context) {
        // Read on every subtitle build, so the row shows the state at the time the list is built.
        return context.getString(mManager.isMotionMonitorOpen() ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off);
    }
}

