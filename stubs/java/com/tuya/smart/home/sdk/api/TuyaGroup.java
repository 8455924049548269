// Stand-in for the smart-home SDK's group instance: sends dps to every device of one group.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaGroup {
    private final long mGroupId;

    public TuyaGroup(long groupId) {
        mGroupId = groupId;
    }

    public void publishDps(String dps, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().publishGroupDps(mGroupId, dps);
            return null;
        }, callback);
    }

    public void renameGroup(String name, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().renameGroup(mGroupId, name);
            return null;
        }, callback);
    }

    public void dismissGroup(IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().dismissGroup(mGroupId);
            return null;
        }, callback);
    }

    /**
     * Empty in this stub, which holds no listener to free; the SDK's onDestroy releases the group
     * instance.
     */
    public void onDestroy() {
    }
}
