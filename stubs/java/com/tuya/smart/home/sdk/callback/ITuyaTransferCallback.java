// Stand-in for the smart-home SDK's transfer-channel connection callback.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaTransferCallback {
    void onConnectSuccess();

    void onConnectError(String code, String error);
}
