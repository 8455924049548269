/*
 * Lets the user pick devices of the current home and share them. The list is built once in
 * onCreate from the home's devices, filtered by the intent extras. The account comes either from
 * the typed field or, for an existing relation, from a lookup that hides the field. share()
 * collects the checked rows and calls addShare, and success returns RESULT_OK to the caller.
 */
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares devices of the current home: with the user of the relation "intent action userId" (the
 * devices of "device shared list" are not offered), or, given "intent_devid", that one device with
 * an account typed here.
 */
public class AddShareDevicesActivity extends AppCompatActivity {

    /**
     * Same order as the names given to the adapter, so list row i is mDevices[i]; share() relies
     * on this.
     */
    private final List<DeviceBean> mDevices = new ArrayList<>();
    private ListView mDevicesView;
    private EditText mAccountView;
    private long mHomeId;
    /**
     * Filled only by the relation lookup; null until that succeeds.
     */
    private String mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_add_devices);
        setTitle(R.string.share_add_devices);
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Falls back to home id 0 when no family service is registered.
        mHomeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        HomeBean home = TuyaHomeSdk.newHomeInstance(mHomeId).getHomeBean();
        String devId = getIntent().getStringExtra("intent_devid");
        List<String> shared = getIntent().getStringArrayListExtra("device shared list");
        // A home that cannot be loaded leaves the list empty.
        if (home != null) {
            for (DeviceBean device : home.getDeviceList()) {
                // With a device id, only that device is kept. Otherwise every device not in the
                // shared list is kept, and all of them when the list is absent.
                if (devId != null ? devId.equals(device.getDevId()) : shared == null || !shared.contains(device.getDevId())) {
                    mDevices.add(device);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (DeviceBean device : mDevices) {
            names.add(device.getName());
        }
        mDevicesView = findViewById(R.id.lv_devices);
        mDevicesView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mDevicesView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // In the single-device case that device is the only row, so it is checked up front.
        if (devId != null && !mDevices.isEmpty()) {
            mDevicesView.setItemChecked(0, true);
        }
        mAccountView = findViewById(R.id.et_account);
        long relationId = getIntent().getLongExtra("intent action userId", -1);
        // With a relation id, the account comes from the relation's user (their mobile) and the
        // typed field is hidden.
        if (relationId > 0) {
            mAccountView.setVisibility(View.GONE);
            TuyaHomeSdk.getDeviceShareInstance().getUserShareInfo(relationId, new ITuyaResultCallback<ShareSentUserDetailBean>() {
                @Override
                public void onSuccess(ShareSentUserDetailBean result) {
                    mAccount = result.getMobile();
                }

                @Override
                public void onError(String code, String error) {
                    ToastUtil.showToast(AddShareDevicesActivity.this, error);
                }
            });
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        // The hidden field means the relation's account is used. If its lookup has not yet
        // succeeded, account is null and the check below stops the share.
        String account = mAccountView.getVisibility() == View.VISIBLE ? mAccountView.getText().toString().trim() : mAccount;
        List<String> devIds = new ArrayList<>();
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevicesView.isItemChecked(i)) {
                devIds.add(mDevices.get(i).getDevId());
            }
        }
        // Both an account and at least one checked device are needed; otherwise only a tip is
        // shown.
        if (TextUtils.isEmpty(account) || devIds.isEmpty()) {
            ToastUtil.showToast(this, R.string.share_choose_tip);
            return;
        }
        // The account is qualified by the country code from the saved country data.
        TuyaHomeSdk.getDeviceShareInstance().addShare(mHomeId, CountryUtils.getCountryData(this).getCountryCode(), account, devIds,
                new ITuyaResultCallback<Long>() {
                    @Override
                    public void onSuccess(Long relationId) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(AddShareDevicesActivity.this, error);
                    }
                });
    }
}
