package com.tuya.smart.uispecs.component;

/**
 * Decides whether the paged lists may be swiped.
 */
public interface IScrollManager {
    void setScrollEnable(boolean enable);
}
