/*
 * Shows the user's orders in one container and picks the fragment by role. Any non-null role other
 * than the customer code gets a designer order fragment, and a null or customer role gets
 * OrderFragment.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.Constants;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private FragmentTransaction transaction;
    private OrderFragment orderFragment;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        showMicroDecorationOrder();
    }

    private void showMicroDecorationOrder() {
        transaction = getSupportFragmentManager().beginTransaction();
        // 员工（非客户角色）看到的是设计师订单
        String role = UserInfoUtil.getUserRole();
        // A null role falls through to the customer path. The constant is turned into text with
        // String.valueOf because the stored role is a String.
        if (role != null && !role.equals(String.valueOf(Constants.ROLE_CUSTOMER_CODE))) {
            // The designer fragment is added without keeping a reference, and the return skips the
            // customer branch and its separate commit.
            transaction.add(R.id.fragment_container, new DesignerOrderFragment()).commit();
            return;
        }
        // onCreate is the only caller, so orderFragment is null here and the fragment is added.
        if (orderFragment == null) {
            orderFragment = new OrderFragment();
            transaction.add(R.id.fragment_container, orderFragment);
        } else {
            transaction.show(orderFragment);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
