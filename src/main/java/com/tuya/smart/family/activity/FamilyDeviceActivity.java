/*
 * Lists a home's devices in order, each with its room beneath it, and saves the order the adapter
 * holds when save is pressed. The home id comes from the extra, and 0 falls back to the current
 * home of the family service. The presenter loads the list into getFamilyDevices and reports the
 * save. On success the screen closes with RESULT_OK.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.R;
import com.tuya.smart.family.adapter.FamilyListAdapter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.presenter.FamilyDevicePresenter;
import com.tuya.smart.family.view.IFamilyDevicesView;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/**
 * The order of the devices and groups of the "homeId" home (else of the current one).
 */
public class FamilyDeviceActivity extends AppCompatActivity implements IFamilyDevicesView {

    private FamilyDevicePresenter mPresenter;
    private FamilyListAdapter<DeviceInRoomBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_devices);
        setTitle(R.string.family_device_order);
        long homeId = getIntent().getLongExtra("homeId", 0);
        if (homeId == 0) {
            AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            // Without the service the id stays 0 and is loaded as it is.
            homeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        }
        mAdapter = new FamilyListAdapter<DeviceInRoomBean>(true) {
            @Override
            protected String getTitle(DeviceInRoomBean item) {
                return item.getName();
            }

            @Override
            protected String getSubTitle(DeviceInRoomBean item) {
                return item.getRoomName();
            }
        };
        ((ListView) findViewById(R.id.lv_devices)).setAdapter(mAdapter);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the adapter's current list, so the order shown at that moment is what gets
                // saved.
                mPresenter.saveDevicesList(mAdapter.getData());
            }
        });
        mPresenter = new FamilyDevicePresenter(this, this);
        mPresenter.loadFamilyDevices(homeId);
    }

    @Override
    public void getFamilyDevices(List list) {
        // The raw list from the interface is cast to device entries without a check.
        mAdapter.setData((List<DeviceInRoomBean>) list);
    }

    @Override
    public void getFamilyDevicesFail() {
        ToastUtil.shortToast(this, R.string.family_load_fail);
    }

    @Override
    public void updateFamilyDevicesListSuccess() {
        ToastUtil.shortToast(this, R.string.family_save_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateFamilyDevicesListFail(String errorCode, String error) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
