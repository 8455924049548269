/*
 * Walks the source list from getOriginalDataList, keeps what isDataLegal accepts, and fills one
 * new HomeItemUIBean for each kept entry through updateUIBean. updateUIBean calls the subclass
 * accessors in a fixed order, because later steps read back from the bean what earlier steps
 * stored there. updateHomeItemDpsInfo and updateHomeItemDisplayDps are helpers a subclass can call
 * from updateHomeBeanByDpsChange to fill the card's dp lists. The two services are looked up in
 * the constructor, while the page-state listener arrives later through setDataListener.
 */
package com.tuya.smart.homepage.model.manager;

import android.content.res.Resources;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;
import com.tuya.smart.home.sdk.api.TuyaHome;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one kind of home data (devices or groups) into home list items. Subclasses read the data
 * and its properties; this class fills the items from them.
 */
public abstract class AbsHomeDataManager<T> {

    /**
     * State of the home page that the items depend on.
     */
    public interface OnHomeDataListener {
        boolean isBLEOpen();

        boolean isBLEPermissionAllowed();

        TuyaHome getCurrentTuyaHome();
    }

    /**
     * Looked up once, by interface name, when the manager is constructed.
     */
    protected AbsFamilyService mAbsFamilyService;
    protected AbsDeviceService mDeviceService;
    /**
     * Null until setDataListener is called, because the constructor does not set it.
     * FamilyHomeDataManager passes itself here right after it creates each manager.
     */
    protected OnHomeDataListener mDataListener;

    public AbsHomeDataManager() {
        mAbsFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        mDeviceService = MicroContext.findServiceByInterface(AbsDeviceService.class.getName());
    }

    void setDataListener(OnHomeDataListener listener) {
        mDataListener = listener;
    }

    /**
     * The items of every displayable data of the current home.
     */
    List<HomeItemUIBean> generateUIBeanList() {
        // The result follows the order of getOriginalDataList, and an empty source gives an empty
        // list. Sorting is left to the caller.
        List<HomeItemUIBean> result = new ArrayList<>();
        for (T data : getOriginalDataList()) {
            if (isDataLegal(data)) {
                HomeItemUIBean uiBean = new HomeItemUIBean();
                updateUIBean(uiBean, data);
                result.add(uiBean);
            }
        }
        return result;
    }

    /**
     * The id must be set first: setGroup reads it back through getId(), and every ClientDpUiBean
     * takes it as its parent id. Online and updating must be set before updateUIBeanStatusTip,
     * which reads them from the bean rather than from the data.
     */
    void updateUIBean(HomeItemUIBean uiBean, T data) {
        uiBean.setId(generateUIBeanID(data));
        uiBean.setGroup(ConfigUtil.isGroup(uiBean.getId()));
        uiBean.setTitle(getTitle(data));
        String iconUrl = getIconUrl(data);
        // Without an icon the card shows the default one.
        uiBean.setIconUrl(TextUtils.isEmpty(iconUrl) ? null : iconUrl);
        // For example, if isOnline is true but isClientBLEAndOffline is also true, the card counts
        // as offline and gets the offline tip.
        uiBean.setOnline(isOnline(data) && !isClientBLEAndOffline(data));
        uiBean.setUpdating(isUpdating(data));
        uiBean.setShare(isShare(data));
        uiBean.setAllSortId(getAllClientSortId(data));
        uiBean.setRoomSortId(getRoomSortId(data));
        uiBean.setActiveTime(getActiveTime(data));
        updateDataRoomBelongs(uiBean, data);
        updateUIBeanStatusTip(data, uiBean);
        // A null parse bean means the card has no dps. The switch is set to -1, which
        // DpControlPresenter.toggleSwitch rejects with a failure toast, and both dp lists are set
        // to empty rather than null.
        IClientParseBean parseBean = updateDeviceParseBean(data);
        if (parseBean != null) {
            updateHomeBeanByDpsChange(data, parseBean, uiBean);
        } else {
            uiBean.setSwitchStatus(-1);
            uiBean.setDeviceUiBeanList(new ArrayList<ClientDpUiBean>());
            uiBean.setSensorUIBeanList(new ArrayList<ClientDpUiBean>());
        }
    }

    /**
     * Upgrading, offline and faulty items get a tip; others none.
     */
    protected void updateUIBeanStatusTip(T data, HomeItemUIBean uiBean) {
        // The checks run in priority order. An item that is both updating and offline shows only
        // the updating tip, and the error code matters only when the item is online and not
        // updating.
        Resources res = MicroContext.getApplication().getResources();
        if (uiBean.isUpdating()) {
            uiBean.setStatusTip(res.getString(R.string.homepage_dev_updating));
        } else if (!uiBean.isOnline()) {
            uiBean.setStatusTip(res.getString(R.string.homepage_dev_offline));
        } else if (getErrorCode(data) != 0) {
            uiBean.setStatusTip(res.getString(R.string.state_abnormal));
        } else {
            // An empty string rather than null stands for "no tip".
            uiBean.setStatusTip("");
        }
    }

    /**
     * The switch state and the dps that can be chosen from the card: every dp with a list of
     * values except the switch.
     */
    protected void updateHomeItemDpsInfo(IClientParseBean parseBean, HomeItemUIBean uiBean) {
        uiBean.setSwitchStatus(parseBean.getSwitchStatus());
        // The dps string that turns the switch on. Any enum dp whose own TRUE dps equals this
        // string is the switch itself and is left off the card.
        String switchOn = parseBean.getSwitchDps(true);
        List<ClientDpUiBean> list = new ArrayList<>();
        for (IDpParseBean dp : parseBean.getDpParseBeans()) {
            // Skips dps that are not enums, and enums with no values to choose from.
            if (!(dp instanceof IEnumDpParseBean) || ((IEnumDpParseBean) dp).getRangList().isEmpty()) {
                continue;
            }
            if (switchOn != null && switchOn.equals(dp.getDps(Boolean.TRUE))) {
                continue;
            }
            IEnumDpParseBean enumDp = (IEnumDpParseBean) dp;
            // The display names are read at the same index as the range values. For example, with
            // range [low, high] and current value high, the index is 1 and the card shows the
            // second display name. A current value not found in the range gives an empty value.
            int index = enumDp.getRangList().indexOf(enumDp.getCurDpValue());
            list.add(newDpUiBean(uiBean, dp, index < 0 ? "" : enumDp.getDisplayNameList().get(index)));
        }
        uiBean.setDeviceUiBeanList(list);
    }

    /**
     * The numeric dps, shown as the item's state.
     */
    protected void updateHomeItemDisplayDps(IClientParseBean parseBean, HomeItemUIBean uiBean) {
        List<ClientDpUiBean> list = new ArrayList<>();
        for (IDpParseBean dp : parseBean.getDpParseBeans()) {
            // Only dps of type "value" that have a current value are shown. The value is turned
            // into text with String.valueOf, so 25 becomes "25".
            if ("value".equals(dp.getType()) && dp.getCurDpValue() != null) {
                list.add(newDpUiBean(uiBean, dp, String.valueOf(dp.getCurDpValue())));
            }
        }
        uiBean.setSensorUIBeanList(list);
    }

    private static ClientDpUiBean newDpUiBean(HomeItemUIBean uiBean, IDpParseBean dp, String value) {
        ClientDpUiBean dpUiBean = new ClientDpUiBean();
        dpUiBean.setId(dp.getDpId());
        // The parent id ties each dp back to the item that owns it.
        dpUiBean.setParentId(uiBean.getId());
        dpUiBean.setName(dp.getName());
        dpUiBean.setValue(value);
        return dpUiBean;
    }

    /**
     * Bluetooth mesh groups carry the id of their mesh.
     */
    protected boolean isBleMeshGroup(GroupBean groupBean) {
        // Returns false for a null group or for a group whose mesh id is empty.
        return groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId());
    }

    public abstract List<T> getOriginalDataList();

    public abstract T getOriginalDataById(Object id);

    /**
     * updateUIBean passes this id to ConfigUtil.isGroup, so group ids must carry the group prefix
     * or the item will not be marked as a group.
     */
    public abstract String generateUIBeanID(T data);

    public abstract List<String> generateIdList();

    /**
     * Any nonzero value gives the abnormal tip, unless the item is updating or offline.
     */
    protected abstract long getErrorCode(T data);

    protected abstract boolean isOnline(T data);

    protected abstract boolean isUpdating(T data);

    protected abstract String getIconUrl(T data);

    protected abstract int getRoomSortId(T data);

    /**
     * FamilyHomeDataManager sorts by this value in ascending order, and breaks ties with
     * getActiveTime, newest first.
     */
    protected abstract int getAllClientSortId(T data);

    protected abstract boolean isShare(T data);

    protected abstract String getTitle(T data);

    protected abstract long getActiveTime(T data);

    public abstract T getClickOriginalData(String id);

    protected abstract void updateDataRoomBelongs(HomeItemUIBean uiBean, T data);

    /**
     * FamilyHomeDataManager sends a UI id to the first manager that claims it here.
     */
    public abstract boolean isThisID(String id);

    /**
     * FamilyHomeDataManager passes the result straight to getOriginalDataById.
     */
    public abstract Object parseClientId(String id);

    /**
     * Returning null leaves the item with no switch and empty dp lists.
     */
    protected abstract IClientParseBean updateDeviceParseBean(T data);

    protected abstract void updateHomeBeanByDpsChange(T data, IClientParseBean parseBean, HomeItemUIBean uiBean);

    /**
     * FamilyHomeDataManager.getDeviceParseBean calls this to find the dps that control commands
     * are built from.
     */
    protected abstract IClientParseBean getDeviceParseBean(T data);

    public abstract String getClientId(T data);

    protected abstract boolean isClientBLEAndOffline(T data);

    protected abstract boolean isMeshDevice(T data);

    /**
     * Data for which this returns false gets no item in the list.
     */
    protected abstract boolean isDataLegal(T data);
}
