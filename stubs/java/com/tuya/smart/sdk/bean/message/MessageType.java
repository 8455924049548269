// Stand-in for the smart-home SDK's message-center kinds (msgType 1, 2, 3 in the cloud).
package com.tuya.smart.sdk.bean.message;

public enum MessageType {
    MSG_REPORT(1), MSG_FAMILY(2), MSG_NOTIFY(3);

    private final int mType;

    MessageType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
