package com.tuya.smart.google_flip.bean;

/**
 * A code that lets the Google assistant link to this account.
 */
public class GoogleFlipAuthCodeBean {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
