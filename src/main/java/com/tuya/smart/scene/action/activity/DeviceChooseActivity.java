/*
 * Shows the current home's devices on one page per room, after a first page holding all devices,
 * and opens the next step for the item the user taps. The intent fixes two things once in
 * onCreate: whether the choice is for a condition or a task, and an optional gateway filter.
 * items() applies both while the pages are built. onItemChoose forwards devId or the group id,
 * together with extra_scene_id, to the condition or task screen. SceneDevListManager holds the
 * pager and is released in onDestroy.
 */
package com.tuya.smart.scene.action.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneRoomAdapter;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.main.activity.SceneDevListManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a device of the family, room by room: for a condition ("type" TYPE_CONDITION) or for a
 * task (with groups too; "isRNZigbee" with "gwId": that gateway's devices only).
 */
public class DeviceChooseActivity extends AppCompatActivity implements SceneRoomAdapter.OnItemChooseListener {
    /**
     * These are the values of the "type" extra. Any value other than TYPE_CONDITION, or no value
     * at all, means a task.
     */
    public static final int TYPE_ACTION = 1;
    public static final int TYPE_CONDITION = 2;

    private SceneDevListManager mDevListManager;
    private boolean mForCondition;
    /**
     * Set only when isRNZigbee is true. When it is non-null, only devices whose mesh id equals it
     * are listed, and groups are left out.
     */
    private String mGatewayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scene_choose_device);
        mForCondition = getIntent().getIntExtra("type", TYPE_ACTION) == TYPE_CONDITION;
        if (getIntent().getBooleanExtra("isRNZigbee", false)) {
            mGatewayId = getIntent().getStringExtra("gwId");
        }
        mDevListManager = new SceneDevListManager(this);
        setContentView(mDevListManager.getContentView());
        SceneRoomAdapter adapter = new SceneRoomAdapter(this, this);
        // Without a home bean, the pager gets an adapter with no pages.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null) {
            // The all-devices page is added first, so page 0 shows the whole home, followed by the
            // rooms in the home's order.
            adapter.addRoom(getString(R.string.scene_all_devices), items(homeBean.getDeviceList(), homeBean.getGroupList()));
            for (RoomBean roomBean : homeBean.getRooms()) {
                adapter.addRoom(roomBean.getName(), items(roomBean.getDeviceList(), roomBean.getGroupList()));
            }
        }
        mDevListManager.setRoomViewPagerAdapter(adapter);
        PagerTab pagerTab = mDevListManager.getContentView().findViewById(R.id.pager_tab);
        pagerTab.setViewPager(mDevListManager.getViewPager());
        mDevListManager.setPagerTab(pagerTab);
        mDevListManager.notifyRoomDataChanged();
    }

    /**
     * Builds one page's entries. A device is included when no gateway is set or its mesh id
     * matches. Groups are appended after the devices, and only for tasks without a gateway.
     * Devices carry their devId and group id 0, while groups carry a null devId and their id;
     * onItemChoose tells the two apart this way. A null list adds nothing.
     */
    private List<SceneRoomAdapter.Item> items(List<DeviceBean> devices, List<GroupBean> groups) {
        List<SceneRoomAdapter.Item> items = new ArrayList<>();
        if (devices != null) {
            for (DeviceBean deviceBean : devices) {
                if (mGatewayId == null || TextUtils.equals(mGatewayId, deviceBean.getMeshId())) {
                    items.add(new SceneRoomAdapter.Item(deviceBean.getName(), deviceBean.getDevId(), 0));
                }
            }
        }
        if (groups != null && !mForCondition && mGatewayId == null) {
            for (GroupBean groupBean : groups) {
                items.add(new SceneRoomAdapter.Item(groupBean.getName(), null, groupBean.getId()));
            }
        }
        return items;
    }

    @Override
    public void onItemChoose(SceneRoomAdapter.Item item) {
        Intent intent = new Intent(this, mForCondition ? ConditionOperateListActivity.class : ActionCreateListActivity.class);
        // A null devId marks a group entry, as items() builds them.
        if (item.devId != null) {
            intent.putExtra("devId", item.devId);
        } else {
            intent.putExtra("extra_is_group", true);
            intent.putExtra("extra_group_id", item.groupId);
        }
        // The received scene id is passed on unchanged, or as null if the extra was absent.
        intent.putExtra("extra_scene_id", getIntent().getStringExtra("extra_scene_id"));
        ActivityUtils.startActivity(this, intent, 0, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released after the activity's own teardown.
        mDevListManager.onDestroy();
    }
}
