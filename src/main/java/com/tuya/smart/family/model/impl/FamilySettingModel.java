/*
 * Backs the home settings screen: it lists members, dismisses a home, removes or leaves members,
 * renames the home, updates a member's role and admin flag, and builds a FamilyBean for the
 * current home. Calls go either to TuyaHomeSdk or to the AbsFamilyService looked up through
 * MicroServiceManager when the model is built. Asynchronous results reach the handler through
 * resultSuccess or resultError with the what codes declared here. The methods that use the service
 * return without posting anything, or return null, when it is not registered. getDefaultFamilyBean
 * is synchronous and turns the SDK's cached HomeBean rooms into TRoomBean lists ordered by display
 * order.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FamilySettingModel extends BaseModel implements IFamilySettingModel {

    /**
     * Posted by getRoomCount with a fixed value of 6.
     */
    public static final int WHAT_ROOM_COUNT = 1;
    public static final int WHAT_MEMBERS = 2;
    public static final int WHAT_MEMBERS_FAIL = 3;
    //解散家庭
    public static final int WHAT_REMOVE_FAMILY_SUC = 4;
    public static final int WHAT_REMOVE_FAMILY_FAIL = 5;
    //离开家庭
    public static final int WHAT_LEAVE_FAMILY_SUC = 6;
    public static final int WHAT_LEAVE_FAMILY_FAIL = 7;

    public static final int WHAT_UPDATE_FAMILY_SUC = 8;
    public static final int WHAT_UPDATE_FAMILY_FAIL = 9;
    /**
     * Here the success code is 17 and the failure code 16.
     */
    public static final int WHAT_UPDATE_MEMBER_ROLE_SUC = 17;
    public static final int WHAT_UPDATE_MEMBER_ROLE_FAIL = 16;
    /**
     * Looked up once per instance and may be null; removeFamily, removeMember, leaveFamily and
     * getDefaultFamilyBean check it first.
     */
    private final AbsFamilyService absFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    private static final String TAG = "FamilySettingModel";

    public FamilySettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getRoomCount() {
        // Posts at once, with no SDK call.
        resultSuccess(WHAT_ROOM_COUNT, 6);
    }

    @Override
    public void getMembers(long homeId) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> members) {
                List<com.tuya.smart.family.bean.MemberBean> familyMemberBeanList = new ArrayList<>();
                for (MemberBean memberBean : members) {
                    // Members with status 3 are skipped, as the log line says, so they never reach
                    // the posted list.
                    if (memberBean.getMemberStatus() == 3) {
                        L.i(TAG, "update Member data member account=" + memberBean.getAccount() + " is refuseStatus so filter");
                        continue;
                    }
                    // The SDK bean is copied field by field into the module's own MemberBean,
                    // which shares its simple name and is therefore fully qualified.
                    com.tuya.smart.family.bean.MemberBean familyMemberBean = new com.tuya.smart.family.bean.MemberBean();
                    familyMemberBean.setMemberName(memberBean.getNickName());
                    familyMemberBean.setAccount(memberBean.getAccount());
                    familyMemberBean.setAdmin(memberBean.isAdmin());
                    familyMemberBean.setHomeId(memberBean.getHomeId());
                    familyMemberBean.setMemberId(memberBean.getMemberId());
                    familyMemberBean.setHeadUrl(memberBean.getHeadPic());
                    familyMemberBean.setUid(memberBean.getUid());
                    familyMemberBean.setMemberStatus(memberBean.getMemberStatus());
                    familyMemberBean.setRole(memberBean.getRole());
                    familyMemberBeanList.add(familyMemberBean);
                }

                // The list may be empty if every member was filtered out or none came back.
                resultSuccess(WHAT_MEMBERS, familyMemberBeanList);

            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_MEMBERS_FAIL, errorCode, error);
            }
        });
    }

    @Override
    public void removeFamily(long familyId) {
        // Without the service no request is made and no message is posted, so the caller gets no
        // reply.
        if (absFamilyService == null) {
            return;
        }
        L.i(TAG, "removeFamily is called homeId=" + familyId);

        absFamilyService.dismissHome(familyId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_REMOVE_FAMILY_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // Success carries no payload.
                resultSuccess(WHAT_REMOVE_FAMILY_SUC, null);
            }

        });
    }

    @Override
    public void removeMember(final long familyId, long memberId) {
        if (absFamilyService == null) {
            return;
        }
        L.i(TAG, "removeMember is called homeId=" + familyId + " memberId=" + memberId);
        // Removing a member reports with the leave-family codes 6 and 7, so a handler receives it
        // the same way as leaving.
        absFamilyService.removeMember(familyId, memberId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_LEAVE_FAMILY_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_LEAVE_FAMILY_SUC, null);
            }

        });
    }

    @Override
    public void leaveFamily(final long familyId, long memberId) {
        if (absFamilyService == null) {
            return;
        }
        L.i(TAG, "leaveFamily is called homeId=" + familyId + " memberId=" + memberId);
        absFamilyService.leaveHome(familyId, memberId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_LEAVE_FAMILY_FAIL, errorCode, errorMessage);

            }

            @Override
            public void onSuccess() {
                // Success is posted first; the leave event then goes out only if a business
                // service is registered.
                resultSuccess(WHAT_LEAVE_FAMILY_SUC, null);
                AbsFamilyBusinessService absFamilyBusinessService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                if (absFamilyBusinessService != null) {
                    absFamilyBusinessService.sendLeaveFamilyEvent(familyId);
                }

            }

        });
    }

    @Override
    public void getHomeBean(long familyId) {
        // Details are fetched only when no HomeBean is cached for this id; each check and fetch
        // creates a new home instance.
        if (TuyaHomeSdk.newHomeInstance(familyId).getHomeBean() == null) {
            TuyaHomeSdk.newHomeInstance(familyId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    // The fetched bean is only logged, and errors are ignored, so this method
                    // never posts a result.
                    L.i(TAG, bean.toString());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {

                }
            });
        }
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public FamilyBean getDefaultFamilyBean() {
        if (absFamilyService == null) {
            return null;
        }
        // The current home id comes from the service; the cached HomeBean may be null if details
        // were never loaded.
        HomeBean currentHomeBean = TuyaHomeSdk.newHomeInstance(absFamilyService.getCurrentHomeId()).getHomeBean();
        FamilyBean familyBean = new FamilyBean();
        // Set first so the bean carries an id even when no cached home exists.
        familyBean.setHomeId(absFamilyService.getCurrentHomeId());
        if (currentHomeBean != null) {
            // Receives every group and device across all rooms, in room order and unsorted.
            List<DeviceInRoomBean> ids = new ArrayList<>();
            familyBean.setRooms(transferTRoomBean(currentHomeBean.getRooms(), ids));
            familyBean.setLat(currentHomeBean.getLat());
            familyBean.setLon(currentHomeBean.getLon());
            familyBean.setAddress(currentHomeBean.getGeoName());
            familyBean.setFamilyName(currentHomeBean.getName());
            // Replaces the id set above with the one held by the cached home.
            familyBean.setHomeId(currentHomeBean.getHomeId());

        }
        return familyBean;
    }

    @Override
    public void updateFamilyName(FamilyBean familyBean) {
        // The name is sent together with the bean's longitude, latitude and address, so all of
        // these must already be filled in.
        TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(), familyBean.getLon(),
                familyBean.getLat(), familyBean.getAddress(), new IResultCallback() {

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(WHAT_UPDATE_FAMILY_FAIL, errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        // The success payload is a new Object rather than null.
                        resultSuccess(WHAT_UPDATE_FAMILY_SUC, new Object());


                    }
                });
    }

    @Override
    public void updateMemberBean(final com.tuya.smart.family.bean.MemberBean familyMemberBean) {
        // Sends id, admin flag and role; the nickname is not set.
        final MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(familyMemberBean.getMemberId())
                .setAdmin(familyMemberBean.isAdmin())
                .setRole(familyMemberBean.getRole())
                .build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_UPDATE_MEMBER_ROLE_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {

                // The whole member bean is the success payload.
                resultSuccess(WHAT_UPDATE_MEMBER_ROLE_SUC, familyMemberBean);

            }
        });
    }

    /**
     * Builds one TRoomBean per room, holding its groups and then its devices as DeviceInRoomBean
     * entries sorted by display order, and also appends each entry to ids. roomBean must not be
     * null, because a for-each over null throws NullPointerException.
     */
    private List<TRoomBean> transferTRoomBean(List<RoomBean> roomBean, List<DeviceInRoomBean> ids) {
        List<TRoomBean> tRoomBeanList = new ArrayList<>();
        TRoomBean tRoomBean;
        for (RoomBean room : roomBean) {
            tRoomBean = new TRoomBean();
            // The background is copied only when present, otherwise TRoomBean keeps its default.
            if (room.getBackground() != null) {
                tRoomBean.setBackground(room.getBackground());
            }
            List<GroupBean> groupBeanList = room.getGroupList();
            List<DeviceBean> deviceBeanList = room.getDeviceList();
            List<DeviceInRoomBean> deviceInRoomBeanList = new ArrayList<>();
            DeviceInRoomBean deviceInRoomBean;
            if (groupBeanList != null && !groupBeanList.isEmpty()) {
                for (GroupBean group : groupBeanList) {
                    deviceInRoomBean = new DeviceInRoomBean();
                    // Group ids are numeric and are turned into strings so that groups and devices
                    // share one String id field.
                    deviceInRoomBean.setId(String.valueOf(group.getId()));
                    deviceInRoomBean.setName(group.getName());
                    deviceInRoomBean.setRoomName(room.getName());
                    // The type tells a group entry from a device entry.
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(group.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(group.getDisplayOrder());
                    deviceInRoomBeanList.add(deviceInRoomBean);
                    ids.add(deviceInRoomBean);
                }
            }

            if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
                for (DeviceBean device : deviceBeanList) {
                    deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(device.getDevId());
                    deviceInRoomBean.setName(device.getName());
                    deviceInRoomBean.setRoomName(room.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(device.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(device.getDisplayOrder());
                    deviceInRoomBeanList.add(deviceInRoomBean);
                    ids.add(deviceInRoomBean);
                }
            }

            // Collections.sort is stable, so entries with equal display order keep groups before
            // devices; for example a group at order 2 and a device at order 1 end up device first.
            Collections.sort(deviceInRoomBeanList, new Comparator<DeviceInRoomBean>() {
                @Override
                public int compare(DeviceInRoomBean arg0, DeviceInRoomBean arg1) {
                    return arg0.getDisplayOrder() - arg1.getDisplayOrder();
                }
            });
            // The room's own list is sorted, while ids keeps insertion order.
            tRoomBean.setIds(deviceInRoomBeanList);
            tRoomBean.setName(room.getName());
            tRoomBean.setRoomId(room.getRoomId());
            tRoomBeanList.add(tRoomBean);
        }
        return tRoomBeanList;
    }
}
