// Stand-in for the smart-home panel's "device room" screen: lists the rooms of the device's home
// and moves the device (extra intent_action_deviceid) to the chosen one.
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfigPositionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String devId = getIntent().getStringExtra("intent_action_deviceid");
        long current = getIntent().getLongExtra("intent_action_roomid", -1);
        HomeBean home = TuyaCloud.getInstance().getHome(TuyaCloud.getInstance().getHomeOfDevice(devId));
        final List<RoomBean> rooms = home == null ? new ArrayList<RoomBean>() : home.getRooms();
        List<String> names = new ArrayList<>();
        for (RoomBean room : rooms) {
            names.add(room.getRoomId() == current ? room.getName() + " ✓" : room.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                TuyaHomeSdk.newRoomInstance(rooms.get(position).getRoomId()).addDevice(devId, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(ConfigPositionActivity.this, error);
                    }
                }));
        setContentView(list);
    }
}
