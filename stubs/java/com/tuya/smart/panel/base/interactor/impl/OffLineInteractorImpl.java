// Stand-in for the smart-home panel's offline-notice interactor over its store; answers arrive on
// the main thread.
package com.tuya.smart.panel.base.interactor.impl;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.panel.base.data.OfflineStatusRepositoryImpl;
import com.tuya.smart.panel.base.interactor.OffLineInteractor;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;

public class OffLineInteractorImpl implements OffLineInteractor {
    private final OfflineStatusRepositoryImpl mRepository;

    public OffLineInteractorImpl(OfflineStatusRepositoryImpl repository) {
        mRepository = repository;
    }

    @Override
    public void getIsSupportOffLine(String devId, IsSupportOffLineCallback callback) {
        boolean supported = mRepository.isSupported(devId);
        TuyaCloud.getInstance().post(() -> callback.isSupportOffLine(supported));
    }

    @Override
    public void getOffLineStatus(String devId, OffLineStatusCallback callback) {
        boolean open = mRepository.getStatus(devId);
        TuyaCloud.getInstance().post(() -> callback.offLineStatus(open));
    }

    @Override
    public void updateOfflineStatus(String devId, boolean open, UpdateOfflineStatusListener listener) {
        TuyaCloud.call(() -> {
            mRepository.setStatus(devId, open);
            UpdateOffLineBean bean = new UpdateOffLineBean();
            bean.setStatus(open);
            bean.setWarnText(open ? "设备离线30分钟后将通知您" : "");
            return bean;
        }, listener::onUpdateSuccess, (code, error) -> listener.onUpdateFailure(mRepository.getStatus(devId)));
    }
}
