/*
 * Connects the app's login flow to the SDK service registry. registerLogin installs a custom login
 * module through the redirect service, and loginSuccess notifies the login event service. logout
 * signs out through the home SDK user instance, then notifies that service and the caller. Each
 * service lookup is by interface class name and does nothing when no service is found.
 */
package com.tuya.appsdk.api;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.RedirectService;
import com.tuya.smart.commonbiz.api.login.AbsCustomLoginModuleService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * 登录模块初始化
 */
public class TuyaAppLogin {
    public static void registerLogin(AbsCustomLoginModuleService service) {
        // Redirect is switched on before the lookup, so the redirect service can route the login
        // module interface name to the supplied implementation.
        MicroContext.getServiceManager().setEnableRedirect(true);
        RedirectService redirectService = (RedirectService) MicroContext.findServiceByInterface(RedirectService.class.getName());
        if (redirectService != null) {
            redirectService.registerService(AbsCustomLoginModuleService.class.getName(), service);
        }
    }


    public static void loginSuccess() {
        AbsLoginEventService service = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (service != null) {
            service.onLogin();
        }
    }

    public static void logout(final ILogoutCallback logoutCallback) {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                // The event service hears of the logout only after the SDK reports success; on
                // error it is not told, and only the caller's callback receives the code and
                // message.
                AbsLoginEventService service = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                if (service != null) {
                    service.onLogout(MicroContext.getApplication());
                }
                logoutCallback.onSuccess();
            }

            @Override
            public void onError(String code, String error) {
                logoutCallback.onError(code, error);
            }
        });
    }
}
