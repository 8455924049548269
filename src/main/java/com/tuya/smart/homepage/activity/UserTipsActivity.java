/*
 * Shows a notice from its intent extras: title, content and optional button text, with one button
 * that only closes the page.
 */
package com.tuya.smart.homepage.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.smart.homepage.R;

/**
 * A notice for the user: its title, its content and a button that closes it.
 */
public class UserTipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, as the views below are looked up in it.
        setContentView(R.layout.homepage_activity_user_tips);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("notice title"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("Uri"));
        Button button = findViewById(R.id.btn_confirm);
        String buttonText = getIntent().getStringExtra("notice button text");
        // Empty or absent button text keeps the layout's own label.
        if (!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set before closing.
                finish();
            }
        });
    }
}
