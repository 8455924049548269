package com.tuya.smart.homepage.view.bean;

/**
 * Display style of the home device list: one card per row, or a two-column grid.
 */
public enum Style {
    TYPE_FEW,
    TYPE_MULTI
}
