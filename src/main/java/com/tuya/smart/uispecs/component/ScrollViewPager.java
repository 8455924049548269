/*
 * Lets the owner switch paging by touch on and off. While mScrollEnable is false, both touch entry
 * points return false before the pager sees the event, so no drag ever starts.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off.
 */
public class ScrollViewPager extends ViewPager {
    private boolean mScrollEnable = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the short-circuit skips super, so the pager never steals the gesture and
        // every touch goes on to the page's own views.
        return mScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the event is not consumed and super is not called, so the pager gets
        // nothing to page with.
        return mScrollEnable && super.onTouchEvent(ev);
    }
}
