// Stand-in for the smart-home panel's offline-notice contract.
package com.tuya.smart.panel.base.interactor;

import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;

public interface OffLineInteractor {
    interface IsSupportOffLineCallback {
        void isSupportOffLine(boolean supported);
    }

    interface OffLineStatusCallback {
        void offLineStatus(boolean open);
    }

    interface UpdateOfflineStatusListener {
        void onUpdateSuccess(UpdateOffLineBean bean);

        void onUpdateFailure(boolean status);
    }

    void getIsSupportOffLine(String devId, IsSupportOffLineCallback callback);

    void getOffLineStatus(String devId, OffLineStatusCallback callback);

    void updateOfflineStatus(String devId, boolean open, UpdateOfflineStatusListener listener);
}
