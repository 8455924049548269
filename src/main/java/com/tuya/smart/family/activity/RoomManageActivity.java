/*
 * Lists a home's rooms, taken from the "familybean" extra or else from the presenter's default
 * home. The user can add rooms, open a room's settings, delete a room with a long press and save
 * the current order. RoomManagePresenter loads and changes the rooms and reports back through
 * IRoomManageView. The devices it delivers to getDevTypeData are kept and passed along when a room
 * is opened.
 */
package com.tuya.smart.family.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.adapter.FamilyListAdapter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.presenter.RoomManagePresenter;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of the "familybean" home (else of the current one): add, open, delete (long press) and
 * order them.
 */
public class RoomManageActivity extends AppCompatActivity implements IRoomManageView {

    private RoomManagePresenter mPresenter;
    private FamilyBean mFamilyBean;
    private FamilyListAdapter<TRoomBean> mAdapter;
    /**
     * Empty until getDevTypeData arrives, so a room opened before then is given no devices.
     */
    private ArrayList<DeviceInRoomBean> mAllDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_manage);
        setTitle(R.string.family_room_manage);
        mFamilyBean = (FamilyBean) getIntent().getSerializableExtra("familybean");
        // Without a bean, a presenter for home id 0 is built only to ask for the default home. It
        // is then released and replaced by one bound to the real home id. If there is no default
        // home either, the page closes and the rest of setup is skipped.
        mPresenter = new RoomManagePresenter(this, this, mFamilyBean == null ? 0 : mFamilyBean.getHomeId());
        if (mFamilyBean == null) {
            mFamilyBean = mPresenter.getDefaultFamilyBean();
            if (mFamilyBean == null) {
                finish();
                return;
            }
            mPresenter.onDestroy();
            mPresenter = new RoomManagePresenter(this, this, mFamilyBean.getHomeId());
        }
        mAdapter = new FamilyListAdapter<TRoomBean>(true) {
            @Override
            protected String getTitle(TRoomBean item) {
                return item.getName();
            }

            @Override
            protected String getSubTitle(TRoomBean item) {
                // A room whose id list is null counts as 0 devices.
                return getString(R.string.family_device_count, item.getIds() == null ? 0 : item.getIds().size());
            }
        };
        ListView listView = findViewById(R.id.lv_rooms);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.gotoRoomSetting(mAdapter.getItem(position), mFamilyBean, mAllDevices);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(mAdapter.getItem(position));
                // Returning true consumes the long press, so the item click does not also open the
                // room.
                return true;
            }
        });
        findViewById(R.id.btn_add_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addRoom(mFamilyBean);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the rooms in the order the adapter holds them.
                mPresenter.saveRoomList(mFamilyBean.getHomeId(), mAdapter.getData());
            }
        });
        mPresenter.getRoomList(mFamilyBean.getHomeId());
    }

    private void confirmDelete(final TRoomBean room) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.family_delete_room_tip, room.getName()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success, deleteRoomSuc reloads the list.
                        mPresenter.deleteRoom(mFamilyBean.getHomeId(), room);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void updateData(List<TRoomBean> rooms) {
        mAdapter.setData(rooms);
    }

    @Override
    public void getRoomListFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void saveFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void saveSuc() {
        ToastUtil.shortToast(this, R.string.family_save_success);
    }

    @Override
    public void deleteRoomFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void deleteRoomSuc() {
        mPresenter.getRoomList(mFamilyBean.getHomeId());
    }

    @Override
    public void getDevTypeData(List<DeviceInRoomBean> devices) {
        // Copies the list, so later changes to the caller's list do not reach mAllDevices.
        mAllDevices = new ArrayList<>(devices);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
