/*
 * Plain screen for the package layout that slides in from the bottom when opened and slides out to
 * the bottom when finished.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.os.Bundle;

import com.lanmefen.jijiahui.R;

public class ZzPackageActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_package);
    }

    @Override
    public void finish() {
        // Set before super.finish() so the closing transition uses the bottom-out animation.
        overridePendingTransition(0, R.anim.bottom_out);
        super.finish();
    }
}
