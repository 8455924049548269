package com.tuya.smart.homepage.view.bean;

/**
 * A device or group shown on a room page of the home list.
 */
public interface IDevUIBean {
}
