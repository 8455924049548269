// Stand-in for the smart-home SDK's device instance: sends dps to one device and tells its
// listener what the device reports.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * Acts on one device id through the TuyaCloud singleton rather than the network; its listener
 * hears only dp updates, removal and renaming of that id.
 */
public class TuyaDevice implements ITuyaDevice {
    private final String mDevId;
    private TuyaCloud.Observer mObserver;

    public TuyaDevice(String devId) {
        mDevId = devId;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        TuyaCloud.call(() -> TuyaCloud.getInstance().publishDps(mDevId, dps), callback);
    }

    @Override
    public void registerDevListener(final IDevListener listener) {
        unRegisterDevListener();
        mObserver = event -> {
            if (!mDevId.equals(event.devId)) {
                return;
            }
            if (event.kind == TuyaCloud.EVENT_DP_UPDATE) {
                listener.onDpUpdate(mDevId, event.dps);
            } else if (event.kind == TuyaCloud.EVENT_DEVICE_REMOVED) {
                listener.onRemoved(mDevId);
            } else if (event.kind == TuyaCloud.EVENT_DEVICE_RENAMED) {
                listener.onDevInfoUpdate(mDevId);
            }
        };
        TuyaCloud.getInstance().addObserver(mObserver);
    }

    @Override
    public void unRegisterDevListener() {
        if (mObserver != null) {
            TuyaCloud.getInstance().removeObserver(mObserver);
            mObserver = null;
        }
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().renameDevice(mDevId, name);
            return null;
        }, callback);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().removeDevice(mDevId);
            return null;
        }, callback);
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }
}
