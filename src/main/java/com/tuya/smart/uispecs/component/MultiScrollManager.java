package com.tuya.smart.uispecs.component;

/**
 * Scroll manager of a pager whose pages hold their own scrolling lists.
 */
public class MultiScrollManager implements IScrollManager {
    private final ScrollViewPager mViewPager;

    public MultiScrollManager(ScrollViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void setScrollEnable(boolean enable) {
        mViewPager.setScrollEnable(enable);
    }
}
