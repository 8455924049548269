/*
 * Mutable holder for one device or group row of the home list, filled field by field through
 * setters. It is both an IHomeUIItem row and an IDevUIBean, so it can sit in row lists and in room
 * page lists. The diff callback matches two rows by comparing their ids with equals, and room
 * pages pick rows by searching the room id list and order them by the room sort id.
 */
package com.tuya.smart.homepage.view.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device or group of the current home as shown in the list. The id is the UI id made by
 * ConfigUtil.generateUIBeanID, which tells devices and groups apart.
 */
public class HomeItemUIBean implements IHomeUIItem, IDevUIBean {
    private String mId;
    private boolean mGroup;
    private String mTitle;
    private String mIconUrl;
    private boolean mOnline;
    private boolean mUpdating;
    private boolean mShare;
    private String mStatusTip;
    private String mRoomBelong;
    /**
     * Ids of the rooms this item is in; a room page includes the item when its room id is listed,
     * so one item can show in several rooms. It is filled through the returned list, since there
     * is no setter.
     */
    private List<Long> mRoomBelongList = new ArrayList<>();
    private int mAllSortId;
    /**
     * Ascending key of room pages; the page of all devices ignores it and keeps the incoming
     * order.
     */
    private int mRoomSortId;
    private long mActiveTime;
    private MonitorUIBean mMonitorUIBean;
    /**
     * 1 on, 0 off, -1 when the item has no switch dp.
     */
    private int mSwitchStatus = -1;
    private List<ClientDpUiBean> mDeviceUiBeanList = new ArrayList<>();
    private List<ClientDpUiBean> mSensorUIBeanList = new ArrayList<>();
    private boolean mShowAllSubItems;

    public String getId() {
        return mId;
    }

    /**
     * Must be set before a list diff, which calls equals on this value.
     */
    public void setId(String id) {
        mId = id;
    }

    public boolean isGroup() {
        return mGroup;
    }

    public void setGroup(boolean group) {
        mGroup = group;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public void setOnline(boolean online) {
        mOnline = online;
    }

    public boolean isUpdating() {
        return mUpdating;
    }

    public void setUpdating(boolean updating) {
        mUpdating = updating;
    }

    public boolean isShare() {
        return mShare;
    }

    public void setShare(boolean share) {
        mShare = share;
    }

    public void setStatusTip(String statusTip) {
        mStatusTip = statusTip;
    }

    public String getRoomBelong() {
        return mRoomBelong;
    }

    public void setRoomBelong(String roomBelong) {
        mRoomBelong = roomBelong;
    }

    /**
     * Returns the live list, so additions change this item directly.
     */
    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    public int getAllSortId() {
        return mAllSortId;
    }

    public void setAllSortId(int allSortId) {
        mAllSortId = allSortId;
    }

    public int getRoomSortId() {
        return mRoomSortId;
    }

    public void setRoomSortId(int roomSortId) {
        mRoomSortId = roomSortId;
    }

    public long getActiveTime() {
        return mActiveTime;
    }

    public void setActiveTime(long activeTime) {
        mActiveTime = activeTime;
    }

    public MonitorUIBean getMonitorUIBean() {
        return mMonitorUIBean;
    }

    public void setMonitorUIBean(MonitorUIBean monitorUIBean) {
        mMonitorUIBean = monitorUIBean;
    }

    public int getSwitchStatus() {
        return mSwitchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        mSwitchStatus = switchStatus;
    }

    /**
     * The dps that can be set from the card (its shortcuts).
     */
    public List<ClientDpUiBean> getDeviceUiBeanList() {
        return mDeviceUiBeanList;
    }

    /**
     * May replace the list with null; hasSubItems allows for that.
     */
    public void setDeviceUiBeanList(List<ClientDpUiBean> deviceUiBeanList) {
        mDeviceUiBeanList = deviceUiBeanList;
    }

    /**
     * The dp values shown as the item's state.
     */
    public List<ClientDpUiBean> getSensorUIBeanList() {
        return mSensorUIBeanList;
    }

    public void setSensorUIBeanList(List<ClientDpUiBean> sensorUIBeanList) {
        mSensorUIBeanList = sensorUIBeanList;
    }

    public boolean hasSubItems() {
        // True only for a non-null, non-empty shortcut list, e.g. false both after
        // setDeviceUiBeanList(null) and for the default empty list.
        return mDeviceUiBeanList != null && !mDeviceUiBeanList.isEmpty();
    }

    public boolean isShowAllSubItems() {
        return mShowAllSubItems;
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        mShowAllSubItems = showAllSubItems;
    }
}
