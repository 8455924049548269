// Stand-in for the smart-home SDK's home facade: the managers over the in-memory cloud.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.TuyaActivator;
import com.tuya.smart.home.sdk.api.TuyaDevice;
import com.tuya.smart.home.sdk.api.TuyaDeviceShare;
import com.tuya.smart.home.sdk.api.TuyaGroup;
import com.tuya.smart.home.sdk.api.TuyaHome;
import com.tuya.smart.home.sdk.api.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.TuyaHomeManager;
import com.tuya.smart.home.sdk.api.TuyaHomeMember;
import com.tuya.smart.home.sdk.api.TuyaMessage;
import com.tuya.smart.home.sdk.api.TuyaPush;
import com.tuya.smart.home.sdk.api.TuyaRoom;
import com.tuya.smart.home.sdk.api.TuyaScene;
import com.tuya.smart.home.sdk.api.TuyaSceneManager;
import com.tuya.smart.home.sdk.api.TuyaSigMesh;
import com.tuya.smart.home.sdk.api.TuyaSpeech;
import com.tuya.smart.home.sdk.api.TuyaSweeper;
import com.tuya.smart.home.sdk.api.TuyaTransfer;
import com.tuya.smart.home.sdk.api.TuyaUser;
import com.tuya.smart.home.sdk.api.TuyaVoiceTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * Hands out the SDK's managers: the get…Instance methods return static objects built when the
 * class loads, while each new…Instance call and getVoiceTransferInstance build a fresh object.
 * Unlike the real SDK, whose managers send requests over the network, these all work on the shared
 * TuyaCloud singleton, and no init call is needed before use.
 */
public class TuyaHomeSdk {
    private static final TuyaUser USER = new TuyaUser();
    private static final TuyaHomeDataManager DATA = new TuyaHomeDataManager();
    private static final TuyaHomeManager HOME_MANAGER = new TuyaHomeManager();
    private static final TuyaHomeMember MEMBER = new TuyaHomeMember();
    private static final TuyaDeviceShare DEVICE_SHARE = new TuyaDeviceShare();
    private static final TuyaSceneManager SCENE_MANAGER = new TuyaSceneManager();
    private static final TuyaSigMesh SIG_MESH = new TuyaSigMesh();
    private static final TuyaMessage MESSAGE = new TuyaMessage();
    private static final TuyaPush PUSH = new TuyaPush();
    private static final TuyaSpeech SPEECH = new TuyaSpeech();
    private static final TuyaSweeper SWEEPER = new TuyaSweeper();
    private static final TuyaTransfer TRANSFER = new TuyaTransfer();
    private static final TuyaActivator ACTIVATOR = new TuyaActivator();

    public static TuyaUser getUserInstance() {
        return USER;
    }

    public static TuyaActivator getActivatorInstance() {
        return ACTIVATOR;
    }

    public static TuyaHomeDataManager getDataInstance() {
        return DATA;
    }

    public static TuyaHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static TuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    public static TuyaRoom newRoomInstance(long roomId) {
        return new TuyaRoom(roomId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaDevice(devId);
    }

    public static TuyaGroup newGroupInstance(long groupId) {
        return new TuyaGroup(groupId);
    }

    public static TuyaHomeMember getMemberInstance() {
        return MEMBER;
    }

    public static TuyaDeviceShare getDeviceShareInstance() {
        return DEVICE_SHARE;
    }

    public static TuyaSceneManager getSceneManagerInstance() {
        return SCENE_MANAGER;
    }

    public static TuyaScene newSceneInstance(String sceneId) {
        return new TuyaScene(sceneId);
    }

    public static TuyaSigMesh getSigMeshInstance() {
        return SIG_MESH;
    }

    public static TuyaMessage getMessageInstance() {
        return MESSAGE;
    }

    public static TuyaPush getPushInstance() {
        return PUSH;
    }

    public static TuyaSpeech getSpeechInstance() {
        return SPEECH;
    }

    public static TuyaSweeper getSweeperInstance() {
        return SWEEPER;
    }

    public static TuyaTransfer getTransferInstance() {
        return TRANSFER;
    }

    public static ITuyaVoiceTransfer getVoiceTransferInstance() {
        return new TuyaVoiceTransfer();
    }
}
