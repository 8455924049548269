/*
 * Displays pushed content by loading the "url" intent extra in a WebView titled 推送内容 ("pushed
 * content"), with JavaScript enabled. Links tapped inside the page also open in the same view.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;

//推送内容页
public class PushActivity extends BaseActivity {
    private WebView webview;
    private TextView title;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init();
    }


    @SuppressLint("JavaChineseString")
    private void init() {
        findViewById(R.id.head_back).setOnClickListener((View v) -> {
            finish();
        });

        webview = (WebView) findViewById(R.id.webview);
        title=(TextView)findViewById(R.id.title);
        title.setText("推送内容");

        WebSettings webSettings = webview.getSettings();
        // JavaScript is switched on before loadUrl, so the first page already runs its scripts.
        webSettings.setJavaScriptEnabled(true);

        String stringExtra=getIntent().getStringExtra("url");
        webview.loadUrl(stringExtra);

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return true;
            }
        });

    }
}
