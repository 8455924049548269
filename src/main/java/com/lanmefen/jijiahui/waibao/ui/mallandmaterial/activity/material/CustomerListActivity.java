/*
 * Hosts a CustomerListFragment, created with an empty string argument, inside fragment_container.
 * launch opens it with slide animations, and no presenter is used because newP returns null.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material;

import android.app.Activity;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material.CustomerListFragment;

/**
 * 客户列表
 */

public class CustomerListActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, CustomerListFragment.newInstance(""))
                    .commit();
        }
    }


    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(CustomerListActivity.class)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_list;
    }

    @Override
    public Object newP() {
        return null;
    }
}
