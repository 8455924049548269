/*
 * Hosts the booking list: sets the title and the back arrow, then places one ZzOrderFragment in
 * the container.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang.ZzOrderFragment;

/**
 * 整装预约: the customer's whole-house decoration bookings.
 */
public class ZzOrderActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_order);
        ((TextView) findViewById(R.id.title)).setText("整装预约");
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ZzOrderFragment.newInstance())
                    .commit();
        }
    }
}
