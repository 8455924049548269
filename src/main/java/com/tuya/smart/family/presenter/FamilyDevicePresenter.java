/*
 * Loads the devices of one home and saves a new device order. loadFamilyDevices and
 * saveDevicesList each hand work to FamilyDeviceModel, built on the inherited mHandler.
 * handleMessage relays its results to IFamilyDevicesView: code 2 carries the list, 1 a load
 * failure, and 3 and 4 the outcome of the save.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.model.IFamilyDeviceModel;
import com.tuya.smart.family.model.impl.FamilyDeviceModel;
import com.tuya.smart.family.view.IFamilyDevicesView;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyDevicePresenter extends BasePresenter {

    private IFamilyDevicesView iFamilyDevicesView;
    private IFamilyDeviceModel iFamilyDeviceModel;

    public FamilyDevicePresenter(Context context, IFamilyDevicesView iFamilyDevicesView) {
        super(context);
        this.iFamilyDevicesView = iFamilyDevicesView;
        this.iFamilyDeviceModel = new FamilyDeviceModel(context, mHandler);
    }

    public void loadFamilyDevices(long homeId) {
        iFamilyDeviceModel.getFamilyDevicesList(homeId);

    }

    /**
     * Each DeviceInRoomBean becomes a DeviceAndGroupInHomeBean with only bizType and bizId set.
     * List order is kept, and that order is passed to sortFamilyDevices. An empty list sends an
     * empty order, and a null list throws in the loop.
     */
    public void saveDevicesList(List<DeviceInRoomBean> list) {
        List<DeviceAndGroupInHomeBean> deviceList = new ArrayList<>();
        DeviceAndGroupInHomeBean deviceAndGroupInHomeBean;
        for (DeviceInRoomBean bean :list) {
            deviceAndGroupInHomeBean = new DeviceAndGroupInHomeBean();
            deviceAndGroupInHomeBean.setBizType(bean.getType());
            deviceAndGroupInHomeBean.setBizId(bean.getId());

            deviceList.add(deviceAndGroupInHomeBean);
        }
        iFamilyDeviceModel.sortFamilyDevices(deviceList);
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 2:
                Result listResult = (Result) msg.obj;
                List deviceBeanList = (List) listResult.obj;
                iFamilyDevicesView.getFamilyDevices(deviceBeanList);
                break;

            case 1:
                iFamilyDevicesView.getFamilyDevicesFail();
                break;

            case 3:
                iFamilyDevicesView.updateFamilyDevicesListSuccess();
                break;

            case 4:
                Result updateFailResult = (Result)msg.obj;
                // The view callback takes errorCode before error, the reverse of the other
                // presenters.
                iFamilyDevicesView.updateFamilyDevicesListFail(updateFailResult.errorCode, updateFailResult.error);
                break;
        }
        return super.handleMessage(msg);
    }
}
