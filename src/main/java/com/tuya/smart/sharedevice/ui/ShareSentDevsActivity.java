/*
 * Shows one share relation and forwards each user action to ShareSentDevsPresenter. The presenter
 * is built last in onCreate, after the views it calls back into, and fetches data on every
 * onResume. Results come back through updateShareDevsList and setSharedUserInfo. The names stored
 * by setSharedUserInfo become the starting value for a rename.
 */
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.sharedevice.presenter.ShareSentDevsPresenter;
import com.tuya.smart.sharedevice.view.ISelectShareDevsDetailsView;

import java.util.List;

/**
 * One share relation ("intent_share_relation_id"; "intent_share_type" 101 for devices shared with
 * the user): the other user's name and the name given them, and the devices; a device is removed
 * from the share by a click, and the user's own shares take more devices.
 */
public class ShareSentDevsActivity extends AppCompatActivity implements ISelectShareDevsDetailsView {

    private ShareSentDevsPresenter mPresenter;
    private TextView mNameView;
    private TextView mRemarkView;
    private ListView mDevicesView;
    /**
     * Start empty rather than null, so a rename before the data arrives passes an empty string.
     */
    private String mDisplayName = "";
    private String mRemarkName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_sent_devs);
        setTitle(R.string.share_devices);
        mNameView = findViewById(R.id.tv_user_name);
        mRemarkView = findViewById(R.id.tv_remark);
        mDevicesView = findViewById(R.id.lv_devices);
        mRemarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the rename from the current remark, or from the display name when there
                // is no remark.
                mPresenter.rename(TextUtils.isEmpty(mRemarkName) ? mDisplayName : mRemarkName);
            }
        });
        View addView = findViewById(R.id.btn_add);
        // Hidden for received relations (101), since devices cannot be added to a share received
        // from someone else.
        addView.setVisibility(getIntent().getIntExtra("intent_share_type", -1) == 101 ? View.GONE : View.VISIBLE);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoAddShareDeviceActivity();
            }
        });
        mPresenter = new ShareSentDevsPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, for example after devices were added in
        // AddShareDevicesActivity.
        mPresenter.getData();
    }

    @Override
    public void updateShareDevsList(final List<SharedDevicesInfoBean> list) {
        // A new adapter is made for every result list, and the click listener below reads the same
        // list, so positions match.
        mDevicesView.setAdapter(new ArrayAdapter<SharedDevicesInfoBean>(this, R.layout.share_item_device, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are; both text views are reset below.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.share_item_device, parent, false);
                SharedDevicesInfoBean bean = getItem(position);
                ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
                ((TextView) view.findViewById(R.id.tv_belong)).setText(bean.getBelongHomeName() + " " + bean.getBelongRoomName());
                return view;
            }
        });
        mDevicesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onDeviceItemClick(list.get(position));
            }
        });
    }

    @Override
    public void setSharedUserInfo(String displayName, String remarkName) {
        mDisplayName = displayName;
        mRemarkName = remarkName;
        mNameView.setText(displayName);
        // The label and two spaces come before the remark, which may be empty.
        mRemarkView.setText(getString(R.string.share_remark_name) + "  " + remarkName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the screen is gone.
        mPresenter.onDestroy();
    }
}
