// Stand-in for the smart-home SDK's home facade: the managers over the in-memory cloud.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.TuyaUser;

public class TuyaHomeSdk {
    private static final TuyaUser USER = new TuyaUser();

    public static TuyaUser getUserInstance() {
        return USER;
    }
}
