/*
 * Fetches and shows the code: onCreate builds GoogleFlipAuthPresenter and asks at once, and the
 * presenter reports back through one of the two view methods, which both write to the same text
 * view.
 */
package com.tuya.smart.google_flip.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.tuya.smart.google_flip.R;
import com.tuya.smart.google_flip.presenter.GoogleFlipAuthPresenter;
import com.tuya.smart.google_flip.view.IGoogleFlipAuthView;

/**
 * Shows the code to enter in the Google assistant to link this account.
 */
public class GoogleFlipAuthActivity extends AppCompatActivity implements IGoogleFlipAuthView {
    private GoogleFlipAuthPresenter mPresenter;
    private TextView mTvAuthCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_flip_activity_auth);
        // Found before the request goes out, since either result writes here.
        mTvAuthCode = findViewById(R.id.tv_auth_code);
        mPresenter = new GoogleFlipAuthPresenter(this, this);
        mPresenter.getAuthCode();
    }

    @Override
    public void getGoogleFlipAuthCodeSuccess(String authCode) {
        mTvAuthCode.setText(authCode);
    }

    @Override
    public void getGoogleFlipAuthCodeError(String errorCode, String errorMsg) {
        // The error message takes the code's place, so the page shows why no code came.
        mTvAuthCode.setText(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the page's end on to the presenter.
        mPresenter.onDestroy();
    }
}
