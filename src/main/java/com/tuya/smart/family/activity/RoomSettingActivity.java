/*
 * Shows one room's name and a multi-choice list of every device and group passed in "allDevices",
 * with a row checked when its id is among the room's ids. Tapping the name opens an input dialog
 * and renames the room through the home SDK. The save button walks the rows by index and sends one
 * add or remove call for each row whose checked state differs from its membership, starting the
 * next row only from the previous call's success. mRoom's ids list is updated after each
 * successful call, so inRoom always reads what has been saved. After the last row the page posts
 * UI update 10001, returns RESULT_OK and closes.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.TuyaRoom;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One room ("roomBean"): its name, and which of the home's devices and groups ("allDevices") are in
 * it. Each change posts UI update 10001.
 */
public class RoomSettingActivity extends AppCompatActivity {

    /**
     * Taken from the intent; its name and ids are changed in place after successful calls.
     * onCreate reads its name without a check, so the intent must carry it.
     */
    private TRoomBean mRoom;
    /**
     * Index i of this list is row i of mDevicesView; both saveDevices and the initial check loop
     * depend on that match.
     */
    private List<DeviceInRoomBean> mAllDevices;
    private ListView mDevicesView;
    private TextView mNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_setting);
        setTitle(R.string.family_room_setting);
        mRoom = (TRoomBean) getIntent().getSerializableExtra("roomBean");
        mAllDevices = (List<DeviceInRoomBean>) getIntent().getSerializableExtra("allDevices");
        // A missing extra becomes an empty list, so the page shows no rows and saving finishes at
        // once.
        if (mAllDevices == null) {
            mAllDevices = new ArrayList<>();
        }
        mNameView = findViewById(R.id.tv_room_name);
        mNameView.setText(getString(R.string.room_name) + "  " + mRoom.getName());
        mNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename();
            }
        });
        List<String> names = new ArrayList<>();
        for (DeviceInRoomBean device : mAllDevices) {
            // The label is the bare name when the device has no room, otherwise the name with its
            // room in full-width parentheses, e.g. "Lamp（Bedroom）".
            names.add(TextUtils.isEmpty(device.getRoomName()) ? device.getName() : device.getName() + "（" + device.getRoomName() + "）");
        }
        mDevicesView = findViewById(R.id.lv_devices);
        // Multiple-choice mode makes isItemChecked track each row on its own, which is what
        // saveDevices reads.
        mDevicesView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mDevicesView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Rows start checked exactly as inRoom reports, so at save time only the rows the user
        // toggled differ from membership and get sent.
        for (int i = 0; i < mAllDevices.size(); i++) {
            mDevicesView.setItemChecked(i, inRoom(mAllDevices.get(i)));
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save chain always starts at row 0.
                saveDevices(0);
            }
        });
    }

    /**
     * A linear scan of the room's ids by string equality; a null ids list counts as an empty room.
     */
    private boolean inRoom(DeviceInRoomBean device) {
        if (mRoom.getIds() != null) {
            for (DeviceInRoomBean bean : mRoom.getIds()) {
                if (bean.getId().equals(device.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void rename() {
        FamilyDialogUtils.simpleInputDialog(this, getString(R.string.room_name), "", mRoom.getName(),
                getString(android.R.string.cancel), getString(android.R.string.ok), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(final String text) {
                        // Blank or all-space input is rejected here, before any SDK call.
                        if (TextUtils.isEmpty(text.trim())) {
                            return false;
                        }
                        // The trimmed text is sent. On error only a toast is shown, and the room
                        // and its label keep the old name.
                        TuyaHomeSdk.newRoomInstance(mRoom.getRoomId()).updateRoom(text.trim(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtil.shortToast(RoomSettingActivity.this, error);
                            }

                            @Override
                            public void onSuccess() {
                                // The local name and label change only after the server accepts
                                // the rename, so the screen matches what was saved.
                                mRoom.setName(text.trim());
                                mNameView.setText(getString(R.string.room_name) + "  " + mRoom.getName());
                                TuyaSdk.getEventBus().post(new UIUpdateEventModel(10001));
                            }
                        });
                        // True is returned as soon as the request is sent, before its result
                        // arrives.
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Puts in or takes out the devices from index on whose choice changed, one after the other.
     */
    private void saveDevices(final int index) {
        // Past the last row: every changed row has succeeded, so the page refreshes other views
        // and returns.
        if (index >= mAllDevices.size()) {
            TuyaSdk.getEventBus().post(new UIUpdateEventModel(10001));
            setResult(RESULT_OK);
            finish();
            return;
        }
        final DeviceInRoomBean device = mAllDevices.get(index);
        final boolean checked = mDevicesView.isItemChecked(index);
        // Unchanged rows are skipped by a direct recursive call. A long run of unchanged rows
        // therefore adds one stack frame per row.
        if (checked == inRoom(device)) {
            saveDevices(index + 1);
            return;
        }
        // This callback carries the chain forward; each row's call must succeed before the next
        // row is tried.
        IResultCallback next = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On error the chain stops. Later rows are not sent and the page stays open, but
                // 10001 is still posted because earlier rows may already have changed.
                ToastUtil.shortToast(RoomSettingActivity.this, error);
                TuyaSdk.getEventBus().post(new UIUpdateEventModel(10001));
            }

            @Override
            public void onSuccess() {
                List<DeviceInRoomBean> ids = mRoom.getIds();
                // A checked row was added, so it is appended. Otherwise every entry with the same
                // id is removed, walking backwards so that removals do not shift indexes still to
                // be visited.
                if (ids != null && checked) {
                    ids.add(device);
                } else if (ids != null) {
                    for (int i = ids.size() - 1; i >= 0; i--) {
                        if (ids.get(i).getId().equals(device.getId())) {
                            ids.remove(i);
                        }
                    }
                }
                saveDevices(index + 1);
            }
        };
        TuyaRoom room = TuyaHomeSdk.newRoomInstance(mRoom.getRoomId());
        // Groups are type 2, and their string id is parsed as a long for the group calls. For
        // example, a checked group with id "42" becomes addGroup(42L), and an unchecked device
        // becomes removeDevice(id).
        boolean group = device.getType() == BizParentTypeEnum.GROUP.getType();
        if (checked && group) {
            room.addGroup(Long.parseLong(device.getId()), next);
        } else if (checked) {
            room.addDevice(device.getId(), next);
        } else if (group) {
            room.removeGroup(Long.parseLong(device.getId()), next);
        } else {
            room.removeDevice(device.getId(), next);
        }
    }
}
