/*
 * Opens a screen that only hosts DesignerFragment in its fragment container and has no presenter.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer;

import android.app.Activity;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.designer.DesignerFragment;

public class DesignerHomeActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Adds the fragment only on first creation; a restored one is kept otherwise.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, DesignerFragment.getInstance())
                    .commit();
        }
    }

    /**
     * Unlike the detail screens, launch records no caller and passes no extras; it still uses
     * request code 289 and the slide animation.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(DesignerHomeActivity.class)
                .requestCode(289)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_designer_home;
    }

    @Override
    public Object newP() {
        // Returns null because this screen has no presenter; initData uses only the fragment
        // manager.
        return null;
    }
}
