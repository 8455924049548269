/*
 * Lets the settings presenter refresh the list, start screens with or without a request code,
 * close with a result code and show a toast from a string resource.
 */
package com.tuya.smart.ipc.panelmore.view;

import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingView extends ICameraLoadView {
    void updateSettingList(List<IDisplayableItem> list);

    void gotoActivity(Intent intent);

    void gotoActivity(Intent intent, int requestCode);

    void exit(int resultCode);

    void showToast(int resId);
}
