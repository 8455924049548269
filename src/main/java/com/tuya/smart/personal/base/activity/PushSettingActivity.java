/*
 * Shows the push-setting menu built by NoDisturbMoreSettingModel and lets the user switch
 * marketing push. The list is drawn from the model at create time, and again after every message
 * the model posts to this activity's handler. When a switch fails, the rows fall back to the
 * model's state. Message what -100 also shows the Result's error.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ListView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.personal.base.adapter.MenuListAdapter;
import com.tuya.smart.personal.base.model.nodisturb.NoDisturbMoreSettingModel;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.MenuBean;

/**
 * Push settings (route push_setting): the push kinds the user receives. Normal push is always on;
 * other (marketing) push can be switched off.
 */
public class PushSettingActivity extends AppCompatActivity implements Handler.Callback, MenuListAdapter.OnMenuClickListener {
    private NoDisturbMoreSettingModel mModel;
    private MenuListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        mAdapter = new MenuListAdapter(this, this);
        listView.setAdapter(mAdapter);
        mModel = new NoDisturbMoreSettingModel(this, new SafeHandler(this));
        mAdapter.setData(mModel.getNoDisturbMoreSettingList());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == -100) {
            ToastUtil.shortToast(this, ((Result<?>) msg.obj).getError());
        }
        // Redrawn on every message, success or not, so the switches match the model's list.
        mAdapter.setData(mModel.getNoDisturbMoreSettingList());
        return true;
    }

    @Override
    public void onMenuClick(MenuBean bean, boolean checked) {
        // Only the row tagged TAG_OTHER reacts; clicks on other rows are dropped.
        if (TextUtils.equals(bean.getTag(), "TAG_OTHER")) {
            // checked is the state the adapter reports as requested, not the state currently
            // shown.
            mModel.switchPushStatusByType(PushType.PUSH_MARKETING, checked);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
