/*
 * Specializes the device list for the classic home page: it supplies the layout, pager and tab
 * ids, then finds the header, tool row, room-settings button, tab container, shadow line and
 * empty-state views. Tapping the room-settings button opens a FuncPopWindowManager menu whose item
 * clicks are routed to the HomePagePresenter, so setPresenter must be called before that button is
 * used. The remaining methods toggle those views, and showing the empty state also switches off
 * the shadow line and tab container.
 */
package com.tuya.smart.homepage.view.classic.manager;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tuya.smart.homepage.presenter.HomePagePresenter;
import com.tuya.smart.homepage.utils.StatUtil;
import com.tuya.smart.homepage.view.classic.R;
import com.tuya.smart.homepage.view.classic.fragment.IPullView;
import com.tuya.smart.utils.ViewUtils;

public class HomeFamilyDeviceListManager extends FamilyDeviceListManager {

    private LinearLayout mLinearLayoutTools;

    private LinearLayout mEmptyRoomView;
    private AppBarLayout mAppBarLayout;
    private IPullView mParentPullView;
    private View mVRoomSet;
    private View mLineShadow;
    private FuncPopWindowManager mFuncPopWindowManager;

    private RelativeLayout mRlTabContainer;

    private HomePagePresenter mPresenter;

    /**
     * Each menu item carries an int tag: 0 calls onShiftStyle, 1 calls onClientOrderClick and 2
     * calls onRoomManagerClick, while any other tag just closes the menu. The tag must be an
     * Integer, since the cast unboxes it. With no presenter set, the click does nothing but still
     * closes the menu.
     */
    private View.OnClickListener mOnCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch ((int) v.getTag()) {
                case 0:
                    if (mPresenter != null) {
                        mPresenter.onShiftStyle();
                    }
                    break;
                case 1:
                    if (mPresenter != null) {
                        mPresenter.onClientOrderClick();
                    }
                    break;
                case 2:
                    if (mPresenter != null) {
                        mPresenter.onRoomManagerClick();
                    }
                    break;
            }
            if (mFuncPopWindowManager != null) {
                mFuncPopWindowManager.hide();
            }
        }
    };


    /**
     * The base constructor has already inflated the layout into mContentView, so the ids looked up
     * here resolve against that layout.
     */
    public HomeFamilyDeviceListManager(Activity activity, IPullView iPullView) {
        super(activity);
        mParentPullView = iPullView;
        mAppBarLayout = mContentView.findViewById(R.id.abl_header);
        mLinearLayoutTools = mContentView.findViewById(R.id.ll_tools);
        mVRoomSet = mContentView.findViewById(R.id.iv_room_set);
        mRlTabContainer = mContentView.findViewById(R.id.rl_tab_container);
        mLineShadow = mContentView.findViewById(R.id.line_shadow);
        mFuncPopWindowManager = new FuncPopWindowManager(activity, mOnCLickListener);

        mVRoomSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.setStatEvent("3cfa25e20fc51de6a614d2dca99441b6");
                // While the parent view is being pulled down, the tap only logs the event and
                // opens no menu.
                if (mParentPullView.isPullDown()) {
                    return;
                }
                // Role and style are read from the presenter on each tap, so the menu reflects the
                // current home.
                mFuncPopWindowManager.updateHomeRole(mPresenter.getCurrentHomeRole());
                mFuncPopWindowManager.show(mVRoomSet, mPresenter.getCurStyle());
            }
        });
        mEmptyRoomView = mContentView.findViewById(R.id.ll_empty_view);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.homepage_classic_layout_family_dev_list;
    }

    @Override
    protected int getViewPagerResId() {
        return R.id.viewpager;
    }

    @Override
    protected int getPagerSlidingTabResId() {
        return R.id.pager_sliding_tab;
    }

    public void setPresenter(HomePagePresenter presenter) {
        mPresenter = presenter;
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    /**
     * 添加View到头部
     */
    public void addToHeadViewGroup(View view) {
        // The tool row is made visible on each add; nothing here hides it again or removes the
        // added views.
        mLinearLayoutTools.setVisibility(View.VISIBLE);
        mLinearLayoutTools.addView(view);
    }

    public LinearLayout getHeadViewGroup() {
        return mLinearLayoutTools;
    }

    public void setRoomSetVisible(boolean visible){
        if(mVRoomSet != null){
            if(visible){
                ViewUtils.setViewVisible(mVRoomSet);
            }else{
                ViewUtils.setViewGone(mVRoomSet);
            }
        }
    }

    public void setTabContainerVisible(boolean visible){
        if(mRlTabContainer != null){
            if(visible){
                ViewUtils.setViewVisible(mRlTabContainer);
            }else{
                ViewUtils.setViewGone(mRlTabContainer);
            }
        }
    }

    /**
     * 设置空白提示的显示隐藏
     */
    public void setEmptyViewVisiable(boolean visiable){
        // Showing the empty view hides the shadow line and the tab container. Hiding it brings the
        // shadow line back but leaves the tab container as it was. Nothing happens if the layout
        // has no ll_empty_view.
        if (mEmptyRoomView != null) {
            setLineShadowVisiable(!visiable);
            if (visiable) {
                setTabContainerVisible(false);
                ViewUtils.setViewVisible(mEmptyRoomView);
            } else {
                ViewUtils.setViewGone(mEmptyRoomView);
            }
        }
    }

    private void setAppBarLayoutVisiable(boolean visiable) {
        if (mAppBarLayout != null) {
            if (visiable) {
                ViewUtils.setViewVisible(mAppBarLayout);
            } else {
                ViewUtils.setViewGone(mAppBarLayout);
            }
        }
    }

    private void setLineShadowVisiable(boolean visiable) {
        if (mLineShadow != null) {
            if (visiable) {
                ViewUtils.setViewVisible(mLineShadow);
            } else {
                ViewUtils.setViewGone(mLineShadow);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
