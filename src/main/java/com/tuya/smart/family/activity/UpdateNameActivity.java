/*
 * Reads a title, a label, a starting value and a mode string "type" from the intent, then acts on
 * the trimmed text when save is tapped. Blank text only shows a toast. Two modes finish at once
 * and return the name in the result intent. add_room finishes only after the home SDK reports the
 * room created; on error it stays open and shows a toast.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;

/**
 * Asks for a name. By "type": add_room adds a room of that name to the "familybean" home and posts
 * UI update 10001; add_other_room returns it as "addRoomName" with result code 1002; otherwise it
 * is returned as "name".
 */
public class UpdateNameActivity extends AppCompatActivity {

    /**
     * A code of its own, so the caller can tell this result apart from RESULT_OK.
     */
    public static final int RESULT_ADD_OTHER_ROOM = 1002;

    private EditText mNameView;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_update_name);
        setTitle(getIntent().getStringExtra("title"));
        mType = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_name_label)).setText(getIntent().getStringExtra("update_name"));
        mNameView = findViewById(R.id.et_name);
        mNameView.setText(getIntent().getStringExtra("update_value"));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so "  Kitchen " is saved as "Kitchen" and all-space
                // input counts as empty.
                save(mNameView.getText().toString().trim());
            }
        });
    }

    private void save(final String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.shortToast(this, R.string.family_input_name);
            return;
        }
        if ("add_other_room".equals(mType)) {
            setResult(RESULT_ADD_OTHER_ROOM, new Intent().putExtra("addRoomName", name));
            finish();
        } else if ("add_room".equals(mType)) {
            // The home is read only in this mode; its homeId is used directly, so the intent must
            // carry "familybean" here.
            FamilyBean familyBean = (FamilyBean) getIntent().getSerializableExtra("familybean");
            TuyaHomeSdk.newHomeInstance(familyBean.getHomeId()).addRoom(name, new ITuyaResultCallback<RoomBean>() {
                @Override
                public void onSuccess(RoomBean result) {
                    // Other pages are told to reload before this page returns.
                    TuyaSdk.getEventBus().post(new UIUpdateEventModel(10001));
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    ToastUtil.shortToast(UpdateNameActivity.this, error);
                }
            });
        } else {
            setResult(RESULT_OK, new Intent().putExtra("name", name));
            finish();
        }
    }
}
