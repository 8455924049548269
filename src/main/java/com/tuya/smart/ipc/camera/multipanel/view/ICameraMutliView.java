/*
 * Callbacks the multi-camera panel's view answers: toasts and snapshots, sound and talk state,
 * recording state, the title, tab enabling, the sleep of a grid position, and redraws of the grid
 * items at a last and a current position.
 */
package com.tuya.smart.ipc.camera.multipanel.view;

public interface ICameraMutliView {
    void showSnapShotView(String path, String tip);

    void showToast(int resId);

    void muteView(int mute);

    /** The sound state is unknown (a change failed). */
    void muteView();

    void isEnabledPreViewTab(boolean enable);

    void initDataSuccess();

    void talkOver();

    void sleepStatus(int position);

    void startRecordRefresh();

    void stopRecordRefresh();

    void otherControllerBtnEableByRecordState(boolean enable);

    void updateTitleName(String name);

    void updateMutliCameraGridViewByItem(int lastPosition, int currentPosition);

    void resetOperationView();

    void updateTabLayout(boolean isPreview);
}
