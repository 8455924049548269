// Stand-in for the Tencent IM SDK's V2TIMSDKConfig: settings handed to initSDK.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
