// Stand-in for the smart-home framework's router screen (action "com.tuya.smart.action.router"): opens the "url" extra with the "params" bundle.
package com.tuya.smart.api.router;

import android.app.Activity;
import android.os.Bundle;

public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra("params");
        UrlRouter.execute(UrlRouter.makeBuilder(this, getIntent().getStringExtra("url"), params != null ? params : new Bundle()));
        finish();
    }
}
