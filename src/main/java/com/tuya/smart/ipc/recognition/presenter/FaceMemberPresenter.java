/*
 * Manages the detail screen for one known face. initData reads the "name", "profile" and "id"
 * extras into FaceMemberModel, shows the name and avatar, and loads the first page of records.
 * getMoreRecord pages through records 30 at a time from a running offset, adds each page to
 * faceRecordList and passes only the new page to the view. Renaming, deleting the face and
 * deleting chosen records each make one AIBusiness call for the current home, and the view hears
 * back only in the callbacks that call it.
 */
package com.tuya.smart.ipc.recognition.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.recognition.bean.FaceRecordBean;
import com.tuya.smart.ipc.recognition.business.AIBusiness;
import com.tuya.smart.ipc.recognition.model.FaceMemberModel;
import com.tuya.smart.ipc.recognition.view.IFaceMemberView;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class FaceMemberPresenter extends BasePresenter {
    /**
     * Collects every record page received so far, in arrival order.
     */
    private List<FaceRecordBean> faceRecordList;

    private FaceMemberModel faceMemberModel;
    private IFaceMemberView mView;

    /**
     * Counts the records received so far and serves as the start index of the next page request.
     */
    private int offset = 0;

    public FaceMemberPresenter(Context context, IFaceMemberView mView, String deviceId) {
        super(context);
        this.mView = mView;
        faceMemberModel = new FaceMemberModel(context, mHandler);
        faceRecordList = new ArrayList<>();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    public void initData(Intent intent) {
        String name = intent.getStringExtra("name");
        String avatar = intent.getStringExtra("profile");
        String id = intent.getStringExtra("id");
        faceMemberModel.init(name, avatar, id);
        mView.setProfileAndName(name, avatar);
        // The offset goes back to 0 so the first request starts at the first record.
        offset = 0;
        getMoreRecord();
    }

    public void deleteFace() {
        AIBusiness aiBusiness = new AIBusiness();
        // The single id is wrapped in brackets, e.g. id 42 becomes "[42]", and sent as the id
        // list.
        String ids="["+faceMemberModel.getId()+"]";
        aiBusiness.deleteAquaintanceFace(FamilyManager.getInstance().getCurrentHomeId(), ids, new Business.ResultListener<Boolean>() {
            // A failed delete is silent, and the screen stays open.
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                mView.closeActivity();
            }
        });
    }

    public void editName(final String newName) {
        AIBusiness aiBusiness = new AIBusiness();
        aiBusiness.renameAquaintanceFace(FamilyManager.getInstance().getCurrentHomeId(), newName, faceMemberModel.getId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The view shows the new name, together with the model's stored avatar, only after
                // the server confirms; the model itself is not given the new name here.
                mView.setProfileAndName(newName, faceMemberModel.getAvator());
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
            }
        });
    }

    public void getMoreRecord() {
        AIBusiness aiBusiness = new AIBusiness();
        // Requests up to 30 records starting at offset.
        aiBusiness.getRecordByFaceID(FamilyManager.getInstance().getCurrentHomeId(), faceMemberModel.getId(), offset, 30, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                List<FaceRecordBean> faceRecordBeanList=null;
                try {
                    // If "datas" is missing or cannot be parsed, the exception is swallowed, the
                    // list stays null and the page is dropped.
                    faceRecordBeanList = JSONArray.parseArray(jsonObject.getString("datas"), FaceRecordBean.class);
                } catch (Exception e) {

                }
                if (faceRecordBeanList != null) {
                    faceRecordList.addAll(faceRecordBeanList);
                    // The offset advances by the records actually received, e.g. 30 + 12 = 42; a
                    // dropped or empty page leaves it unchanged, so the next call asks for the
                    // same range.
                    offset += faceRecordBeanList.size();
                    mView.showRecordList(faceRecordBeanList);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {

            }
        });
    }


    public void deleteRecords(String s) {
        AIBusiness aiBusiness = new AIBusiness();
        aiBusiness.deleteRecordByFaceID(FamilyManager.getInstance().getCurrentHomeId(), s, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                mView.showDeleteToast(false);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // On success the view gets the server's Boolean, while any failure reports false;
                // the record id string is passed through unchanged.
                mView.showDeleteToast(aBoolean);
            }
        });
    }

    public void showEditDialog() {
        mView.showEditDialog();
    }

    public void showDeleteDialog() {
        mView.showDeleteDialog();
    }

}
