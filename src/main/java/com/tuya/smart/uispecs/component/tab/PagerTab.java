/*
 * Builds a horizontal, scrollable row of text tabs, one per page of the attached ViewPager's
 * adapter. Each tab takes its title from getPageTitle. A page-change listener on the pager calls
 * select, which restyles the tabs and scrolls the current one into view. Tab clicks go back
 * through the pager, so tabs and pages stay in step however the page changes. updateIndicator has
 * to be called again whenever the adapter's pages change.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip with one tab per page of a ViewPager, titled by the pager's adapter. Tapping a
 * tab shows its page; tapping the tab of the page already shown reports a reselection.
 */
public class PagerTab extends HorizontalScrollView {
    /**
     * Text colour of the selected tab, which is also bold; the others use COLOR_NORMAL.
     */
    private static final int COLOR_SELECTED = 0xFF1A1A1A;
    private static final int COLOR_NORMAL = 0xFF8A8A8A;
    private static final int TEXT_SIZE_SP = 15;
    private static final int TAB_PADDING_DP = 12;

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /**
     * The only child of this scroll view; each child of the container is one tab TextView, in page
     * order.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private OnTabReselectedListener mReselectedListener;

    /**
     * Fires on swipes as well as on setCurrentItem, so the highlight always follows the pager.
     */
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its width, so when the tabs are wider than the strip it scrolls.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Detaches from the old pager so it no longer moves this strip's highlight.
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        // viewPager must not be null, since the listener is added to it right away.
        mViewPager.addOnPageChangeListener(mPageListener);
        // The tabs are built from the adapter as it is now; with no adapter the strip stays empty
        // until updateIndicator is called again.
        updateIndicator();
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mReselectedListener = listener;
    }

    /**
     * Builds the tabs again from the pager's current pages.
     */
    public void updateIndicator() {
        // The old tabs are removed first, so calling this twice does not add duplicates.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_PADDING_DP, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each tab's click listener captures its own position through this final copy.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab of the page already shown does not move the pager; it only
                    // reports a reselection, if a listener is set.
                    if (mViewPager.getCurrentItem() == position) {
                        if (mReselectedListener != null) {
                            mReselectedListener.onTabReselected(position);
                        }
                    } else {
                        // The listener on the pager then calls select, so the click handler does
                        // not restyle the tabs itself.
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Highlights the pager's current page in the new tabs, as no page change event fires here.
        select(mViewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // A position outside the tabs still clears every highlight but skips scrolling. A valid
        // one scrolls the strip so that tab's left edge is at the start.
        if (position >= 0 && position < mTabsContainer.getChildCount()) {
            smoothScrollTo(mTabsContainer.getChildAt(position).getLeft(), 0);
        }
    }
}
