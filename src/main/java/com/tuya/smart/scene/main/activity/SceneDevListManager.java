/*
 * Inflates a scene device-list layout, finds its ScrollViewPager and wraps that pager in a
 * MultiScrollManager. Callers then attach a SceneRoomAdapter, which also resets the pager to page
 * 0, and may supply a PagerTab whose indicator is refreshed when room data changes. The activity
 * is held only through a weak reference, and onDestroy clears it.
 */
package com.tuya.smart.scene.main.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneRoomAdapter;
import com.tuya.smart.uispecs.component.IScrollManager;
import com.tuya.smart.uispecs.component.MultiScrollManager;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;

public class SceneDevListManager {
    private WeakReference<Activity> activityWeakReference;
    protected View mContentView;

    private ScrollViewPager mViewPager;
    private PagerTab mPagerTab;
    //滑动管理器
    private IScrollManager mIScrollManager;

    public SceneDevListManager(Activity activity) {
        activityWeakReference = new WeakReference<Activity>(activity);
        // The activity is read back right after being stored, so it is still alive here. The
        // layout and pager ids come from protected getters called from this constructor, so
        // subclasses can override them.
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(getLayoutResId(), (ViewGroup) null);
        mViewPager = (ScrollViewPager) mContentView.findViewById(getViewPagerResId());
        // Keeps up to four pages on each side of the current one alive, so switching rooms does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mIScrollManager = new MultiScrollManager(mViewPager);
    }
    public ScrollViewPager getViewPager() {
        return mViewPager;
    }

    public void setPagerTab(PagerTab mPagerTab) {
        this.mPagerTab = mPagerTab;
    }

    protected int getLayoutResId() {
        return R.layout.scene_activity_family_dev_list;
    }

    protected int getViewPagerResId() {
        return R.id.viewpager;
    }

    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public void setRoomViewPagerAdapter(SceneRoomAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // Runs after the adapter is set so that page 0 exists to jump to.
        setCurrentItemFirst();
    }

    public void notifyRoomDataChanged(){
        // With no tab set, there is nothing to refresh.
        if (mPagerTab != null){
            mPagerTab.updateIndicator();
        }
    }

    public int getCurItemIndex() {
        return mViewPager.getCurrentItem();
    }
    public void setCurrentItemFirst(){
        mViewPager.setCurrentItem(0);
    }

}
