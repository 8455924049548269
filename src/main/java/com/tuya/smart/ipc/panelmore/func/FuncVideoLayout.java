/*
 * A video layout row that is shown only when the manager reports video layout support.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the video layout page; shows the current layout.
 */
public class FuncVideoLayout extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncVideoLayout(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportVideoLayout();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_video_layout;
    }

    @Override
    protected String getSubTitle(Context context) {
        // DP_VIDEO_LAYOUT is read on every build and turned into text through the
        // ipc_video_layouts array.
        return FuncLabels.label(context, R.array.ipc_video_layouts, mManager.getValue(ITuyaMqttCameraDeviceManager.DP_VIDEO_LAYOUT));
    }
}

