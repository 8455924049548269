package com.tuya.smart.uispecs.component;

/**
 * Scroll handling of a paged view of lists.
 */
public interface IScrollManager {
}
