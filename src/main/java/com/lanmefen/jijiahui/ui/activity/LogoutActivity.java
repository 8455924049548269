/*
 * Cancels the user's account after a confirmation dialog. Confirming first calls the server
 * logout. When that returns a result, the home SDK account is cancelled. Only after both succeed
 * are the saved login state and role cleared, all tracked activities finished and LoginActivity
 * opened. A failure at either step shows a toast and leaves the saved state unchanged.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.net.php_api.HttpBaseResult;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.ui.view.CommonDialog;
import com.lanmefen.jijiahui.utils.ActivityCollectorUtil;
import com.lanmefen.jijiahui.utils.CommonUtils;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

//账号注销页面
public class LogoutActivity extends BaseActivity {

    /**
     * The field is needed so the button lambdas can dismiss the dialog. It is assigned when built,
     * before either button can be tapped.
     */
    CommonDialog dialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logout);


        init();
    }

    @SuppressLint("JavaChineseString")
    private void init() {
        findViewById(R.id.head_back).setOnClickListener(v -> {
            finish();
        });
        ((TextView) findViewById(R.id.title)).setText("账号注销");
        findViewById(R.id.logout).setOnClickListener(v->{
            showDialog();
        });

    }

    @SuppressLint("JavaChineseString")
    private void showDialog() {
        dialog = CommonDialog.Builder(this).setTitle("重要提醒")
                .setMessage("是否确认注销账号？")
                .setOnConfirmClickListener("确认", v -> {
                    // The dialog closes before the request starts, so the user sees the result
                    // only as a toast.
                    dialog.dismiss();
//                    注销
                    HttpMethods.getInstance().logout()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<HttpBaseResult>() {
                                @Override
                                public void onNext(HttpBaseResult response) {
                                    // This runs for any result the server emits, because the
                                    // response content is not checked before the SDK cancellation.
                                    TuyaHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                            CommonUtils.showToast(LogoutActivity.this, "账号注销失败：" + error);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            CommonUtils.showToast(LogoutActivity.this, "账号注销成功！");
                                            // The login flag and role are cleared before the
                                            // screens close, so the next LoginActivity.onCreate
                                            // finds no saved login and shows the form.
                                            UserInfoUtil.saveLoginState(false);
                                            UserInfoUtil.saveUserRole(null);
                                            //结束所有界面
                                            ActivityCollectorUtil.finishAllActivity();
                                            //跳转到登录界面
                                            Intent intent = new Intent(LogoutActivity.this, LoginActivity.class);
                                            // The login screen is started from this activity after
                                            // finishAllActivity, so it is the screen the user
                                            // lands on.
                                            startActivity(intent);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A server failure stops the flow before the SDK call, so the
                                    // SDK account and the saved login are left as they were.
                                    CommonUtils.showToast(LogoutActivity.this, "账号注销失败，请重试");
                                }

                                @Override
                                public void onComplete() {

                                }

                            });

                })
                .setOnCancelClickListener("取消", v -> {
                    dialog.dismiss();
                }).build().shown();

        dialog.setMessageDisable();

    }
}
