package com.tuya.smart.push.pushmanager.service;

import android.app.Application;

import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.push.pushmanager.manager.PushHelper;
import com.tuya.smart.push.pushmanager.utils.NotificationUtils;

/**
 * Push is bound to the signed-in user: the channels are chosen and registered after login, and
 * unregistered at logout.
 */
public class PushLoginEventServiceImpl extends AbsLoginEventService {

    @Override
    public void onLogin() {
        NotificationUtils.createNotificationChannels();
        PushHelper.getInstance().initPush();
    }

    @Override
    public void onLogout(Application application) {
        PushHelper.getInstance().unRegister();
    }
}
