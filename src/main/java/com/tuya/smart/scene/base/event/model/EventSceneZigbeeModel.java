package com.tuya.smart.scene.base.event.model;

import java.util.ArrayList;

/**
 * Result of a Zigbee gateway scene operation for the device panel that asked for it.
 */
public class EventSceneZigbeeModel {
    private final int type;
    private final ArrayList data;

    public EventSceneZigbeeModel(int type, ArrayList data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public ArrayList getData() {
        return data;
    }
}
