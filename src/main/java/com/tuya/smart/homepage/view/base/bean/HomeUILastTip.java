package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The footer row closing the home list.
 */
public class HomeUILastTip implements IHomeUIItem {
}
