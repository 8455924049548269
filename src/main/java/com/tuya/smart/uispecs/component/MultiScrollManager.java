package com.tuya.smart.uispecs.component;

/**
 * Scroll handling of a ScrollViewPager whose pages are lists.
 */
public class MultiScrollManager implements IScrollManager {
    private final ScrollViewPager mViewPager;

    public MultiScrollManager(ScrollViewPager viewPager) {
        mViewPager = viewPager;
    }
}
