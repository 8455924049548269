/*
 * Home tab screen that shows the current home's devices and groups as room tabs and pages, under a
 * toolbar, a network tip, an update button and a dashboard head view. onCreateView finds the
 * views, builds the list manager, head view manager and room adapter, then creates a
 * HomePagePresenter with this fragment and gives it to both the manager and the adapter.
 * onViewCreated sets the head picture and starts the first load; from then on the IHomeListView
 * callbacks update the screen, and updateData feeds rooms and items to the room adapter.
 * Lifecycle, activity result and permission calls are forwarded to the presenter, and
 * onDestroyView releases what onCreateView built.
 */
package com.tuya.smart.homepage.view.classic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbarConfig;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.presenter.HomePagePresenter;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.base.view.NormalDpControlView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.classic.R;
import com.tuya.smart.homepage.view.classic.adapter.FamilyRoomDevAdapter;
import com.tuya.smart.homepage.view.classic.manager.HomeFamilyDeviceListManager;
import com.tuya.smart.homepage.view.classic.manager.HomeHeadViewManager;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.utils.ViewUtils;
import com.tuyasmart.stencil.app.AppUiSdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the current home's devices and groups by room, under a toolbar with the home's
 * name, the network tip and the dashboard. Pulling down reloads; reselecting a room's tab opens
 * that room's page.
 */
public class FamilyClassicDeviceListFragment extends Fragment implements IHomeListView, IPullView {
    /**
     * Route name UrlRouter opens when the family name is tapped while family management is shown.
     */
    private static final String FAMILY_MANAGE = "family_manage";

    private HomePagePresenter mPresenter;
    private HomeFamilyDeviceListManager mListManager;
    private HomeHeadViewManager mHeadViewManager;
    private FamilyRoomDevAdapter mRoomAdapter;
    private NormalDpControlView mDpControlView;
    /**
     * Last room list, indexed like the tabs; openRoomPage maps a reselected tab position to a room
     * through it.
     */
    private List<RoomUIBean> mRooms = new ArrayList<>();

    private Toolbar mToolbar;
    private TextView mTvFamilyName;
    private SimpleDraweeView mIvHead;
    private TextView mTvNetworkTip;
    private TextView mTvUpdate;
    private SwipeRefreshLayout mRefreshLayout;
    private View mHeadView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_classic_fragment_family_dev_list, container, false);
        mToolbar = view.findViewById(R.id.toolbar);
        mTvFamilyName = view.findViewById(R.id.tv_family_name);
        mIvHead = view.findViewById(R.id.iv_head);
        mTvNetworkTip = view.findViewById(R.id.tv_network_tip);
        mTvUpdate = view.findViewById(R.id.tv_update);
        mRefreshLayout = view.findViewById(R.id.srl_refresh);
        // Runs after the views are found, since it uses mToolbar and mIvHead.
        initToolbar();

        mListManager = new HomeFamilyDeviceListManager(getActivity(), this);
        ((FrameLayout) view.findViewById(R.id.fl_dev_list)).addView(mListManager.getContentView());
        mHeadViewManager = new HomeHeadViewManager(getActivity());
        // Inflated against the manager's head group without attaching, then added by the manager
        // in the next step.
        mHeadView = mHeadViewManager.getView(inflater, mListManager.getHeadViewGroup(), false);
        mListManager.addToHeadViewGroup(mHeadView);
        mRoomAdapter = new FamilyRoomDevAdapter(getActivity());
        mListManager.setRoomViewPagerAdapter(mRoomAdapter);
        ((PagerTab) view.findViewById(R.id.pager_sliding_tab)).setOnTabReselectedListener(new PagerTab.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                openRoomPage(position);
            }
        });

        // Created after the list manager and room adapter exist, then handed to both so their
        // pages can reach it.
        mPresenter = new HomePagePresenter(this, this);
        mListManager.setPresenter(mPresenter);
        mRoomAdapter.setPresenter(mPresenter);
        mDpControlView = new NormalDpControlView(getActivity());

        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // Pull to refresh starts only when the current page's list is at its top;
                // otherwise the gesture scrolls the list.
                return !mRoomAdapter.hasCurrentListOnTop(mListManager.getCurItemIndex());
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the list data, then notifies the presenter of the pull.
                mPresenter.requestListData();
                mPresenter.onNotifyPullRefresh();
            }
        });
        mTvNetworkTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onNetWorkErrorClick();
            }
        });
        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update button reruns the same first load that onViewCreated starts.
                mPresenter.requestListDataAtInit();
            }
        });
        return view;
    }

    private void initToolbar() {
        final TuyaHomeToolbarConfig config = TuyaHomeToolbar.getDefault().getConfig();
        // A menu id of 0 means none is configured, so nothing is inflated.
        if (config.getMenuLayoutId() != 0) {
            mToolbar.inflateMenu(config.getMenuLayoutId());
        }
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (config.getOnMenuClickCallback() != null) {
                    config.getOnMenuClickCallback().onMenuItemClick(item);
                }
                // Every menu item counts as handled, even with no callback configured.
                return true;
            }
        });
        // When only family management shows, the head picture is hidden and gets no click handler.
        if (config.showFamilyManageOnly()) {
            ViewUtils.setViewGone(mIvHead);
        } else {
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onHeaderClicked();
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUiSdkConfig.onFragmentViewCreated(this, view, mToolbar, 0);
        // The head picture is shown before the first data request goes out.
        updateHeadPic();
        mPresenter.requestListDataAtInit();
    }

    public HomePagePresenter getPresenter() {
        return mPresenter;
    }

    private void openRoomPage(int position) {
        // Positions outside mRooms, e.g. a tab reselected while mRooms is still empty, and the
        // all-devices tab open nothing.
        if (position < 0 || position >= mRooms.size() || mRooms.get(position).getId() == RoomUIBean.ID_ALL) {
            return;
        }
        RoomUIBean room = mRooms.get(position);
        // Back then closes the room page first.
        getFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        // Added on the child manager with a back stack entry, so Back pops the room page.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_room_page, RoomDeviceListFragment.newInstance(room.getId(), room.getName()))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes before the dp control view; onPause keeps the same order.
        mPresenter.onResume();
        mDpControlView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
        mDpControlView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases everything built in onCreateView.
        mDpControlView.onDestroy();
        mPresenter.onDestroy();
        mHeadViewManager.onDestroy();
        mRoomAdapter.onDestroy();
        mListManager.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isPullDown() {
        // True while the spinner shows, which includes loads started through loadStart, not only
        // pulls.
        return mRefreshLayout.isRefreshing();
    }

    private long getCurrentHomeId() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // 0 when no family service is registered, and that 0 is then passed to the dashboard
        // request as the home id.
        return familyService == null ? 0 : familyService.getCurrentHomeId();
    }

    /**
     * With more than one home, or a completed one, the name opens family management.
     */
    @Override
    public void updateToolbar(boolean showFamilyManager) {
        // The arrow is an end drawable shown only with family management; a null listener removes
        // the tap action from the name.
        mTvFamilyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, showFamilyManager ? R.drawable.homepage_family_arrow : 0, 0);
        mTvFamilyName.setOnClickListener(showFamilyManager ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), FAMILY_MANAGE));
            }
        } : null);
    }

    @Override
    public void updateDashboard(boolean show) {
        // Each time the dashboard is shown it requests data for the current home again.
        if (show) {
            ViewUtils.setViewVisible(mHeadView);
            mHeadViewManager.getData(getCurrentHomeId());
        } else {
            ViewUtils.setViewGone(mHeadView);
        }
    }

    @Override
    public void updateFamilyName(String name) {
        mTvFamilyName.setText(name);
    }

    @Override
    public void clearUICache() {
        // Empties the room list, the adapter and the manager's view cache before notifying, so the
        // tabs and pages redraw from nothing.
        mRooms.clear();
        mRoomAdapter.clear();
        mListManager.cleanViewCache();
        mRoomAdapter.notifyDataSetChanged();
        mListManager.notifyRoomDataChanged();
    }

    @Override
    public void loadStart() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void loadFinish() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFamilyUpdated() {
        // A family change refreshes only the dashboard data, without checking whether the
        // dashboard is visible.
        mHeadViewManager.getData(getCurrentHomeId());
    }

    @Override
    public void showNetWorkTipView(int resId) {
        mTvNetworkTip.setText(resId);
        ViewUtils.setViewVisible(mTvNetworkTip);
    }

    @Override
    public void hideNetWorkTipView() {
        ViewUtils.setViewGone(mTvNetworkTip);
    }

    @Override
    public void showUpdateBt(boolean show) {
        if (show) {
            ViewUtils.setViewVisible(mTvUpdate);
        } else {
            ViewUtils.setViewGone(mTvUpdate);
        }
    }

    @Override
    public void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        // Each update hides the empty view and shows the tabs, undoing updateNoneDataByError.
        mListManager.setEmptyViewVisiable(false);
        mListManager.setTabContainerVisible(true);
        // A copy, so later changes to the caller's list do not shift tab positions.
        mRooms = new ArrayList<>(rooms);
        // Returns whether the rooms changed; the tabs and pager are rebuilt only then, while items
        // and style go in on every update and the page contents are always notified.
        boolean roomChanged = mRoomAdapter.updateRoomUIData(rooms);
        mRoomAdapter.updateHomeUIBeanData(items, property.getStyle());
        if (roomChanged) {
            mRoomAdapter.notifyDataSetChanged();
            mListManager.notifyRoomDataChanged();
        }
        mRoomAdapter.notifyContentDataChanged();
    }

    @Override
    public void updateNoneDataByError() {
        // Shows only the empty view; tabs and pages keep their last state until updateData hides
        // it again.
        mListManager.setEmptyViewVisiable(true);
    }

    @Override
    public void updateHeadPic() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Falls back to the bundled default picture when there is no user or the user has no
        // picture url.
        if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
            mIvHead.setImageURI(user.getHeadPic());
        } else {
            mIvHead.setImageResource(R.drawable.homepage_default_head);
        }
    }
}
