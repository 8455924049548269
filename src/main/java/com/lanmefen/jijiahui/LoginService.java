/*
 * Tuya calls this login hook when a login is needed: it marks the user as logged out and opens
 * LoginActivity.
 */
package com.lanmefen.jijiahui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanmefen.jijiahui.ui.activity.LoginActivity;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.tuya.smart.commonbiz.api.login.AbsCustomLoginModuleService;

public class LoginService extends AbsCustomLoginModuleService {
    @SuppressLint({"JavaChineseString", "TuyaLogUse"})
    @Override
    public void goLogin(Context context, Bundle bundle) {
        /*
         * 一般我们在goLogin中用intent跳转到自己的登录界面
         */
        UserInfoUtil.saveLoginState(false);
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context needs a new task; an Activity context
        // is finished instead, so the login screen replaces it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else {
            ((Activity)context).finish();
        }
        context.startActivity(intent);
        Log.d("LoginService", "登录失效");
    }
}
