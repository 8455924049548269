// Stand-in for the camera SDK's "stop the recording or go on" answer.
package com.tuya.smart.camera.base.callback;

public interface RecordCallback {
    void onStop();

    void onContinue();
}
