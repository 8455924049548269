// Stand-in for the smart-home SDK's room instance: renames a room and moves devices and groups in
// and out of it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaRoom {
    private final long mRoomId;

    public TuyaRoom(long roomId) {
        mRoomId = roomId;
    }

    public void updateRoom(String name, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().renameRoom(mRoomId, name);
            return null;
        }, callback);
    }

    public void addDevice(String devId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().moveToRoom(mRoomId, devId, 0);
            return null;
        }, callback);
    }

    public void removeDevice(String devId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().removeFromRoom(mRoomId, devId, 0);
            return null;
        }, callback);
    }

    public void addGroup(long groupId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().moveToRoom(mRoomId, null, groupId);
            return null;
        }, callback);
    }

    public void removeGroup(long groupId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().removeFromRoom(mRoomId, null, groupId);
            return null;
        }, callback);
    }
}
