/*
 * Screen showing the Alexa link state from intent extras: "title" sets the title, "type" picks the
 * case, and "skill" names the bound skill. When not bound, it offers the cached link page as a
 * tappable link.
 */
package com.tuya.social.amazon.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.social.amazon.model.AlexaUrlCache;
import com.tuya.test.service.amazon_login.R;

/**
 * The Alexa link page: the skill the account is bound to ("bind_status_true"), or the way to
 * the link page the cloud gave ("goto_link").
 */
public class AmazonBindResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_amazon_bind_result);
        setTitle(getIntent().getStringExtra("title"));
        TextView status = findViewById(R.id.tv_bind_status);
        TextView link = findViewById(R.id.tv_bind_link);
        if ("bind_status_true".equals(getIntent().getStringExtra("type"))) {
            status.setText(getString(R.string.social_alexa_bound, getIntent().getStringExtra("skill")));
            link.setVisibility(View.GONE);
        } else {
            status.setText(R.string.social_alexa_not_bound);
            final String url = AlexaUrlCache.getAlexaUrl();
            // The link shows only when a page is cached; the url is read once, at creation, so a
            // later save is not picked up here.
            link.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the page to whichever app handles ACTION_VIEW for it, such as a
                    // browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
    }
}
