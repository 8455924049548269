package com.lanmefen.jijiahui.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanmefen.jijiahui.utils.ActivityCollectorUtil;
import com.lanmefen.jijiahui.utils.CommonUtils;

/**
 * Parent of the app's screens: each registers with ActivityCollectorUtil while it lives, so a
 * logout can close them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtil.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }

    public void showToast(String msg) {
        CommonUtils.showToast(this, msg);
    }
}
