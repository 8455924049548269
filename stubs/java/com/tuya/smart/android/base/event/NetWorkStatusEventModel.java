// Stand-in for the smart-home SDK's network status event.
package com.tuya.smart.android.base.event;

public class NetWorkStatusEventModel {
    private final boolean mAvailable;

    public NetWorkStatusEventModel(boolean available) {
        mAvailable = available;
    }

    public boolean isAvailable() {
        return mAvailable;
    }
}
