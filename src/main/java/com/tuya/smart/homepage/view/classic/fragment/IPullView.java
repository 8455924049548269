package com.tuya.smart.homepage.view.classic.fragment;

/**
 * A page whose content can be pulled down to refresh.
 */
public interface IPullView {
    boolean isPullDown();
}
