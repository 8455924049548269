/*
 * Runs room management for one family: it loads, saves and deletes rooms and opens the add-room
 * and room-setting pages. Requests go to RoomManageModel with the presenter's mHandler, and
 * results come back as codes 1–7 that handleMessage turns into IRoomManageView callbacks. The home
 * id given at construction is kept, so the room list can be reloaded when a UI update event of
 * type 10001 arrives on the event bus. The presenter listens on the bus from construction until
 * onDestroy.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.RoomSettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.family.model.impl.RoomManageModel;
import com.tuya.smart.family.utils.TemplateActivityUtils;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.UIUpdateEvent;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomManagePresenter extends BasePresenter implements UIUpdateEvent {

    private IRoomManageView mView;
    private IRoomManageModel mRoomModel;
    private Context mContext;
    /**
     * Home id fixed at construction; only the event-driven reload uses it, while the public
     * methods take their own home id.
     */
    private long mHomeId;


    public RoomManagePresenter(Context context, IRoomManageView view, long homeId) {
        mContext = context;
        mView = view;
        mRoomModel = new RoomManageModel(context, mHandler);
        mHomeId = homeId;
        TuyaSdk.getEventBus().register(this);
    }

    public void getRoomList(long homeId) {
        mRoomModel.getRooms(homeId);
    }

    public void saveRoomList(long homeId, List<TRoomBean> roomBeans) {
        mRoomModel.saveRooms(homeId, roomBeans);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Success codes carry a list or nothing, while failure codes carry a Result with error
        // text and code for the view. Message 7 delivers device data for the view. Every message
        // is passed on to the base handler afterwards.
        switch (msg.what) {
            case 1: // room list loaded
                Result roomRet = (Result) msg.obj;
                List<TRoomBean> roomBeans = (List<TRoomBean>) roomRet.obj;
                mView.updateData(roomBeans);
                break;
            case 3: // room list failed
                Result getRoomErrorRet = (Result) msg.obj;
                mView.getRoomListFail(getRoomErrorRet.error, getRoomErrorRet.errorCode);
                break;
            case 6: // save rooms failed
                Result saveErrorRet = (Result) msg.obj;
                mView.saveFail(saveErrorRet.error, saveErrorRet.errorCode);
                break;
            case 2: // rooms saved
                mView.saveSuc();
                break;
            case 5: // delete room failed
                Result deleteRoomErrorRet = (Result) msg.obj;
                mView.deleteRoomFail(deleteRoomErrorRet.error, deleteRoomErrorRet.errorCode);
                break;
            case 4: // room deleted
                mView.deleteRoomSuc();
                break;
            case 7: // device types loaded
                Result devListResult = (Result) msg.obj;
                List<DeviceInRoomBean> beanList = (List<DeviceInRoomBean>) devListResult.obj;
                mView.getDevTypeData(beanList);
                break;
        }
        return super.handleMessage(msg);
    }

    public void addRoom(FamilyBean familyBean) {
        Map<String, Object> map = new HashMap<>();
        // UpdateNameActivity opens with an empty value and type "add_room", so it creates a room
        // instead of renaming the family.
        map.put("update_name", mContext.getString(R.string.room_name));
        map.put("update_value", "");
        map.put("type", "add_room");
        map.put("familybean", familyBean);
        // The context is cast to Activity, so this presenter must be built with an Activity.
        TemplateActivityUtils.gotoActivityForResult(UpdateNameActivity.class, (Activity) mContext,
                mContext.getString(R.string.add_room),
                "family_update_name.mist",
                "", map, false, true, 0, 3);
    }


    public void gotoRoomSetting(TRoomBean roomBean, FamilyBean familyBean, ArrayList<DeviceInRoomBean> deviceInRoomBeans) {
        Intent intent = new Intent(mContext, RoomSettingActivity.class);
        intent.putExtra("roomBean", roomBean);
        // Only the home id is taken from the family bean, so the room setting page does not
        // receive the bean itself.
        intent.putExtra("homeId", familyBean.getHomeId());
        intent.putExtra("allDevices", deviceInRoomBeans);
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 0, 3, false);
    }

    public void deleteRoom(long homeId, TRoomBean roomBean) {
        mRoomModel.deleteRoom(homeId, roomBean);
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel uiUpdateEventModel) {
        // reload rooms on the 10001 UI update event
        if (uiUpdateEventModel.getTpye() == 10001) {
            mRoomModel.getRooms(mHomeId);
        } 
    }

    public FamilyBean getDefaultFamilyBean() {
        return mRoomModel.getDefaultFamilyBean();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the event bus registration from the constructor, so the reload stops after
        // destruction.
        TuyaSdk.getEventBus().unregister(this);
    }

}
