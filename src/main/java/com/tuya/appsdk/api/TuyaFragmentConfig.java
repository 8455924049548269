/*
 * Integer ids for the three tab fragments, passed to Builder.showBackIconFragments to choose which
 * tabs show a back arrow.
 */
package com.tuya.appsdk.api;

/**
 * 显示后退箭头的 fragment 列表
 */
public final class TuyaFragmentConfig {
    public static final int TAB_FRAGMENT_HOME = 18;
    public static final int TAB_FRAGMENT_SCENE = 19;
    public static final int TAB_FRAGMENT_PERSONAL = 20;
}
