// Stand-in for the smart-home framework's login-event contract.
package com.tuya.smart.commonbiz.api.login;

import android.app.Application;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void onLogin();

    public abstract void onLogout(Application application);
}
