/*
 * Loads the known faces of one face type for the current home and hands them to the handler as
 * display items. getFaceList requests the faces. On success it rebuilds faceDetectItemList from
 * the response and posts it with message 10101; on failure it posts message 10102. isHaveList
 * reports whether the last successful load produced any items, and device setup and event handling
 * come from BaseFaceModel.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.AquaintanceFaceBean;
import com.tuya.smart.ipc.recognition.business.AIBusiness;
import com.tuyasmart.stencil.manager.FamilyManager;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceRecognitionModel extends BaseFaceModel implements IFaceRecognitionModel {
    private AIBusiness aiBusiness;
    private int faceType;
    private List<FaceDetectItem> faceDetectItemList;

    public FaceRecognitionModel(Context context, String devId, int faceType, SafeHandler handler) {
        super(context, devId, handler);
        this.faceType = faceType;
        aiBusiness = new AIBusiness();
        faceDetectItemList = new ArrayList<>();
    }

    @Override
    public void getFaceList() {
        if (aiBusiness != null) {
            aiBusiness.getAquaintanceFace(this.faceType, FamilyManager.getInstance().getCurrentHomeId(), new Business.ResultListener<ArrayList<AquaintanceFaceBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<AquaintanceFaceBean> aquaintanceFaceBeans, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(10102));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<AquaintanceFaceBean> aquaintanceFaceBeans, String s) {
                    // The same list object is reused across loads, so the list sent in an earlier
                    // message is cleared and refilled by the next success. For example, a second
                    // load of 2 faces after one of 4 leaves that object with 2 items.
                    if (faceDetectItemList == null) {
                        faceDetectItemList = new ArrayList<>();
                    } else {
                        faceDetectItemList.clear();
                    }
                    for (AquaintanceFaceBean aquaintanceFaceBean : aquaintanceFaceBeans) {
                        FaceDetectItem faceDetectItem = convertAquaintanceToFaceDetectItem(aquaintanceFaceBean);
                        faceDetectItemList.add(faceDetectItem);
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(10101, faceDetectItemList));
                }
            });
        }
    }

    private FaceDetectItem convertAquaintanceToFaceDetectItem(AquaintanceFaceBean aquaintanceFaceBean) {
        // Each converted item starts with status UNDERMINED; its name, path, id, type and
        // encryption are taken straight from the bean.
        return new FaceDetectItem(
                aquaintanceFaceBean.getName(), aquaintanceFaceBean.getPath(), FaceDetectItem.STATUS.UNDERMINED,
                aquaintanceFaceBean.getId(), aquaintanceFaceBean.getType(), aquaintanceFaceBean.getEncryption()
        );
    }

    @Override
    public boolean isHaveList() {
        // False before any successful load and after a load that returned no faces.
        return faceDetectItemList != null && faceDetectItemList.size() > 0;
    }

    @Override
    public void onDestroy() {
        // The business object is released before the base class unregisters from events and
        // destroys the MQTT manager.
        aiBusiness.onDestroy();
        super.onDestroy();
    }
}
