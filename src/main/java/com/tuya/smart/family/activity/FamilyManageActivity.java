/*
 * Lists the user's homes and lets the presenter open one's settings, add one, or save the order
 * shown. Each row shows the home's name with either a waiting-to-join note or its address. The
 * list is loaded again whenever a started screen returns, so changes made there show up.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.adapter.FamilyListAdapter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.presenter.FamilyManagePresenter;
import com.tuya.smart.family.view.IFamilyManageView;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/**
 * The user's homes: open one's settings, add one, and keep them in a chosen order.
 */
public class FamilyManageActivity extends AppCompatActivity implements IFamilyManageView {

    private FamilyManagePresenter mPresenter;
    private FamilyListAdapter<FamilyBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_manage);
        setTitle(R.string.family_manage);
        mAdapter = new FamilyListAdapter<FamilyBean>(true) {
            @Override
            protected String getTitle(FamilyBean item) {
                return item.getFamilyName();
            }

            @Override
            protected String getSubTitle(FamilyBean item) {
                // Status 1 shows the waiting note instead of the address; any other status shows
                // the address.
                return item.getFamilyStatus() == 1 ? getString(R.string.family_waiting_join) : item.getAddress();
            }
        };
        ListView listView = findViewById(R.id.lv_family);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.gotoFamilySetting(mAdapter.getItem(position));
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addFamily();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loading indicator is shown, then the presenter saves the adapter's current
                // order.
                ProgressUtil.showLoading(FamilyManageActivity.this, "");
                mPresenter.saveFamily(mAdapter.getData());
            }
        });
        mPresenter = new FamilyManagePresenter(this, this);
        mPresenter.getFamilyData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code.
        mPresenter.getFamilyData();
    }

    @Override
    public void updateData(List<FamilyBean> list) {
        mAdapter.setData(list);
    }

    @Override
    public void saveSuc() {
        ToastUtil.shortToast(this, R.string.family_save_success);
    }

    @Override
    public void saveFail(String error, String errorCode) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
