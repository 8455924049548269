package com.tuya.smart.homepage.event.type;

/**
 * Posted when the home's device warnings changed.
 */
public class WarnUpdateEventModel {
}
