/*
 * The two outcomes of an auth code request; errors give code, then message.
 */
package com.tuya.smart.google_flip.view;

public interface IGoogleFlipAuthView {
    void getGoogleFlipAuthCodeSuccess(String authCode);

    void getGoogleFlipAuthCodeError(String errorCode, String errorMsg);
}
