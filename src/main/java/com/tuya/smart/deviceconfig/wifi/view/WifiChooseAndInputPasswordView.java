/*
 * Compound view that inflates its layout into itself and exposes two children. Clicks on the
 * network-name text are forwarded as a request to choose another network. After each edit, the
 * password field's whole text goes to a listener. Callers turn password entry off for open
 * networks.
 */
package com.tuya.smart.deviceconfig.wifi.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.R;

/**
 * The network to pair the device on (a tap asks to choose another) and its password.
 */
public class WifiChooseAndInputPasswordView extends LinearLayout {

    public interface OnChangeWifiListener {
        void onChangeWifi();
    }

    public interface OnPasswordChangeListener {
        void onPasswordChange(String password);
    }

    private final TextView mTvSsid;
    private final EditText mEtPassword;

    public WifiChooseAndInputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.config_view_wifi_choose_input, this);
        mTvSsid = findViewById(R.id.tv_wifi_ssid);
        mEtPassword = findViewById(R.id.et_wifi_password);
    }

    public String getSsid() {
        return mTvSsid.getText().toString();
    }

    public void setSsid(String ssid) {
        mTvSsid.setText(ssid);
    }

    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    public void setPassword(String password) {
        mEtPassword.setText(password);
    }

    /**
     * Each call replaces the earlier click listener on the name text.
     */
    public void setOnChangeWifiListener(final OnChangeWifiListener listener) {
        mTvSsid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChangeWifi();
            }
        });
    }

    /**
     * Each call adds another watcher, so earlier listeners keep receiving changes; setPassword
     * also triggers them because it changes the text.
     */
    public void setOnPasswordChangeListener(final OnPasswordChangeListener listener) {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole current text, not just the edited range.
                listener.onPasswordChange(s.toString());
            }
        });
    }

    /** Disabled, the password can't be typed (an open network needs none). */
    @Override
    public void setEnabled(boolean enabled) {
        // Of the children, only the password field is switched; the name text keeps its own
        // enabled state.
        super.setEnabled(enabled);
        mEtPassword.setEnabled(enabled);
    }

    /**
     * The same as setEnabled(false), which also marks this layout itself as disabled.
     */
    public void disableInputPassword() {
        setEnabled(false);
    }

    public void enableInputPassword() {
        setEnabled(true);
    }
}
