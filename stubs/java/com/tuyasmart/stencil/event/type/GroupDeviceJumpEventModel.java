// Stand-in for the smart-home SDK's "open this group" event.
package com.tuyasmart.stencil.event.type;

public class GroupDeviceJumpEventModel {
    private final long mGroupId;

    public GroupDeviceJumpEventModel(long groupId) {
        mGroupId = groupId;
    }

    public long getGroupId() {
        return mGroupId;
    }
}
