// Stand-in for the smart-home framework's router screen: the action "com.tuya.smart.action.router"
// opens the route of the "url" extra, with the "params" bundle as its extras.
package com.tuya.smart.api.router;

import android.app.Activity;
import android.os.Bundle;

public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UrlRouter.execute(UrlRouter.makeBuilder(this, getIntent().getStringExtra("url"),
                getIntent().getBundleExtra("params")));
        finish();
    }
}
