/*
 * Contract for fetching a face list and asking whether one is held.
 */
package com.tuya.smart.ipc.recognition.model;

public interface IFaceRecognitionModel {
    void getFaceList();

    boolean isHaveList();
}
