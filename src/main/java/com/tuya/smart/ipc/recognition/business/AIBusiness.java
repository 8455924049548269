/*
 * Wraps the face recognition cloud calls, each sent as an ApiParams request with version "1.0".
 * Answers arrive asynchronously through the given ResultListener, either as a single object or,
 * via asyncArrayList, as a parsed list. Every call except the service status one is scoped to a
 * home id.
 */
package com.tuya.smart.ipc.recognition.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.recognition.bean.AquaintanceFaceBean;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.ArrayList;

/**
 * Cloud requests of face recognition: the home's known faces and strangers, new faces to confirm,
 * recognition records, and the AI service state. Id lists are sent as "[id1,id2]".
 */
public class AIBusiness extends Business {

    /**
     * Shared by every call that takes a home id; only getAIServiceStatue builds its request
     * without it.
     */
    private static ApiParams params(String apiName, long homeId) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.putPostData("homeId", homeId);
        return params;
    }

    /**
     * Takes the end time before the start time, with offset and limit for paging. The answer comes
     * back as a raw JSONObject.
     */
    public void getRecordByTimeRange(long homeId, long endTime, long startTime, int offset, int limit, ResultListener<JSONObject> listener) {
        ApiParams params = params("ipc.ai.record.range", homeId);
        params.putPostData("endTime", endTime);
        params.putPostData("startTime", startTime);
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        asyncRequest(params, JSONObject.class, listener);
    }

    /**
     * ids uses the bracket form, e.g. "[42]" for a single record.
     */
    public void deleteRecordByFaceID(long homeId, String ids, ResultListener<Boolean> listener) {
        ApiParams params = params("ipc.ai.record.delete", homeId);
        params.putPostData("ids", ids);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Looks up the service by product id and device uuid rather than by home.
     */
    public void getAIServiceStatue(String productId, String uuid, ResultListener<FaceServiceStatueBean> listener) {
        ApiParams params = new ApiParams("ipc.ai.service.status", "1.0");
        params.putPostData("productId", productId);
        params.putPostData("uuid", uuid);
        asyncRequest(params, FaceServiceStatueBean.class, listener);
    }

    /**
     * type 0 asks for family members and 1 for strangers. The answer array is parsed into
     * AquaintanceFaceBean objects.
     */
    public void getAquaintanceFace(int type, long homeId, ResultListener<ArrayList<AquaintanceFaceBean>> listener) {
        ApiParams params = params("ipc.ai.face.list", homeId);
        params.putPostData("type", type);
        asyncArrayList(params, AquaintanceFaceBean.class, listener);
    }

    /**
     * The answer is parsed into a list of FacePhoto objects.
     */
    public void getUnConfirmFace(long homeId, ResultListener<ArrayList<FacePhoto>> listener) {
        asyncArrayList(params("ipc.ai.face.unconfirmed", homeId), FacePhoto.class, listener);
    }

    /**
     * Returns the count wrapped in a raw JSONObject.
     */
    public void getUnConfirmFaceCount(long homeId, ResultListener<JSONObject> listener) {
        asyncRequest(params("ipc.ai.face.unconfirmed.count", homeId), JSONObject.class, listener);
    }

    /**
     * @param status 1 adds the face to the known faces, 2 refuses it (it becomes a stranger)
     */
    public void confirmFace(long homeId, String faceId, int status, String name, String avatar, ResultListener<Boolean> listener) {
        ApiParams params = params("ipc.ai.face.confirm", homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("status", status);
        params.putPostData("name", name);
        params.putPostData("avatar", avatar);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * ids uses the same bracket list form as record deletion.
     */
    public void deleteAquaintanceFace(long homeId, String ids, ResultListener<Boolean> listener) {
        ApiParams params = params("ipc.ai.face.delete", homeId);
        params.putPostData("ids", ids);
        asyncRequest(params, Boolean.class, listener);
    }

    /** The first face keeps the records of the others, which are removed. */
    public void mergeAquaintanceFace(long homeId, String ids, ResultListener<Boolean> listener) {
        ApiParams params = params("ipc.ai.face.merge", homeId);
        params.putPostData("ids", ids);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Sends the new name together with the id of the face to rename.
     */
    public void renameAquaintanceFace(long homeId, String name, String id, ResultListener<Boolean> listener) {
        ApiParams params = params("ipc.ai.face.rename", homeId);
        params.putPostData("name", name);
        params.putPostData("id", id);
        asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Pages through one face's records by offset and limit; the answer is a raw JSONObject.
     */
    public void getRecordByFaceID(long homeId, String id, int offset, int limit, ResultListener<JSONObject> listener) {
        ApiParams params = params("ipc.ai.face.records", homeId);
        params.putPostData("id", id);
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        asyncRequest(params, JSONObject.class, listener);
    }
}
