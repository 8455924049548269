// Stand-in for the camera SDK's frame listener: a view or model that the player hands each frame.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

public interface IRegistorIOTCListener {
    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                               int frameRate, int isKeyFrame, long timeStamp, long progress, long duration, Object camera);
}
