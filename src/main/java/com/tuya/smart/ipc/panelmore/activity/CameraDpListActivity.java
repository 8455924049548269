/*
 * Base for camera settings pages that show rows for device data points. onCreate reads the device
 * id, builds the MqttIPCCameraDeviceManager and the list, then calls refresh, which asks the
 * subclass's getItems for fresh rows built from mManager's current values. publish sends one value
 * and refreshes on both success and failure. A device notification refreshes the list, or closes
 * the page when the device was removed. Subclasses supply a title and rows and override only the
 * click or switch hook they need; the default hooks ignore both.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.SettingListAdapter;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera settings page over data points: a list of rows built from the camera's current values;
 * a change is published and the list is built again.
 */
public abstract class CameraDpListActivity extends AppCompatActivity implements SettingListAdapter.OnItemOperateListener, CameraNotifyEvent {
    /**
     * The same key as the album page's extra.
     */
    public static final String EXTRA_DEV_ID = "extra_camera_uuid";

    protected String mDevId;
    protected ITuyaMqttCameraDeviceManager mManager;
    private SettingListAdapter mAdapter;

    static Intent intent(Context context, Class<?> activity, String devId) {
        return new Intent(context, activity).putExtra(EXTRA_DEV_ID, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_setting_list);
        setTitle(getTitleResId());
        mDevId = getIntent().getStringExtra(EXTRA_DEV_ID);
        // This must exist before the refresh below, because subclasses read values from it in
        // getItems.
        mManager = new MqttIPCCameraDeviceManager(mDevId, this);
        RecyclerView list = findViewById(R.id.rv_camera_setting);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingListAdapter(this);
        list.setAdapter(mAdapter);
        refresh();
    }

    protected abstract int getTitleResId();

    protected abstract List<IDisplayableItem> getItems();

    protected void refresh() {
        // Rows are rebuilt from scratch each time from the manager's values, not patched.
        mAdapter.setData(getItems());
    }

    /** One row per name of the array, ticked where the data point holds that index. */
    protected List<IDisplayableItem> options(String dpCode, int arrayResId) {
        List<IDisplayableItem> list = new ArrayList<>();
        // String.valueOf turns a missing value into "null", which matches no index, so no row is
        // ticked; an Integer 1 and a String "1" both match row "1".
        String value = String.valueOf(mManager.getValue(dpCode));
        String[] names = getResources().getStringArray(arrayResId);
        for (int i = 0; i < names.length; i++) {
            // Row ids are the indexes as strings; for example, an array of three names gives ids
            // "0", "1" and "2".
            list.add(DelegateUtil.generateCheckClickItem(String.valueOf(i), names[i], "", NormaItem.LOCATE.MIDDLE,
                    value.equals(String.valueOf(i)) ? CheckClickItem.CHECK_STATUS.CHECK : CheckClickItem.CHECK_STATUS.UNCHECK, true));
        }
        return list;
    }

    protected void publish(String dpCode, Object value) {
        mManager.publish(dpCode, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The list is rebuilt after a failure too, so it shows the manager's values again
                // rather than what was tapped.
                ToastUtil.shortToast(CameraDpListActivity.this, R.string.fail);
                refresh();
            }

            @Override
            public void onSuccess() {
                refresh();
            }
        });
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
    }

    @Override
    public void onItemSwitch(IDisplayableItem item, boolean checked) {
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        if (model.getAction() == CameraNotifyModel.ACTION.DEVICE_REMOVE) {
            // A removed device closes the page; any other notification rebuilds the rows.
            finish();
        } else {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The manager is released before the activity's own teardown.
        mManager.onDestroy();
        super.onDestroy();
    }
}
