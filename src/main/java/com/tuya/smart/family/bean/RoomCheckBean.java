package com.tuya.smart.family.bean;

/**
 * A room name offered when a home is created or edited, and whether it is chosen.
 */
public class RoomCheckBean {
    public String name;
    public boolean sel;
}
