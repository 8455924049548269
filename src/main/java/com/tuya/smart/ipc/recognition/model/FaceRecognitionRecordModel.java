/*
 * Pages through the current home's face recognition records within a time range and deletes
 * records by id, keeping everything loaded in an in-memory list. Each getRecognitionRecords call
 * asks for up to LIMIT records starting at offset, appends what arrives and advances offset. An
 * empty page sets isEnd, which blocks further requests. Results are reported through handler
 * messages, and callers read the accumulated data through getFaceRecordList. deleteRecords sends
 * the ids as a bracketed list and, on success, drops those records from the local list when all of
 * them are in it.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.tuya.smart.ipc.recognition.bean.FaceRecordBean;
import com.tuya.smart.ipc.recognition.business.AIBusiness;
import com.tuyasmart.stencil.manager.FamilyManager;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceRecognitionRecordModel extends BaseModel implements IFaceRecognitionRecordModel {
    /**
     * Page size sent with each request.
     */
    private static final int LIMIT = 30;
    /**
     * Count of records loaded so far, used as the start of the next page; this class only ever
     * increases it.
     */
    private int offset = 0;
    private AIBusiness aiBusiness;
    private List<FaceRecordAllBean> faceRecordList;
    /**
     * Set once an empty page arrives; after that every getRecognitionRecords call returns at once
     * without a request.
     */
    private boolean isEnd;

    public FaceRecognitionRecordModel(Context context, SafeHandler handler) {
        super(context, handler);
        aiBusiness = new AIBusiness();
        faceRecordList = new ArrayList<>();
    }

    @Override
    public void getRecognitionRecords(long endTime, long startTime) {
        if (isEnd) {
            return;
        }
        aiBusiness.getRecordByTimeRange(FamilyManager.getInstance().getCurrentHomeId(), endTime, startTime, offset, LIMIT, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                mHandler.sendMessage(MessageUtil.getMessage(11002));
                isEnd = false;
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                List<FaceRecordAllBean> records = null;
                try {
                    // A parse failure is swallowed and leaves records null, and then no message is
                    // sent for this call.
                    records = JSONArray.parseArray(jsonObject.getString("datas"), FaceRecordAllBean.class);
                } catch (Exception e) {
                }

                if (records != null) {
                    // An empty page marks the end and posts 11010 instead of 11001.
                    if (records.size() == 0) {
                        isEnd = true;
                        mHandler.sendMessage(MessageUtil.getMessage(11010));
                        return;
                    }
                    faceRecordList.addAll(records);
                    // Offset 30 and a page of 12 records give offset 42 for the next call, so each
                    // page starts after the last record already held.
                    offset += records.size();
                    mHandler.sendMessage(MessageUtil.getMessage(11001));
                }

                isEnd = false;
            }
        });
    }

    @Override
    public List<FaceRecordAllBean> getFaceRecordList() {
        return faceRecordList;
    }

    @Override
    public void deleteRecords(final List<FaceRecordBean> deleteRecordList) {
        // 拼接字符串 -> [xxx,xxx,xxx]
        StringBuilder builder = new StringBuilder();
        // Ids 7, 9 and 12 give [7,9,12]. The length check separates the first id, written without
        // a comma, from the rest, and an empty input gives [].
        builder.append('[');
        for (FaceRecordBean record : deleteRecordList) {
            if (builder.length() == 1) {
                builder.append(record.getId());
            } else {
                builder.append(',');
                builder.append(record.getId());
            }
        }
        builder.append(']');
        aiBusiness.deleteRecordByFaceID(FamilyManager.getInstance().getCurrentHomeId(), builder.toString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                mHandler.sendMessage(MessageUtil.getMessage(11004, businessResponse != null ? businessResponse.getErrorMsg() : ""));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean isSuccess, String s) {
                // The local list changes only when the server reports success and every deleted
                // record is present in it; otherwise it is left as it is.
                if (isSuccess && faceRecordList.containsAll(deleteRecordList)) {
                    //更新本地缓存列表
                    faceRecordList.removeAll(deleteRecordList);
                }
                // The error text is sent with both outcomes and is empty when there is no response
                // object.
                mHandler.sendMessage(MessageUtil.getMessage(isSuccess ? 11003 : 11004, businessResponse != null ? businessResponse.getErrorMsg() : ""));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (aiBusiness != null) {
            aiBusiness.onDestroy();
        }
        aiBusiness = null;
    }
}
