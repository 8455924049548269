/*
 * Backs the main face-recognition screen for one device. A CameraFaceDetectModel holds the
 * known-face and stranger lists, and a FaceServiceStatueModel holds the AI service state; both are
 * built with the shared handler. Item id 0 picks the known-face list and any other id picks the
 * stranger list, which decides what deleteFace, mergeFace, showEditDialog and setFaceDetectList
 * act on. handleMessage turns code 3101 into a service-state update on the view and code 3102 into
 * opening the purchase url through UrlRouter. checkHaveFace asks for the count of unconfirmed
 * faces and offers the add-face flow only when that count is positive.
 */
package com.tuya.smart.ipc.recognition.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionDeleteFaceActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionMergeFaceActivity;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.business.AIBusiness;
import com.tuya.smart.ipc.recognition.model.CameraFaceDetectModel;
import com.tuya.smart.ipc.recognition.model.FaceServiceStatueModel;
import com.tuya.smart.ipc.recognition.view.IFaceDetectView;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.util.List;
import java.util.Locale;

public class FaceDetectPresenter extends BasePresenter {
    private IFaceDetectView mView;
    private Context mContext;
    private CameraFaceDetectModel mCameraFaceDetectModel;
    private FaceServiceStatueModel faceServiceStatueModel;

    public FaceDetectPresenter(Context context, IFaceDetectView mView, String deviceId) {
        super(context);
        this.mView = mView;
        this.mContext = context;
        // The deviceId goes to both models, so both lists and the service calls are tied to this
        // one device.
        mCameraFaceDetectModel = new CameraFaceDetectModel(context, mHandler, deviceId);
        faceServiceStatueModel = new FaceServiceStatueModel(context,deviceId,mHandler);
    }

    public boolean getIsOpen() {
        return mCameraFaceDetectModel.isOpenFace();
    }

    public void setOpen(boolean isOpen) {
        mCameraFaceDetectModel.setOpenFace(isOpen);

    }

    public void initEditButton(int itemId) {
        updateEditStatus(itemId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // service state result; arg1 == 0 means success
            case 3101:
                // On any non-zero arg1 the view receives null instead of a bean.
                if(msg.arg1==0){
                    FaceServiceStatueBean faceServiceStatueBean=(FaceServiceStatueBean)msg.obj;
                    mView.updateServiceState(faceServiceStatueBean);
                }else {
                    mView.updateServiceState(null);
                }
                break;
            // value-added service url received
            case 3102:
                String url=(String)msg.obj;
                // The received url gets a query string appended, and both instanceId and deviceId
                // take getUUID, e.g.
                // base?instanceId=<uuid>&deviceId=<uuid>&lang=en&serveType=ai_vision&homeId=<home
                // id> for an English default locale.
                url+="?instanceId="+faceServiceStatueModel.getUUID()+"&deviceId="+faceServiceStatueModel.getUUID()+"&lang="+Locale.getDefault().getLanguage()+"&serveType=ai_vision&homeId="+ FamilyManager.getInstance().getCurrentHomeId();
                // The url is opened with the application context from MicroContext rather than
                // this presenter's context.
                UrlRouter.execute(MicroContext.getApplication(),url);
                break;
        }
        return super.handleMessage(msg);

    }

    public void addFace() {
        mView.gotoActivity(FaceRecognitionAddFaceActivity.gotoAddFaceActivity(mContext));
    }

    public void deleteFace(int itemId) {
        // With itemId 0 the delete screen gets the known-face list, and with any other id, e.g. 1,
        // it gets the stranger list.
        mView.gotoActivity(FaceRecognitionDeleteFaceActivity.gotoDeleteFaceActivity(mContext, itemId, itemId == 0 ? mCameraFaceDetectModel.getFaceList() : mCameraFaceDetectModel.getFaceStrangerItemList()));
    }

    public void mergeFace(int itemId) {
        mView.gotoActivity(FaceRecognitionMergeFaceActivity.gotoMergeFaceActivity(mContext, itemId, itemId == 0 ? mCameraFaceDetectModel.getFaceList() : mCameraFaceDetectModel.getFaceStrangerItemList()));
    }

    public void showEditDialog(int itemId) {
        // When the model has no list for itemId, the dialog is not shown at all.
        if (!mCameraFaceDetectModel.isHaveList(itemId)) {
            return;
        }
        mView.showDialog();
    }

    private void showAddFaceDialog(int count) {
        mView.showAddFaceListDialog(count);
    }


    private void updateEditStatus(int itemId) {
        // The edit label uses the face_TC1 color when the chosen list exists and gray when it does
        // not, matching the check in showEditDialog.
        if (mCameraFaceDetectModel.isHaveList(itemId)) {
            mView.setEditColor(mContext.getResources().getColor(R.color.face_TC1));
        } else {
            mView.setEditColor(Color.GRAY);
        }
    }

    public void checkHaveFace() {
        AIBusiness aiBusiness = new AIBusiness();
        aiBusiness.getUnConfirmFaceCount(FamilyManager.getInstance().getCurrentHomeId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                // A count of zero or less shows nothing, and a positive count opens the dialog
                // with that count.
                int count = jsonObject.getInteger("count");
                if (count > 0) {
                    showAddFaceDialog(count);
                }
            }

            // Failures are ignored, so no dialog appears and no error is shown.
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {

            }
        });
    }

    public CameraFaceDetectModel.AIRecognitionState getRecognitionState(){
        return mCameraFaceDetectModel.getRecognitionState();
    }

    public void getServiceState(){
        faceServiceStatueModel.getServiceState();
    }

    public void gotoBuyAIService(){
        // The purchase url does not come back here; it arrives later as handler message 3102.
        faceServiceStatueModel.getAiAddedServiceUrl();
    }

    public void setFaceDetectList(List<FaceDetectItem> list,int itemId){
        // Item id 0 replaces the known-face list and any other id replaces the stranger list, the
        // same split used by deleteFace and mergeFace.
        if(itemId==0){
            mCameraFaceDetectModel.setFaceDetectItemList(list);
        }else {
            mCameraFaceDetectModel.setFaceStrangerItemList(list);
        }
    }

}
