/*
 * Screen callbacks the doorbell presenter uses to show connection, play, talk and sound state.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.view;

public interface IDoorBellDirectCameraView {
    void showCameraInfoConnect(String status);

    void showCameraInfoFailed();

    void showCameraPlayView(boolean accepted);

    void showSpeakView(boolean talking);

    void showSpeakerOpera(boolean success);
}
