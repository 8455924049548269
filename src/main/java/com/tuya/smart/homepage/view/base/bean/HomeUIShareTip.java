package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The header row above the devices shared with the user.
 */
public class HomeUIShareTip implements IHomeUIItem {
}
