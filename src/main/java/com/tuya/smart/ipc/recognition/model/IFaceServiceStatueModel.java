/*
 * Contract for reading a UUID, the AI service state and the added-service url.
 */
package com.tuya.smart.ipc.recognition.model;

public interface IFaceServiceStatueModel {
    String getUUID();

    void getServiceState();

    void getAiAddedServiceUrl();
}
