/*
 * Entry screen with no layout of its own. It starts a role lookup, then opens the main screen when
 * both the stored login flag and the SDK user session report a login, and the login screen
 * otherwise, and then finishes itself.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoleSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import io.reactivex.observers.DisposableObserver;

public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The routing below does not read getRole's result, so the choice of next screen does not
        // wait for the request.
        getRole();
        // Both checks must pass; if either reports logged out, the user goes to login.
        if (UserInfoUtil.getLoginState() && TuyaHomeSdk.getUserInstance().isLogin()) {
                startActivity(new Intent(this, MainActivity.class)); //进入主页面
            } else {
                startActivity(new Intent(this, LoginActivity.class));  //进入登录页面
            }
        // Finishing drops the splash from the back stack, so backing out of the next screen does
        // not return here.
        finish();
    }

    /**
     * Saves the role and ERP address of the user whose phone is stored, whenever the request
     * returns. Login calls it too, for the user just logged in.
     */
    public static void getRole() {
        MicroDecorationApi.getInstance().get_role(new DisposableObserver<RoleSubject>() {
            @Override
            public void onError(Throwable e) {
                // Errors are only printed, and any previously saved role and ERP address are left
                // as they were.
                e.printStackTrace();
            }

            @Override
            public void onNext(RoleSubject subject) {
                UserInfoUtil.saveErpUrl(subject.getUrl());
                UserInfoUtil.saveUserRole(subject.getRole());
            }

            @Override
            public void onComplete() {

            }
        },UserInfoUtil.getPhone());
    }
}
