/*
 * A ViewPager whose swipe paging can be switched off. After setCanScroll(false), both touch hooks
 * return false, so touches are neither intercepted nor handled by the pager.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that can be kept from turning pages by swiping.
 */
public class AddFaceItemViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes until told not to.
     */
    private boolean mCanScroll = true;

    public AddFaceItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the pager never calls super here and leaves every touch to its
        // children.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
