package com.tuya.smart.family.bean;

/**
 * What an entry of a home's order is: a device or a group.
 */
public enum BizParentTypeEnum {
    DEVICE(1),
    GROUP(2);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
