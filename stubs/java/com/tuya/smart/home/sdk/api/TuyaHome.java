// Stand-in for the smart-home SDK's home instance: one home of the cloud, its rooms, order and
// listeners.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wraps one home id over the TuyaCloud singleton instead of the network, and getHomeBean reads the
 * cloud afresh on each call. Status and warning listeners are kept in static collections shared by
 * every TuyaHome and keyed by listener, so each home's observer filters cloud events by its own
 * home id.
 */
public class TuyaHome {
    private static final Map<ITuyaHomeStatusListener, TuyaCloud.Observer> OBSERVERS = new HashMap<>();
    private static final Set<IWarningMsgListener> WARN_LISTENERS = new HashSet<>();

    private final long mHomeId;

    public TuyaHome(long homeId) {
        mHomeId = homeId;
    }

    private static TuyaCloud cloud() {
        return TuyaCloud.getInstance();
    }

    public HomeBean getHomeBean() {
        return cloud().getHome(mHomeId);
    }

    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        TuyaCloud.call(() -> {
            HomeBean home = cloud().getHome(mHomeId);
            if (home == null) {
                throw new TuyaCloud.CloudException("HOME_NOT_FOUND", "没有找到家庭");
            }
            return home;
        }, callback::onSuccess, callback::onError);
    }

    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().updateHome(mHomeId, name, lon, lat, geoName);
            return null;
        }, callback);
    }

    public void dismissHome(IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().dismissHome(mHomeId);
            return null;
        }, callback);
    }

    /** Accepts or refuses the user's invitation to this home. */
    public void joinFamily(boolean accept, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().joinHome(mHomeId, accept);
            return null;
        }, callback);
    }

    public void addRoom(String name, ITuyaResultCallback<RoomBean> callback) {
        TuyaCloud.call(() -> cloud().addRoom(mHomeId, name), callback::onSuccess, callback::onError);
    }

    public void removeRoom(long roomId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().removeRoom(mHomeId, roomId);
            return null;
        }, callback);
    }

    public void sortRoom(List<Long> roomIds, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().sortRooms(mHomeId, roomIds);
            return null;
        }, callback);
    }

    public void sortDevInHome(List<DeviceAndGroupInHomeBean> order, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().sortHome(mHomeId, order);
            return null;
        }, callback);
    }

    /** The listener hears of this home's devices and groups, and of the dps they report. */
    public void registerHomeStatusListener(final ITuyaHomeStatusListener listener) {
        TuyaCloud.Observer observer = event -> {
            if (event.homeId != mHomeId) {
                return;
            }
            switch (event.kind) {
                case TuyaCloud.EVENT_DP_UPDATE:
                    listener.onDeviceDpUpdate(event.devId, event.dps);
                    break;
                case TuyaCloud.EVENT_DEVICE_ADDED:
                    listener.onDeviceAdded(event.devId);
                    break;
                case TuyaCloud.EVENT_DEVICE_REMOVED:
                    listener.onDeviceRemoved(event.devId);
                    break;
                case TuyaCloud.EVENT_GROUP_ADDED:
                    listener.onGroupAdded(event.groupId);
                    break;
                case TuyaCloud.EVENT_GROUP_REMOVED:
                    listener.onGroupRemoved(event.groupId);
                    break;
                default:
                    break;
            }
        };
        synchronized (OBSERVERS) {
            OBSERVERS.put(listener, observer);
        }
        cloud().addObserver(observer);
    }

    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        TuyaCloud.Observer observer;
        synchronized (OBSERVERS) {
            observer = OBSERVERS.remove(listener);
        }
        if (observer != null) {
            cloud().removeObserver(observer);
        }
    }

    /** The listener is given the home's unread device warnings. */
    public void registerProductWarnListener(final IWarningMsgListener listener) {
        synchronized (WARN_LISTENERS) {
            WARN_LISTENERS.add(listener);
        }
        // Each warning is posted separately, and at delivery the listener is checked again, so
        // unregistering before the post runs drops it.
        for (final WarnMessageBean warning : cloud().getWarnings(mHomeId)) {
            cloud().post(() -> {
                synchronized (WARN_LISTENERS) {
                    if (!WARN_LISTENERS.contains(listener)) {
                        return;
                    }
                }
                listener.onWarnMessageArrived(warning);
            });
        }
    }

    public void unRegisterProductWarnListener(IWarningMsgListener listener) {
        synchronized (WARN_LISTENERS) {
            WARN_LISTENERS.remove(listener);
        }
    }
}
