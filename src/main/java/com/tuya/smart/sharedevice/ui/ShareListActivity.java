/*
 * Lists every share relation of the user in one list. onResume asks for the sent relations and
 * only then for the received ones. Only when both succeed are the three parallel lists rebuilt and
 * the adapter notified. A click passes the row's member id and relation type to
 * ShareSentDevsActivity.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The share relations: the users the "homeId" home's devices are shared with (else the current
 * home's), then the users who share devices with this user; a click opens the relation.
 */
public class ShareListActivity extends AppCompatActivity {

    /** The relation type of devices shared with this user, as ShareSentDevsPresenter reads it. */
    private static final int TYPE_RECEIVED = 101;
    /**
     * Passed for rows of users the home's devices are shared with. ShareSentDevsActivity shows its
     * add button for any type other than 101.
     */
    private static final int TYPE_SENT = 100;

    /**
     * mRelations, mTypes and mNames grow together in add(), so one index picks a row's relation,
     * type and label.
     */
    private final List<SharedUserInfoBean> mRelations = new ArrayList<>();
    private final List<Integer> mTypes = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private long mHomeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_list);
        setTitle(R.string.share_devices);
        // Without a "homeId" extra (0), the current home is used, or 0 when no family service
        // exists.
        mHomeId = getIntent().getLongExtra("homeId", 0);
        if (mHomeId == 0) {
            AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            mHomeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        }
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        ListView listView = findViewById(R.id.lv_relations);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShareListActivity.this, ShareSentDevsActivity.class);
                intent.putExtra("intent_share_relation_id", mRelations.get(position).getMemberId());
                intent.putExtra("intent_share_type", mTypes.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reflects changes made in the relation screen.
        TuyaHomeSdk.getDeviceShareInstance().queryUserShareList(mHomeId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(final List<SharedUserInfoBean> sent) {
                TuyaHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                    @Override
                    public void onSuccess(List<SharedUserInfoBean> received) {
                        // Cleared only here, after both queries succeed. A failed query leaves the
                        // previous rows in place with a toast.
                        mRelations.clear();
                        mTypes.clear();
                        mNames.clear();
                        // Sent rows come first, then received ones, and the click handler relies
                        // on this same order.
                        add(sent, TYPE_SENT, R.string.share_sent);
                        add(received, TYPE_RECEIVED, R.string.share_received);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(ShareListActivity.this, error);
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(ShareListActivity.this, error);
            }
        });
    }

    private void add(List<SharedUserInfoBean> relations, int type, int label) {
        for (SharedUserInfoBean relation : relations) {
            mRelations.add(relation);
            mTypes.add(type);
            // The remark name takes precedence over the account name. With an empty remark and
            // user name "user01", the row reads label, two spaces, "user01".
            String name = TextUtils.isEmpty(relation.getRemarkName()) ? relation.getUserName() : relation.getRemarkName();
            mNames.add(getString(label) + "  " + name);
        }
    }
}
