/*
 * Sends data-point commands for a home-page item, found by its UI id through
 * FamilyHomeDataManager, via the device service looked up at construction. Both request methods
 * return a status code rather than throwing. They return 0 once the command is published, -2 when
 * the target is refused, and -1 when the item or the service is missing.
 */
package com.tuya.smart.homepage.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.app.ApiConfig;
import com.tuyasmart.stencil.app.Wgine;

public class DpStatusModel extends BaseModel implements IDpStatusModel {

    private final static String TAG = "DpStatusModelHuohuo";
    private AbsDeviceService mDeviceService;

    public DpStatusModel(Context context) {
        super(context);
        // This lookup can be null when no AbsDeviceService is registered. The request methods then
        // return -1 without publishing.
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public GroupBean getOriginalData(String uiId) {
        // Precondition: uiId must map to a group, or this cast throws.
        return (GroupBean) FamilyHomeDataManager.getInstance().getOriginalDataByUIId(uiId);
    }

    @Override
    public IClientParseBean getDeviceParseBean(String uiId) {
        return FamilyHomeDataManager.getInstance().getDeviceParseBean(uiId);
    }

    @Override
    public int requestDpGroupOperate(String uiId, String dps) {
        int resultCode = -1;
        GroupBean groupBean = getOriginalData(uiId);
        if (groupBean == null) {
            return resultCode;
        }
        // A group with no member devices returns -2 before anything is published.
        if (groupBean.getDeviceNum() == 0) {
            return -2;
        }
        if (mDeviceService != null) {
            mDeviceService.publishDps(groupBean.getId(), dps, null);
            resultCode = 0;
        }
        return resultCode;
    }

    @Override
    public int requestDpOperate(String uiId, String dps) {
        DeviceBean deviceBean = (DeviceBean) FamilyHomeDataManager.getInstance().getOriginalDataByUIId(uiId);
        if (deviceBean != null) {
            ApiConfig.EnvConfig env = Wgine.getEnv();
            if (!TextUtils.equals("v", deviceBean.getGwType()) && !ApiConfig.EnvConfig.ONLINE.equals(env)) {//非线上环境禁止操作线上设备
                // Example: a device whose gateway type is not "v" and whose runtime environment is
                // "prod" returns -2 when this build's environment is not ONLINE. A "v" gateway
                // type skips the check entirely.
                if ("prod".equals(deviceBean.getRuntimeEnv())) {
                    return -2;
                }
            }

            if (mDeviceService != null) {
                mDeviceService.publishDps(deviceBean.getDevId(), dps, null);
                return 0;
            }
        }
        L.e(TAG, "requestDpOperate REQUEST_DEVICE_FAIL_UNKNOWN...");
        return -1;
    }
}
