// Stand-in for the Tencent IM SDK's V2TIMSDKListener: connection events; callers override what they need.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {

    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
