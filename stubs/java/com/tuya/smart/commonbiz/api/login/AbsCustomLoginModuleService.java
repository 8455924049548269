// Stand-in for the smart-home framework's login-module contract: the app's login page, opened when
// the session is missing.
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsCustomLoginModuleService extends MicroService {
    public abstract void goLogin(Context context, Bundle bundle);
}
