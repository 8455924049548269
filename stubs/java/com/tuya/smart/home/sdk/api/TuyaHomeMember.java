// Stand-in for the smart-home SDK's member manager: the members of a home, their roles and the
// rooms and scenes they may use.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends every member call to the TuyaCloud singleton rather than the network. The two auth-list
 * getters build their answer here: they take each room or scene of the home and mark it authorized
 * when its id is in the member's saved list, which is looked up by member id alone.
 */
public class TuyaHomeMember {
    private static TuyaCloud cloud() {
        return TuyaCloud.getInstance();
    }

    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        TuyaCloud.call(() -> cloud().getMembers(homeId), callback::onSuccess, callback::onError);
    }

    /** The wrapper gives homeId, nickName and, for a member with an account, countryCode and account. */
    public void addMember(MemberWrapperBean member, ITuyaDataCallback<MemberBean> callback) {
        TuyaCloud.call(() -> cloud().addMember(member), callback::onSuccess, callback::onError);
    }

    public void updateMember(MemberWrapperBean member, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().updateMember(member);
            return null;
        }, callback);
    }

    public void removeMember(long homeId, long memberId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().removeMember(homeId, memberId);
            return null;
        }, callback);
    }

    public void addMemberAccount(long memberId, String countryCode, String account, int role, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().addMemberAccount(memberId, countryCode, account, role);
            return null;
        }, callback);
    }

    /** The devices the member may use, keyed by room name (each value a list of devices). */
    public void getMemberDeviceList(long memberId, ITuyaDataCallback<Map<String, Object>> callback) {
        TuyaCloud.call(() -> cloud().getMemberDevices(memberId), callback::onSuccess, callback::onError);
    }

    public void saveAuthRoomList(Long homeId, long memberId, List<Long> roomIds, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().saveAuthRooms(homeId, memberId, roomIds);
            return null;
        }, callback);
    }

    public void saveAuthSceneList(Long homeId, long memberId, List<String> sceneIds, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().saveAuthScenes(homeId, memberId, sceneIds);
            return null;
        }, callback);
    }

    public void getAuthRoomList(long homeId, long memberId, ITuyaResultCallback<List<RoomAuthBean>> callback) {
        TuyaCloud.call(() -> {
            List<Long> auth = cloud().getAuthRooms(memberId);
            List<RoomAuthBean> list = new ArrayList<>();
            for (RoomBean room : cloud().getRooms(homeId)) {
                RoomAuthBean bean = new RoomAuthBean();
                bean.setRoomId(room.getRoomId());
                bean.setName(room.getName());
                bean.setAuth(auth.contains(room.getRoomId()));
                list.add(bean);
            }
            return list;
        }, callback::onSuccess, callback::onError);
    }

    public void getAuthSceneList(long homeId, long memberId, ITuyaResultCallback<List<SceneAuthBean>> callback) {
        TuyaCloud.call(() -> {
            List<String> auth = cloud().getAuthScenes(memberId);
            List<SceneAuthBean> list = new ArrayList<>();
            for (SceneBean scene : cloud().getScenes(homeId)) {
                SceneAuthBean bean = new SceneAuthBean();
                bean.setSceneId(scene.getId());
                bean.setName(scene.getName());
                bean.setAuth(auth.contains(scene.getId()));
                list.add(bean);
            }
            return list;
        }, callback::onSuccess, callback::onError);
    }
}
