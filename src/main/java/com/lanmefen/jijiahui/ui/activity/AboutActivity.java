/*
 * Builds the about screen: sets the layout, wires the back arrow to finish, and fills the title
 * and the version line from the build's version name.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanmefen.jijiahui.BuildConfig;
import com.lanmefen.jijiahui.R;

//关于
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText("关于");
        ((TextView) findViewById(R.id.version)).setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
