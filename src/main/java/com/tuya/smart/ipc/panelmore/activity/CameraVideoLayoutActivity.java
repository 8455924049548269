/*
 * Lists the video layout choices, built by the inherited options helper from the layout data point
 * and the ipc_video_layouts labels, and publishes the tapped choice as the new layout.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.List;

/**
 * Chooses the video layout.
 */
public class CameraVideoLayoutActivity extends CameraDpListActivity {

    public static Intent gotoCameraVideoLayoutActivity(String devId, Context context) {
        return intent(context, CameraVideoLayoutActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_video_layout;
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        return options(ITuyaMqttCameraDeviceManager.DP_VIDEO_LAYOUT, R.array.ipc_video_layouts);
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        // The clicked row's id is published unchanged as the layout value.
        publish(ITuyaMqttCameraDeviceManager.DP_VIDEO_LAYOUT, item.getId());
    }
}
