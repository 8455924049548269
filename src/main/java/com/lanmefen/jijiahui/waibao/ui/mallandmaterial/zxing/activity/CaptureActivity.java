/*
 * A screen where a material code is typed by hand and confirmed. It opens MaterialDetailActivity
 * with that code plus the customer account and room id this screen was launched with. When a
 * result arrives for request 289 with result code 290, it hands the same result and data to its
 * own caller and closes.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.MaterialDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

/**
 * Scans a material's code for a customer's room. The camera is a device this build does not
 * drive: the code is entered here, and the scanned material opens as a scan entry in
 * MaterialDetailActivity. Once the material is added (result 290) this screen closes too.
 */
public class CaptureActivity extends XActivity {
    private static final String CUSTOMER_ACCOUNT = "customerAccount";
    private static final String ROOM_INFO_ID = "roomInfoId";
    private EditText mCode;

    /**
     * The two ids travel as string extras and are read back each time a code is confirmed.
     */
    public static void launch(Activity activity, String customerAccount, String roomInfoId) {
        Router.newIntent(activity).to(CaptureActivity.class)
                .putString(CUSTOMER_ACCOUNT, customerAccount)
                .putString(ROOM_INFO_ID, roomInfoId)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public Object newP() {
        // No presenter; all work happens in this activity.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setTitleBar(context, "扫一扫", R.mipmap.back_lock);
        MyUtils.backClick(context);
        mCode = (EditText) findViewById(R.id.capture_code);
        findViewById(R.id.capture_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a code of only spaces counts as empty and gets the toast.
                String code = mCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    MyUtils.showToast(context, "请输入物料编码");
                    return;
                }
                // This screen stays open underneath, so the user can come back and enter another
                // code.
                MaterialDetailActivity.launch(context, code, getIntent().getStringExtra(CUSTOMER_ACCOUNT),
                        null, false, null, getIntent().getStringExtra(ROOM_INFO_ID));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 289 && resultCode == 290) {
            // Passes the detail screen's intent on unchanged, so the caller receives the same
            // result data.
            setResult(290, data);
            finish();
        }
    }
}
