package com.tuya.smart.scene.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.adapter.DevManualAndSmartAdapter;
import com.tuya.smart.scene.main.presenter.DevManualAndSmartPresenter;
import com.tuya.smart.scene.main.view.IManualAndSmartView;

import java.util.List;

/**
 * The page of route "devManualAndSmart": the manual scenes and automations of one device ("devId")
 * or group ("isGroup").
 */
public class DevManualAndSmartActivity extends AppCompatActivity implements IManualAndSmartView {
    private DevManualAndSmartPresenter mPresenter;
    private DevManualAndSmartAdapter mManualAdapter;
    private DevManualAndSmartAdapter mSmartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_dev_manual_smart);
        boolean isGroup = Boolean.parseBoolean(String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("isGroup")));
        mPresenter = new DevManualAndSmartPresenter(this, this, isGroup, getIntent().getStringExtra("devId"));
        setTitle(mPresenter.getDevName());
        mPresenter.getDevData();
    }

    @Override
    public void setRecycler(List<SmartSceneBean> list, int type) {
        RecyclerView recyclerView = findViewById(type == DevManualAndSmartAdapter.TYPE_MANUAL ? R.id.rv_manual : R.id.rv_smart);
        findViewById(type == DevManualAndSmartAdapter.TYPE_MANUAL ? R.id.tv_manual_title : R.id.tv_smart_title)
                .setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        DevManualAndSmartAdapter adapter = new DevManualAndSmartAdapter(this, list, type);
        final int viewType = type;
        adapter.setOnPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickPage((int) v.getTag(), viewType);
            }
        });
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewType == DevManualAndSmartAdapter.TYPE_MANUAL) {
                    mPresenter.clickOption((int) v.getTag());
                } else {
                    mPresenter.clickSwitch((int) v.getTag());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        if (type == DevManualAndSmartAdapter.TYPE_MANUAL) {
            mManualAdapter = adapter;
        } else {
            mSmartAdapter = adapter;
        }
    }

    @Override
    public void updateList(int position, SmartSceneBean bean, int type) {
        switch (type) {
            case DevManualAndSmartPresenter.TYPE_SMART_CHANGE:
                mSmartAdapter.updateBean(bean, position, DevManualAndSmartAdapter.ACTION_SMART_SWITCH_TURN);
                break;
            case DevManualAndSmartPresenter.TYPE_MANUAL_MODIFY:
                mManualAdapter.updateBean(bean, position, DevManualAndSmartAdapter.ACTION_PAGE_UPDATE);
                break;
            case DevManualAndSmartPresenter.TYPE_SMART_MODIFY:
                mSmartAdapter.updateBean(bean, position, DevManualAndSmartAdapter.ACTION_PAGE_UPDATE);
                break;
            case DevManualAndSmartPresenter.TYPE_MANUAL_DELETE:
                mManualAdapter.deleteBean(position);
                break;
            case DevManualAndSmartPresenter.TYPE_SMART_DELETE:
                mSmartAdapter.deleteBean(position);
                break;
            default:
                break;
        }
        mPresenter.checkEmpty();
    }

    @Override
    public void setNullPage() {
        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoPermissionDialog() {
        mPresenter.showNoPermissionDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 909 && resultCode == RESULT_OK) {
            mPresenter.backAndUpdateList(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
