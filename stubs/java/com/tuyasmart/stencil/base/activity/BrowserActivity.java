// Stand-in for the smart-home SDK's web page screen: shows the "Uri" extra in a WebView.
package com.tuyasmart.stencil.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (getIntent().getStringExtra("title") != null) {
            setTitle(getIntent().getStringExtra("title"));
        }
        String uri = getIntent().getStringExtra("Uri");
        if (uri != null) {
            webView.loadUrl(uri);
        }
    }
}
