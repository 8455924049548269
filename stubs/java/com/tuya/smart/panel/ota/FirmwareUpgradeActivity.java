// Stand-in for the smart-home framework's firmware upgrade page (route "ota", extra "extra_camera_uuid" or "devId").
package com.tuya.smart.panel.ota;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Says whether an upgrade waits for the device (one of its modules has status 1); upgrading marks
 * the waiting modules upgraded.
 */
public class FirmwareUpgradeActivity extends Activity {
    private DeviceBean mDevice;
    private TextView mStatus;
    private Button mUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("固件升级");
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        mDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(devId != null ? devId : getIntent().getStringExtra("devId"));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        mStatus = new TextView(this);
        mUpgrade = new Button(this);
        mUpgrade.setText("升级");
        mUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the module statuses held in memory change, and no upgrade request reaches
                // the device. This is unlike the SDK's page, where upgrading has the device itself
                // fetch and install the new firmware.
                for (DeviceBean.DevUpgradeStatus status : mDevice.getDevUpgradeStatus()) {
                    status.setUpgradeStatus(status.getUpgradeStatus() == 1 ? 0 : status.getUpgradeStatus());
                }
                show();
            }
        });
        page.addView(mStatus);
        page.addView(mUpgrade);
        setContentView(page);
        show();
    }

    private void show() {
        boolean waiting = false;
        for (DeviceBean.DevUpgradeStatus status : mDevice.getDevUpgradeStatus()) {
            waiting |= status.getUpgradeStatus() == 1;
        }
        mStatus.setText(waiting ? "有新版本可升级" : "已是最新版本");
        mUpgrade.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }
}
