package com.tuya.smart.homepage.view;

import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 * Shows the dp choices of a device or group in a bottom sheet.
 */
public interface IDpControlView {
    void onResume();

    void onPause();

    CustomDialog showBottomSheetDpDialog(List<ContentViewPagerBean> contentViewPagerBeanList, ITuyaDevice tuyaDevice);

    void showToast(int resId);

    void onDestroy();
}
