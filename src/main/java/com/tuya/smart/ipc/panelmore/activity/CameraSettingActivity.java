/*
 * Shows the camera's settings as a list and passes every user action to CameraSettingPresenter.
 * The presenter calls back through ICameraSettingView to fill the list, show progress or toasts,
 * open other pages, or close this one. It is built in onCreate with the resolved device id and is
 * then told of each resume, back press and destroy. The adapter reports row clicks and switch
 * toggles to this activity as its listener, and each one goes on to the presenter keyed by the row
 * id.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.tuya.smart.camera.uiview.adapter.SettingListAdapter;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMutliPanelActivity;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSettingPresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/**
 * The camera's settings list (the panel's "more" page), reached as the camera's panel. Extra
 * "extra_camera_uuid" (or the panel's "devId") is the device id. The menu holds the panel's other
 * pages: cloud playback, the album and the multi-camera grid.
 */
public class CameraSettingActivity extends AppCompatActivity implements ICameraSettingView, SettingListAdapter.OnItemOperateListener {
    /**
     * Created once in onCreate; updateSettingList swaps its rows for whatever the presenter sends.
     */
    private SettingListAdapter mAdapter;
    /**
     * Created in onCreate, so every later callback relies on onCreate having run first.
     */
    private CameraSettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_setting_list);
        setTitle(R.string.ipc_settings_title);
        RecyclerView list = findViewById(R.id.rv_camera_setting);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingListAdapter(this);
        list.setAdapter(mAdapter);
        // The dp-list extra is tried first and the plain "devId" extra is the fallback, so either
        // launcher works; if both are missing, the presenter receives null.
        String devId = getIntent().getStringExtra(CameraDpListActivity.EXTRA_DEV_ID);
        mPresenter = new CameraSettingPresenter(this, this, devId != null ? devId : getIntent().getStringExtra("devId"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item uses its title string resource as its item id, so onOptionsItemSelected
        // matches on the same constants; the three ids must stay distinct.
        menu.add(0, R.string.ipc_cloud_title, 0, R.string.ipc_cloud_title);
        menu.add(0, R.string.ipc_album_title, 0, R.string.ipc_album_title);
        menu.add(0, R.string.ipc_multi_title, 0, R.string.ipc_multi_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read back from the presenter rather than the intent, so the id resolved in onCreate,
        // fallback included, is what the other pages get.
        String devId = mPresenter.getDevId();
        if (item.getItemId() == R.string.ipc_cloud_title) {
            startActivity(CameraCloudActivity.gotoCameraCloudActivity(this, devId));
        } else if (item.getItemId() == R.string.ipc_album_title) {
            startActivity(LocalPhotoOrVideoActivity.gotoLocalPhotoOrVideoActivity(this, devId));
        } else if (item.getItemId() == R.string.ipc_multi_title) {
            startActivity(CameraMutliPanelActivity.gotoCameraMutliPanelActivity(this, devId, null));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        if (item.getId().contains("://")) {
            mPresenter.onThirdSupportClick(item.getId());
        } else {
            mPresenter.onClick(item.getId());
        }
    }

    @Override
    public void onItemSwitch(IDisplayableItem item, boolean checked) {
        mPresenter.onSwitch(item.getId(), checked);
    }

    @Override
    public void showLoading() {
        ProgressUtil.showLoading(this, null);
    }

    @Override
    public void hideLoading() {
        ProgressUtil.hideLoading();
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
        mAdapter.setData(list);
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void exit(int resultCode) {
        // The result is set before finish so that the calling activity receives resultCode.
        setResult(resultCode);
        finish();
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.shortToast(this, resId);
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed finishes the activity, so the presenter sees the exit
        // first.
        mPresenter.exitNormal(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading indicator still open from showLoading before the presenter is
        // released.
        ProgressUtil.hideLoading();
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
