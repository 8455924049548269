package com.tuya.smart.homepage.view.bean;

/**
 * One row of the home device list: a device or group item, or one of the tip rows.
 */
public interface IHomeUIItem {
}
