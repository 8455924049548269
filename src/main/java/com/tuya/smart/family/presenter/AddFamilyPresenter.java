/*
 * Drives the screen that creates or edits a family. The constructor builds an AddFamilyModel bound
 * to the inherited mHandler and asks it for the room list at once. Numbered result messages then
 * reach handleMessage, which turns them into IAddFamilyView callbacks. createFamily and
 * updateFamily pass straight to the model. addRoom and gotoFamilySetting open other screens by
 * casting the Context to Activity, and onActivityResult folds returned room names or locations
 * back into the view.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.tuyamesh.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.family.model.impl.AddFamilyModel;
import com.tuya.smart.family.utils.TemplateActivityUtils;
import com.tuya.smart.family.view.IAddFamilyView;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFamilyPresenter extends BasePresenter {

    private IAddFamilyView mView;
    private IAddFamilyModel mModel;
    private Context mContext;
    private static final String TAG = "AddFamilyPresenter";

    /**
     * launchForComplete is only logged and changes no behaviour here.
     */
    public AddFamilyPresenter(Context mContext, IAddFamilyView iAddFamilyView, boolean launchForComplete) {
        this.mContext = mContext;
        mModel = new AddFamilyModel(mContext, mHandler);
        mModel.getRoomList();
        this.mView = iAddFamilyView;

        L.d(TAG, "LaunchForComplete " + launchForComplete);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1, 3 and 5 carry a payload in Result.obj (room list, created family, updated
        // family); codes 2, 4 and 6 carry Result.error and Result.errorCode for the matching
        // failure. Every message is also passed on to the superclass.
        switch (msg.what) {
            case 1:
                Result defaultRoomResult = (Result) msg.obj;
                mView.notifyDataChange((List) defaultRoomResult.obj);
                break;

            case 2:
                Result failResult = (Result) msg.obj;
                String error = failResult.error;
                String errorCode = failResult.errorCode;
                mView.getDefaultRoomFail(error, errorCode);
                break;

            case 3:
                Result createResult = (Result) msg.obj;
                FamilyBean familyBean = (FamilyBean) createResult.obj;
                mView.createSuc(familyBean);
                break;

            case 4:
                Result cFailResult = (Result) msg.obj;
                String createFailText = cFailResult.error;
                String cErrorCode = cFailResult.errorCode;
                mView.createFail(createFailText, cErrorCode);
                break;

            case 5:
                Result updateFailResult = (Result) msg.obj;
                // Code 5 is the update success path; Result.obj holds the saved FamilyBean.
                FamilyBean familyResultBean = (FamilyBean) updateFailResult.obj;
                mView.updateSuc(familyResultBean);
                break;

            case 6:
                Result familyFailResult = (Result) msg.obj;
                String updateError = familyFailResult.error;
                String pErrorCode = familyFailResult.errorCode;
                mView.updateFail(updateError, pErrorCode);
        }
        return super.handleMessage(msg);
    }

    /**
     * Opens UpdateNameActivity as a name editor: update_name is the label, update_value starts
     * empty and type is add_other_room. onActivityResult handles result code 1002 by reading
     * addRoomName.
     */
    public void addRoom() {
        Map data = new HashMap<>();
        data.put("update_name", mContext.getString(R.string.room_name));
        data.put("update_value","");
        data.put("type", "add_other_room");
        TemplateActivityUtils.gotoActivityForResult(UpdateNameActivity.class, (Activity) mContext, mContext.getString(R.string.add_room), "family_update_name.mist", "", data, false, true, 0, 0);
    }

    public void createFamily(String familyName, double lat, double lon, String address, List<String> deviceRoomlist) {
        mModel.createFamily(familyName, lat, lon, address, deviceRoomlist);
    }

    public void updateFamily(long familyId, String familyName, double lat, double lon, String address, List<String> deviceRoomlist, boolean isUpdateRoom) {
        mModel.updateFamily(familyId, familyName, lat, lon, address, deviceRoomlist, isUpdateRoom);
    }

    public void gotoFamilySetting(FamilyBean bean) {
        Intent intent = new Intent(mContext, FamilySettingActivity.class);
        intent.putExtra("familyBean", bean);
        // Uses FamilyManagePresenter.REQUEST_FAMILY_MANAGE, so both presenters open
        // FamilySettingActivity under the same request code.
        ActivityUtils.startActivityForResult(((Activity) mContext), intent, FamilyManagePresenter.REQUEST_FAMILY_MANAGE, 0, true);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is on resultCode, not requestCode, so any returning screen that sets 1002 or
        // 10001 is handled the same way.
        switch (resultCode) {

            case 1002:
                if(data != null) {
                    String roomName = data.getStringExtra("addRoomName");
                    // The new room is appended to the view's own list, pre-selected, with no
                    // duplicate check. For example, two rooms plus a returned name give three
                    // entries, the last with sel true.
                    List<RoomCheckBean> roomCheckBeanList = mView.getData();
                    RoomCheckBean roomCheckBean = new RoomCheckBean();
                    roomCheckBean.name = roomName;
                    roomCheckBean.sel = true;
                    roomCheckBeanList.add(roomCheckBean);
                    mView.notifyDataChange(roomCheckBeanList);
                }

                break;

            case 10001:
                if(data != null) {
                    // Missing coordinates default to 0, and a null or empty address becomes an
                    // empty string before it reaches the view.
                    double lat = data.getDoubleExtra("lat", 0);
                    double lng = data.getDoubleExtra("lng", 0);
                    String address = data.getStringExtra("address");
                    address = (TextUtils.isEmpty(address) ? "" : address);
                    mView.setLocation(address, lat, lng);
                }
                break;

        }
    }
}
