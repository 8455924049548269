/*
 * Builds a WebView in code as the whole content view, turns on JavaScript, and loads the launching
 * intent's url extra.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;

/**
 * 网页：打开 "url" 指定的页面（合同、服务条款、电子签约），页内跳转留在本页
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript is off by default in a WebView, so pages that need it require this.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
