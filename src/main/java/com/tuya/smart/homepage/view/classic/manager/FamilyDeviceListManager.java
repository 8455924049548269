/*
 * Builds a paged room device list: the constructor inflates a subclass-chosen layout, finds its
 * ScrollViewPager and PagerTab by subclass-supplied ids, and logs statistics events on each page
 * selection. Callers then hand in a BaseRoomDevAdapter through setRoomViewPagerAdapter, which
 * wires the tab to the pager. The other public methods read or change the pager page and toggle
 * view visibility. The Activity is held only weakly, and onDestroy drops that reference.
 */
package com.tuya.smart.homepage.view.classic.manager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.homepage.utils.StatUtil;
import com.tuya.smart.homepage.view.classic.adapter.BaseRoomDevAdapter;
import com.tuya.smart.uispecs.component.IScrollManager;
import com.tuya.smart.uispecs.component.MultiScrollManager;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.utils.ViewUtils;

import java.lang.ref.WeakReference;

public abstract class FamilyDeviceListManager {

    private ScrollViewPager mViewPager;
    protected View mContentView;
    private WeakReference<Activity> activityWeakReference;
    private IScrollManager mIScrollManager;
    private PagerTab mSlidingTab;

    /**
     * The three abstract getters run here, inside the super constructor, before any subclass field
     * is assigned, so implementations must return constants rather than read instance state.
     */
    public FamilyDeviceListManager(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
        mContentView = LayoutInflater.from(this.activityWeakReference.get())
                .inflate(getLayoutResId(), null);
        mViewPager = mContentView.findViewById(getViewPagerResId());
        mIScrollManager = new MultiScrollManager(mViewPager);
        mSlidingTab = mContentView.findViewById(getPagerSlidingTabResId());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 logs one extra event before the event that every selection
                // logs, so a switch to page 0 records two events.
                if (position == 0) {
                    StatUtil.setStatEvent("4NO8ufDvZKwToTYY2AogA");
                }
                StatUtil.setStatEvent("4u8FFj1aelqnwLIfBsDts");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    protected abstract int getLayoutResId();

    protected abstract int getViewPagerResId();

    protected abstract int getPagerSlidingTabResId();

    /**
     * Only clears the weak Activity reference; views and listeners stay attached. A second call
     * does nothing, because the reference is set to null after the first.
     */
    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * The tab is bound after the adapter is set so that it reads the new pages, and the pager is
     * then reset to page 0.
     */
    public void setRoomViewPagerAdapter(BaseRoomDevAdapter adapter) {
        mViewPager.setAdapter(adapter);
        mSlidingTab.setViewPager(mViewPager);
        setCurrentItemFirst();
    }

    /**
     * 清除切换时缓存的界面
     */
    public void cleanViewCache() {
        mViewPager.removeAllViews();
    }

    public void notifyRoomDataChanged() {
        mSlidingTab.updateIndicator();
    }

    public int getCurItemIndex() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItemFirst() {
        mViewPager.setCurrentItem(0);
    }

    /**
     * Only View.VISIBLE shows the content; INVISIBLE and GONE both make it gone.
     */
    public void setVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            ViewUtils.setViewVisible(mContentView);
        } else {
            ViewUtils.setViewGone(mContentView);
        }
    }

    public void setPagerTabVisible(boolean visible){
        if(mSlidingTab != null){
            if(visible){
                ViewUtils.setViewVisible(mSlidingTab);
            }else {
                ViewUtils.setViewGone(mSlidingTab);
            }
        }
    }
}
