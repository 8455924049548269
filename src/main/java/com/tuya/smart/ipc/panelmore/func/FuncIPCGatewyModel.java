/*
 * Adds a gateway section, made of a title row and a clickable gateway-device-list row, to the
 * settings list for devices of one product category. Support is looked up in the home SDK's cached
 * device data each time isSupport runs. Clicks are left to DevFunc.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class FuncIPCGatewyModel extends DevFunc {


    public FuncIPCGatewyModel(String devId, int what) {
        super(what);
        mDevId = devId;
    }


    @Override
    public int getNameResId() {
        return R.string.ipc_settings_gateway_dev_list;
    }

    private String mDevId;

    @Override
    public boolean isSupport() {
        // A device missing from the cache gives false instead of failing later.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) return false;
        // Only the category wf_zig_sp qualifies; putting the constant first means a null category
        // gives false.
        if ("wf_zig_sp".equals(deviceBean.getProductBean().getCategory())) {
            return true;
        }
        return false;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        // The rows are appended after whatever DevFunc already builds, so the title and gateway
        // row follow those rows.
        List<IDisplayableItem> list = super.getDisplayableItemClassType(mContext);
        TitleItem titleItem = DelegateUtil.generateTitleItem(getId(), mContext.getString(R.string.ty_gateway));
        // The first text is empty and the gateway list label goes in the next text slot, with no
        // check status.
        CheckClickItem gatewy = DelegateUtil.generateCheckClickItem(getId(), "", mContext.getString(R.string.ipc_settings_gateway_dev_list), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(titleItem);
        list.add(gatewy);
        return list;
    }

}
