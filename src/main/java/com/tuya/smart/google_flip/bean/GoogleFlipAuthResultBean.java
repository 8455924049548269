package com.tuya.smart.google_flip.bean;

/**
 * Whether the Google assistant is linked to this account.
 */
public class GoogleFlipAuthResultBean {
    private boolean bind;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
