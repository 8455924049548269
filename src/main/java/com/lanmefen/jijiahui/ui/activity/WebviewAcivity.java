/*
 * Shows one of three fixed web pages in a WebView, chosen by the int extra "type": 0 privacy
 * policy, 1 user agreement, 2 customer-support chat. JavaScript is enabled and every followed link
 * loads inside the same view.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;

public class WebviewAcivity extends BaseActivity {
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
        findViewById(R.id.head_back).setOnClickListener(v->finish());
        webview = findViewById(R.id.webview);
        title = findViewById(R.id.title);
        webview.getSettings().setJavaScriptEnabled(true);
        // A missing extra defaults to 0, the privacy policy; any value other than 0 to 2 leaves
        // the title unchanged and url null.
        int extra = getIntent().getIntExtra("type", 0);
        String url = null;
        if (extra==0) {
            title.setText("隐私政策");
            url = "http://www.vendor.example/app/privacy_policy.html";
        }else if(extra==1){
            title.setText("用户协议");
            url = "http://www.vendor.example/app/user_agreement.html";
        }else if(extra==2){
            title.setText("示例品牌客服");
            url = "https://support.vendor.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID";
        }
        webview.loadUrl(url);

        webview.setWebViewClient(new  WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
