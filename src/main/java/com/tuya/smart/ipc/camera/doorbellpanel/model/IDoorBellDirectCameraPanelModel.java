/*
 * The camera operations the doorbell presenter needs: connection, preview, sound, talk, and
 * lifecycle hooks. Most return nothing and report results asynchronously.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

public interface IDoorBellDirectCameraPanelModel {
    int getSdkProvider();

    void generateMonitor(Object view);

    /**
     * True when the device is known and online.
     */
    boolean inOnline();

    boolean isConnect();

    void requestCameraInfo();

    void createDevice();

    void connect();

    void startPlay();

    void stopPlay();

    boolean isPlaying();

    /** Turns the camera's sound on. */
    void startMute();

    /** Turns the camera's sound off. */
    void stopMute();

    void startTalk();

    void stopTalk();

    boolean isTalking();

    void onResume();

    void onPause();

    void disconnect();

    void onDestroy();
}
