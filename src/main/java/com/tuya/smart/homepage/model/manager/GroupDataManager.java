/*
 * Supplies the current home's groups to the shared home-page item pipeline of AbsHomeDataManager.
 * It gathers the home's own and shared groups, maps each one to a UI item id, and answers the base
 * class's per-item queries: title, icon, sort orders, room membership and parse data. Groups are
 * always reported as online, never updating, never BLE-offline or mesh, and with error code zero.
 * Every lookup rescans a freshly built list, so nothing is cached between calls.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/****
 *** 群组数据源获取
 */

public class GroupDataManager extends AbsHomeDataManager<GroupBean> {

    @Override
    public List<GroupBean> getOriginalDataList() {
        long familyId = mAbsFamilyService.getCurrentHomeId();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(familyId);
        // A new list is built on each call, with the home's own groups first and then shared
        // groups; a null home bean gives an empty list.
        List<GroupBean> mDataList = new CopyOnWriteArrayList<>();
        if (homeBean != null) {
            mDataList.addAll(homeBean.getGroupList());
            mDataList.addAll(homeBean.getSharedGroupList());
        }
        return mDataList;
    }

    @Override
    public GroupBean getOriginalDataById(Object id) {
        GroupBean groupBean = null;
        // The cast unboxes a Long, so a null id or a boxed value of another type throws here.
        long mDevId = (long) id;
        // The first group whose id matches wins, and null is returned when none matches.
        for (GroupBean bean : getOriginalDataList()) {
            if (mDevId == bean.getId()) {
                groupBean = bean;
                break;
            }
        }
        return groupBean;
    }

    @Override
    public String generateUIBeanID(GroupBean data) {
        return ConfigUtil.generateUIBeanID(data);
    }

    @Override
    public List<String> generateIdList() {
        List<String> groupIdList = new ArrayList<>();
        List<GroupBean> groupBeans = getOriginalDataList();
        for (GroupBean groupBean : groupBeans) {
            // Ids come out in the same order as getOriginalDataList, own groups before shared
            // ones.
            String groupId = generateUIBeanID(groupBean);
            groupIdList.add(groupId);
        }
        return groupIdList;
    }

    @Override
    protected String getIconUrl(GroupBean data) {
        return data.getIconUrl();
    }

    @Override
    protected int getRoomSortId(GroupBean data) {
        // A null group sorts as 0; getAllClientSortId below follows the same rule with the
        // home-wide order.
        return data != null ? data.getDisplayOrder() : 0;
    }

    @Override
    protected int getAllClientSortId(GroupBean data) {
        return data != null ? data.getHomeDisplayOrder() : 0;
    }

    @Override
    protected boolean isOnline(GroupBean data) {
        return true;
    }

    @Override
    protected boolean isUpdating(GroupBean data) {
        return false;
    }

    @Override
    protected boolean isShare(GroupBean data) {
        return data.isShare();
    }

    @Override
    protected String getTitle(GroupBean data) {
        return data.getName();
    }

    @Override
    protected long getErrorCode(GroupBean data) {
        return 0;
    }

    @Override
    protected long getActiveTime(GroupBean data) {
        return data.getTime();
    }

    @Override
    public GroupBean getClickOriginalData(String id) {
        // Ids that are not recognised as group UI ids are rejected before any parsing.
        if (id == null || !isThisID(id)) {
            return null;
        }
        GroupBean groupBean = null;
        // The numeric group id parsed from the UI id is compared against each raw group id.
        long mGroupId = ConfigUtil.parseGroupIdFromUIBeanId(id);
        for (GroupBean bean : getOriginalDataList()) {
            if (mGroupId == bean.getId()) {
                groupBean = bean;
                break;
            }
        }
        return groupBean;
    }

    @Override
    protected boolean isClientBLEAndOffline(GroupBean data) {
        return false;
    }

    @Override
    protected boolean isMeshDevice(GroupBean data) {
        return false;
    }

    @Override
    protected void updateDataRoomBelongs(HomeItemUIBean uIBean, GroupBean data) {
        // With no current home, the item's room data is left exactly as it was.
        if (mDataListener.getCurrentTuyaHome() == null) {
            return;
        }

        boolean noRoomBelong = true;
        // The list is cleared first so room ids from an earlier pass cannot linger.
        uIBean.getRoomBelongList().clear();
        for (RoomBean roomBean : mDataListener.getCurrentTuyaHome().getHomeBean().getRooms()) {

            boolean isThisGroupInRoom = false;
            for (GroupBean group : roomBean.getGroupList()) {
                if (group.getId() == data.getId()) {
                    isThisGroupInRoom = true;
                    break;
                }
            }

            if (isThisGroupInRoom) {
                uIBean.getRoomBelongList().add(roomBean.getRoomId());
                noRoomBelong = false;
                // If a group sits in several rooms, every room id is kept but the name of the last
                // matching room is the one shown.
                uIBean.setRoomBelong(roomBean.getName());
            }

        }
        // A group found in no room shows an empty room name.
        if (noRoomBelong) {
            uIBean.setRoomBelong("");
        }
    }

    @Override
    protected void updateHomeBeanByDpsChange(GroupBean data, IClientParseBean devParseBean, HomeItemUIBean uIBean) {
        updateHomeItemDpsInfo(devParseBean, uIBean);
        updateHomeItemDisplayDps(devParseBean, uIBean);
    }

    @Override
    protected void updateUIBeanStatusTip(GroupBean group, HomeItemUIBean uIBean) {
        // BLE mesh groups get an empty status tip; all other groups use the base class rule.
        if (isBleMeshGroup(group)) {
            uIBean.setStatusTip("");
        } else {
            super.updateUIBeanStatusTip(group, uIBean);
        }
    }


    @Override
    public boolean isThisID(String id) {
        return ConfigUtil.isGroup(id);
    }

    @Override
    public String getClientId(GroupBean data) {
        return ConfigUtil.getClientId(data);
    }

    @Override
    public Object parseClientId(String id) {
        return ConfigUtil.parseGroupIdFromUIBeanId(id);
    }

    @Override
    protected IClientParseBean updateDeviceParseBean(GroupBean data) {
        // Standard groups, or a missing device service, produce no parse bean; getDeviceParseBean
        // below follows the same rule.
        if (mDeviceService == null || data.isStandard()) {
            return null;
        }
        return mDeviceService.updateGroupParseData(data);
    }

    @Override
    protected IClientParseBean getDeviceParseBean(GroupBean data) {
        if (mDeviceService == null || data.isStandard()) {
            return null;
        }
        return mDeviceService.getDeviceParse(data.getId());
    }

    @Override
    protected boolean isDataLegal(GroupBean data) {
        // A group counts as displayable when it is non-null and has a non-empty name or a
        // non-empty icon URL.
        return data != null && (!TextUtils.isEmpty(data.getName()) || !TextUtils.isEmpty(data.getIconUrl()));
    }

}
