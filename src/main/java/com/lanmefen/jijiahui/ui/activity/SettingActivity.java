/*
 * Settings screen in which most rows share this activity as their click listener, and onClick
 * dispatches on the view id. Depending on the row it hands a route string to UrlRouter, opens a
 * local screen, opens the dialer, clears the cache, or signs out. The voice switch reads and
 * writes the "setting_voice_state" preference. The cache size label is computed once in init and
 * computed again after each clear. quit starts the SDK logout without waiting for it, then resets
 * local login state and returns to the login screen.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.ActivityCollectorUtil;
import com.lanmefen.jijiahui.utils.CommonUtils;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.tuya.appsdk.api.TuyaAppLogin;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    @SuppressLint("TuyaBusinessDestroy")
    private TextView cache;
    private LinearLayout rl_cleancache;
    private String TAG = "SettingActivity";
    /**
     * Route strings for screens supplied by the SDK; onClick passes each one to UrlRouter.execute.
     */
    private final static String ACTIVITY_PUSH_SETTING = "tuyasmart://push_setting";
    private final static String ACTIVITY_NETWORK_DIAGNOSIS = "tuyasmart://netdiagnosis_home";
    private final static String ACTIVITY_HELP_AND_FEEDBACK = "tuyasmart://helpAndFeedBack";
    private final static String ACTIVITY_FAMILY_MANAGE = "tuyasmart://family_manage";
    private final static String ACTIVITY_MESSAGE_CENTER = "tuyasmart://messageCenter";
    private final static String ACTIVITY_MORE_SERVICE = "tuyasmart://more_service";
    private Switch sound_switch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    @SuppressLint("JavaChineseString")
    private void init() {
        findViewById(R.id.rl_push_notifycation).setOnClickListener(this);
        findViewById(R.id.rl_network_diagnosis).setOnClickListener(this);
        findViewById(R.id.head_back).setOnClickListener(this);
        findViewById(R.id.rl_quit).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_home_management).setOnClickListener(this);
        findViewById(R.id.rl_message_center).setOnClickListener(this);
        findViewById(R.id.rl_help_center).setOnClickListener(this);
        findViewById(R.id.rl_more_services).setOnClickListener(this);
        findViewById(R.id.rl_hotline).setOnClickListener(this);
        // The sign-out row has its own lambda rather than going through onClick, and opens
        // LogoutActivity.
        findViewById(R.id.rl_logout).setOnClickListener(v -> startActivity(new Intent(this, LogoutActivity.class)));

        sound_switch = (Switch)findViewById(R.id.sound_switch);
        // Starts from the stored value and defaults to off when nothing has been saved yet.
        sound_switch.setChecked(PreferencesUtil.getBoolean("setting_voice_state", false));
        // Each toggle is written to preferences at once, so there is no separate save step.
        sound_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferencesUtil.set("setting_voice_state", isChecked);
        });

        ((TextView)findViewById(R.id.title)).setText("设置");

        cache = (TextView) findViewById(R.id.tv_cleancache);
        // Computed synchronously while the screen is being set up.
        String cacheSize = CommonUtils.getCacheSize(this);
        cache.setText(cacheSize);

        rl_cleancache = (LinearLayout) findViewById(R.id.rl_cleancache);
        rl_cleancache.setOnClickListener(this);

    }

    @SuppressLint("JavaChineseString")
    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing; rl_logout is not among them because it has its own
        // listener.
        switch (v.getId()) {
            case R.id.rl_cleancache:
                cleanCache();
                break;
            case R.id.rl_push_notifycation:
                /**
                 * 消息推送
                 */
                UrlRouter.execute(this, ACTIVITY_PUSH_SETTING);
                break;
            case R.id.rl_network_diagnosis:
                UrlRouter.execute(this, ACTIVITY_NETWORK_DIAGNOSIS);
                break;
            case R.id.rl_about:
                /**
                 * 关于
                 */
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.head_back:
                finish();
                break;
            case R.id.rl_quit:
                quit();
                break;
            case R.id.rl_home_management:
                UrlRouter.execute(this, ACTIVITY_FAMILY_MANAGE);
                break;
            case R.id.rl_message_center:
                UrlRouter.execute(this, ACTIVITY_MESSAGE_CENTER);
                break;
            case R.id.rl_help_center:
                UrlRouter.execute(this, ACTIVITY_HELP_AND_FEEDBACK);
                break;
            case R.id.rl_more_services:
                UrlRouter.execute(this, ACTIVITY_MORE_SERVICE);
                break;
            case R.id.rl_hotline:
                callPhone("400-000-0000");
                break;
        }
    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));

        startActivity(intent);
    }

    /**
     * 清空应用缓存数据
     */
    @SuppressLint("JavaChineseString")
    private void cleanCache() {
        // All clearing work runs inside the dialog's button callback, so nothing is cleared unless
        // that button is pressed.
        DialogUtil.simpleTipDialog(this, "清除应用缓存？", new DialogInterface.OnClickListener() {
            @SuppressLint("TuyaLogUse")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonUtils.clearAppCache(SettingActivity.this);
                CommonUtils.showToast(SettingActivity.this, "清除成功");
                // Recomputed after clearing so the label shows what remains, not the size read in
                // init.
                String cacheSize = CommonUtils.getCacheSize(SettingActivity.this);
                cache.setText(cacheSize);
            }
        });
    }

    /**
     * The logout callbacks only write a log line, and the local sign-out below runs straight away
     * whatever the SDK result.
     */
    @SuppressLint("JavaChineseString")
    private void quit() {
        //涂鸦登出
        TuyaAppLogin.logout(new ILogoutCallback() {
            @SuppressLint("TuyaLogUse")
            @Override
            public void onSuccess() {
                Log.d(TAG, "涂鸦登出成功");
            }

            @SuppressLint("TuyaLogUse")
            @Override
            public void onError(String code, String error) {
                Log.d(TAG, "涂鸦登出失败");
            }
        });
        // The login flag is cleared before the stack is torn down, so SplashActivity's login check
        // fails on the next launch and routes to login. The role is the next user's to fetch.
        UserInfoUtil.saveLoginState(false);
        UserInfoUtil.saveUserRole(null);
        // Runs before starting LoginActivity, so the new login screen is not among the activities
        // being closed.
        ActivityCollectorUtil.finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));


    }
}
