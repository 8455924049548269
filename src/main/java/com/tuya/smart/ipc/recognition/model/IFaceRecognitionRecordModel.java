/*
 * Contract for fetching recognition records in a time range, reading them and deleting chosen
 * ones.
 */
package com.tuya.smart.ipc.recognition.model;

import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.tuya.smart.ipc.recognition.bean.FaceRecordBean;

import java.util.List;

public interface IFaceRecognitionRecordModel {
    /**
     * The end time comes before the start time.
     */
    void getRecognitionRecords(long endTime, long startTime);

    List<FaceRecordAllBean> getFaceRecordList();

    void deleteRecords(List<FaceRecordBean> records);
}
