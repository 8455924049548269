/*
 * Reads and writes the siren's volume and duration as integer progress values.
 */
package com.tuya.smart.ipc.panelmore.model;

public interface ICameraSirenAdjustModel {
    int getSirenVolumeProgress();

    void setSirenVolumeProgress(int progress);

    int getSirenDurationProgress();

    void setSirenDurationProgress(int progress);
}
