/*
 * Keeps one warning entry per device for the current home and attaches them to home-page device
 * items. Entries arrive in two ways. requestWarnData fetches the whole list from the server and
 * replaces the local one, and pushed warning messages replace the entry for their device. Each
 * change fires EventSender.notifyWarnDataUpdate. When a device panel opens, that device's warning
 * is reported to the server as read, and the local entry is dropped once the server confirms. The
 * constructor registers the panel listener. onDestroy unregisters the listeners, stops the
 * business object and forgets the last family id.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.homepage.bean.WarnBean;
import com.tuya.smart.homepage.business.WarnBusiness;
import com.tuya.smart.homepage.event.EventSender;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.api.OnPanelOpenListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/****
 *** 告警信息
 */

public final class WarnManager {
    /**
     * -1 means no request has been made yet, so the first requestWarnData always registers the
     * push listener.
     */
    private long mFamilyIdWhenRequest = -1;
    private IWarningMsgListener mWarningListener;

    /**
     * Opening any device panel with a non-empty id starts the read report for that device.
     */
    private OnPanelOpenListener mPanelOpenListener = new OnPanelOpenListener() {
        @Override
        public void onOpenPanel(String devId, long currentHomeId) {
            if (!TextUtils.isEmpty(devId)) {
                notifyServerWarnRead(devId);
            }
        }
    };

    private AbsPanelCallerService mAbsPanelCallerService;
    private AbsFamilyService mAbsFamilyService;
    private List<WarnBean> mWarnList;
    private WarnBusiness mWarnBusiness;

    private void notifyServerWarnRead(final String devId) {

        // Only devices that have a local warning entry are reported.
        WarnBean bean = findWarnBean(devId);

        if (bean == null) {
            return;
        }

        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Without a family service or a logged-in user, nothing is sent and the entry stays.
        if (mAbsFamilyService != null && user != null) {
            // A failure response is ignored, so the warning stays visible until a later refresh.
            mWarnBusiness.warnRead(mAbsFamilyService.getCurrentHomeId(), devId, bean.getId(), user.getUid(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // The entry is looked up again because the list may have changed while the
                    // request was in flight.
                    updateWarnDataByRead(devId);
                }
            });
        }


    }

    private void updateWarnDataByRead(String devId) {
        WarnBean bean = findWarnBean(devId);
        if (bean != null) {
            mWarnList.remove(bean);
            EventSender.notifyWarnDataUpdate();
        }
    }

    /**
     * Returns the first entry whose device id matches; devId must be non-null because equals is
     * called on it.
     */
    private WarnBean findWarnBean(String devId) {
        for (WarnBean bean : mWarnList) {
            if (devId.equals(bean.getDevId())) {
                return bean;
            }
        }
        return null;
    }

    private Business.ResultListener<ArrayList<WarnBean>> mListener = new Business.ResultListener<ArrayList<WarnBean>>() {
        @Override
        public void onFailure(BusinessResponse businessResponse, ArrayList<WarnBean> list, String s) {
        }

        @Override
        public void onSuccess(BusinessResponse businessResponse, ArrayList<WarnBean> list, String s) {
            // Clear followed by addAll replaces the list wholesale; a failed fetch leaves the
            // previous entries untouched.
            mWarnList.clear();
            mWarnList.addAll(list);
            EventSender.notifyWarnDataUpdate();
        }
    };

    WarnManager() {
        // A copy-on-write list lets SDK callbacks change entries while facadeWarnInfo or
        // findWarnBean iterate, without ConcurrentModificationException.
        mWarnList = new CopyOnWriteArrayList<>();
        mWarningListener = new IWarningMsgListener() {
            @Override
            public void onWarnMessageArrived(WarnMessageBean warnMessageBean) {
                WarnBean warnBean = new WarnBean();
                warnBean.setDevId(warnMessageBean.getDevId());
                warnBean.setId(warnMessageBean.getLastProdWarnId());
                warnBean.setLatestWarnTime(warnMessageBean.getLatestWarnTime());
                warnBean.setWarnLevel(warnMessageBean.getWarnLevel());
                L.e("WarnManager", "IWarningMsgListener " + warnBean);
                WarnBean tmpBean = findWarnBean(warnMessageBean.getDevId());

                // The device's older entry is removed before the new one is added, which keeps one
                // entry per device.
                if (tmpBean != null) {
                    mWarnList.remove(tmpBean);
                }
                mWarnList.add(warnBean);
                EventSender.notifyWarnDataUpdate();
            }
        };
        mWarnBusiness = new WarnBusiness();

        // If no panel caller service is found, panel opens never trigger read reports.
        mAbsPanelCallerService = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());

        if (mAbsPanelCallerService != null) {
            mAbsPanelCallerService.registerPanelOpenListener(mPanelOpenListener);
        }

        mAbsFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());

    }

    public void requestWarnData(long mFamilyId) {

        // The push listener is registered only when the family id differs from the last request,
        // but the server fetch runs on every call.
        if (mFamilyId != mFamilyIdWhenRequest) {
            if (mAbsFamilyService != null && mAbsFamilyService.getTuyaHome() != null) {
                mAbsFamilyService.
                        getTuyaHome().registerProductWarnListener(mWarningListener);
            }
            mFamilyIdWhenRequest = mFamilyId;
        }
        mWarnBusiness.warnList(mFamilyId, mListener);
    }


    /****
       *** 更新监控告警信息，mData 可能会被修改
       */
    public void facadeWarnInfo(List<HomeItemUIBean> mData) {
        // Only device items are touched. An item whose device has an entry gets its level and
        // latest time. Every other device item has its monitor bean set to null, so a warning that
        // was read disappears from its item.
        for (HomeItemUIBean uIBean : mData) {
            if (ConfigUtil.isDevice(uIBean.getId())) {
                WarnBean warnBean = findWarnBean(ConfigUtil.parseDevIdFromUIBeanId(uIBean.getId()));
                if (warnBean != null) {
                    MonitorUIBean monitorUIBean = new MonitorUIBean();
                    monitorUIBean.setLevel(warnBean.getWarnLevel());
                    monitorUIBean.setTimeStamp(warnBean.getLatestWarnTime());
                    monitorUIBean.setWornId(warnBean.getDevId());
                    uIBean.setMonitorUIBean(monitorUIBean);
                } else {
                    uIBean.setMonitorUIBean(null);
                }
            }
        }
    }

    public void onDestroy() {
        if (mAbsPanelCallerService != null) {
            mAbsPanelCallerService.unregisterPanelOpenListener(mPanelOpenListener);
        }

        if (mAbsFamilyService != null && mAbsFamilyService.getTuyaHome() != null) {
            mAbsFamilyService.getTuyaHome().unRegisterProductWarnListener(mWarningListener);
        }
        if (mWarnBusiness != null) {
            mWarnBusiness.onDestroy();
        }
        // Resetting to -1 makes the next requestWarnData register the push listener again.
        mFamilyIdWhenRequest = -1;
    }
}
