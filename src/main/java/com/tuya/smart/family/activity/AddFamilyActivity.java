/*
 * One form both creates and edits a home; the mode depends on whether a FamilyBean extra arrived.
 * That choice sets the title, prefills name, address and coordinates, and makes save either create
 * or update. The presenter supplies room choices through notifyDataChange, reads them back through
 * getData, sets the place through setLocation and receives activity results. Each room's check
 * state is kept in RoomCheckBean.sel so that save can collect the chosen names.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.presenter.AddFamilyPresenter;
import com.tuya.smart.family.view.IAddFamilyView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a home with a name, a place and rooms; with a "familyBean" extra it changes that home
 * instead (its name and place, and rooms it lacks).
 */
public class AddFamilyActivity extends AppCompatActivity implements IAddFamilyView {

    private AddFamilyPresenter mPresenter;
    private FamilyBean mFamilyBean;
    private EditText mNameView;
    private EditText mAddressView;
    private ListView mRoomsView;
    /**
     * Matches the list rows one to one by position; each entry's sel mirrors its row's check mark.
     */
    private List<RoomCheckBean> mRooms = new ArrayList<>();
    /**
     * Both stay 0 for a new home until setLocation fills them.
     */
    private double mLat;
    private double mLon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add);
        mFamilyBean = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        setTitle(mFamilyBean == null ? R.string.family_add : R.string.family_edit);
        mNameView = findViewById(R.id.et_name);
        mAddressView = findViewById(R.id.et_address);
        mRoomsView = findViewById(R.id.lv_rooms);
        mRoomsView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mRoomsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the row's new check state into the bean, because save reads sel and not
                // the list view.
                mRooms.get(position).sel = mRoomsView.isItemChecked(position);
            }
        });
        if (mFamilyBean != null) {
            mNameView.setText(mFamilyBean.getFamilyName());
            mAddressView.setText(mFamilyBean.getAddress());
            mLat = mFamilyBean.getLat();
            mLon = mFamilyBean.getLon();
        }
        findViewById(R.id.btn_add_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addRoom();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Created last; the listeners above read it only when clicked, which happens after
        // onCreate returns. The flag tells the presenter whether a home is being edited.
        mPresenter = new AddFamilyPresenter(this, this, mFamilyBean != null);
    }

    private void save() {
        String name = mNameView.getText().toString().trim();
        // A name of only spaces stops the save with a message; the address may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.shortToast(this, R.string.family_name_empty);
            return;
        }
        String address = mAddressView.getText().toString().trim();
        List<String> rooms = new ArrayList<>();
        for (RoomCheckBean room : mRooms) {
            if (room.sel) {
                rooms.add(room.name);
            }
        }
        if (mFamilyBean == null) {
            mPresenter.createFamily(name, mLat, mLon, address, rooms);
        } else {
            // The last argument is true only when at least one room is checked; with no checked
            // rooms it is false.
            mPresenter.updateFamily(mFamilyBean.getHomeId(), name, mLat, mLon, address, rooms, !rooms.isEmpty());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When a home is changed, the rooms it has already are left out, and the others start unchosen.
     */
    @Override
    public void notifyDataChange(List<RoomCheckBean> list) {
        // Filtering runs only when editing, and only for a list other than the one already held.
        // Passing back the getData list shows it as it is, keeping check marks and added rooms.
        // Example: for a home that has Kitchen, an offer of Kitchen and Bedroom shows only
        // Bedroom, unchecked.
        if (list != mRooms && mFamilyBean != null) {
            // When the SDK returns no home, no room counts as existing and every room is offered.
            HomeBean home = TuyaHomeSdk.newHomeInstance(mFamilyBean.getHomeId()).getHomeBean();
            List<String> existing = new ArrayList<>();
            if (home != null) {
                for (RoomBean room : home.getRooms()) {
                    existing.add(room.getName());
                }
            }
            List<RoomCheckBean> offered = new ArrayList<>();
            for (RoomCheckBean room : list) {
                if (!existing.contains(room.name)) {
                    room.sel = false;
                    offered.add(room);
                }
            }
            list = offered;
        }
        mRooms = list;
        List<String> names = new ArrayList<>();
        for (RoomCheckBean room : mRooms) {
            names.add(room.name);
        }
        // A new adapter starts with every row unchecked, so each row's check mark is restored from
        // sel afterwards.
        mRoomsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mRooms.size(); i++) {
            mRoomsView.setItemChecked(i, mRooms.get(i).sel);
        }
    }

    @Override
    public void getDefaultRoomFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void createSuc(FamilyBean familyBean) {
        setResult(RESULT_OK);
        // The result is set before moving on so the caller sees success; this screen does not
        // finish itself here.
        mPresenter.gotoFamilySetting(familyBean);
    }

    @Override
    public void createFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void updateSuc(FamilyBean familyBean) {
        // The changed home goes back under the same "familyBean" key it arrived under.
        setResult(RESULT_OK, new Intent().putExtra("familyBean", familyBean));
        finish();
    }

    @Override
    public void updateFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    public List<RoomCheckBean> getData() {
        return mRooms;
    }

    @Override
    public void setLocation(String address, double lat, double lon) {
        mAddressView.setText(address);
        mLat = lat;
        mLon = lon;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
