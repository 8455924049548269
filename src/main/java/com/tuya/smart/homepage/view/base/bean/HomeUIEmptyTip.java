package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The row shown instead of items when a room or home has no devices.
 */
public class HomeUIEmptyTip implements IHomeUIItem {
}
