/*
 * Shows the current family's scenes in two tabs, manual and automation, plus a horizontal strip of
 * recommended scenes. Every user action is forwarded to SceneListPresenter, which calls back
 * through the ISceneListView methods. updateSceneList and updateaRecommendList refill the
 * fragment's own lists from SceneDataModelManager and then notify the adapters. Row clicks carry
 * the row position in the view's tag, which indexes the list behind that adapter. Editing and
 * switching check isAdmin first and show the no-permission dialog otherwise.
 */
package com.tuya.smart.scene.ui.fagment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.main.adapter.DevManualAndSmartAdapter;
import com.tuya.smart.scene.main.presenter.RecommandPresenter;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.app.AppUiSdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's scenes: manual scenes (tap to run) and automations (switch on or off), the
 * recommended ones, and adding and sorting.
 */
public class HouseSceneFragment extends Fragment implements ISceneListView {
    private static final int MENU_ADD = 1;
    private static final int MENU_GUIDE = 2;
    private static final int MENU_SORT = 3;
    /**
     * 定时开启：一小时
     */
    private static final int ENABLE_TIME = 3600;

    /**
     * Listeners set in onCreateView call it, so it must exist before any of them fire. It is
     * created in onViewCreated and released in onDestroyView.
     */
    private SceneListPresenter mPresenter;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRvManual;
    private RecyclerView mRvSmart;
    private View mRecommendLayout;
    private TextView mTvEmpty;
    /**
     * These lists are final and only refilled in place, so each adapter keeps the list it was
     * built with, and tag positions index straight into them.
     */
    private final List<SmartSceneBean> mManual = new ArrayList<>();
    private final List<SmartSceneBean> mSmart = new ArrayList<>();
    private final List<SmartSceneBean> mRecommend = new ArrayList<>();
    private DevManualAndSmartAdapter mManualAdapter;
    private DevManualAndSmartAdapter mSmartAdapter;
    private DevManualAndSmartAdapter mRecommendAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_fragment_house, container, false);
        mToolbar = view.findViewById(R.id.toolbar);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
        mRvManual = view.findViewById(R.id.rv_manual);
        mRvSmart = view.findViewById(R.id.rv_smart);
        mRecommendLayout = view.findViewById(R.id.ll_recommend);
        mTvEmpty = view.findViewById(R.id.tv_empty);

        mToolbar.setTitle(R.string.scene_title);
        // Add shows on the bar itself; guide and sort sit in the overflow menu.
        mToolbar.getMenu().add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.scene_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.getMenu().add(Menu.NONE, MENU_GUIDE, Menu.NONE, R.string.scene_create_smart).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mToolbar.getMenu().add(Menu.NONE, MENU_SORT, Menu.NONE, R.string.scene_sort).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == MENU_ADD) {
                    // The selected tab position is passed on: 0 for manual, 1 for automation.
                    mPresenter.addScene(mTabLayout.getSelectedTabPosition());
                } else if (item.getItemId() == MENU_GUIDE) {
                    mPresenter.createSmart();
                } else {
                    mPresenter.showSortScene(mTabLayout.getSelectedTabPosition());
                }
                return true;
            }
        });

        // Tabs are added in this order, so throughout the fragment position 0 is manual and
        // position 1 is automation.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.scene_manual));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.scene_smart));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateVisibility();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh asks for a refreshed list, as the first load does.
                mPresenter.getSceneListNeedRefresh(true);
            }
        });
        initLists(view);
        return view;
    }

    private void initLists(View view) {
        mManualAdapter = new DevManualAndSmartAdapter(getActivity(), mManual, DevManualAndSmartAdapter.TYPE_MANUAL);
        mManualAdapter.setOnPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin flag goes along with the run request; unlike editing, running is not
                // blocked here for non-admins.
                mPresenter.execute(mManual.get((int) v.getTag()), isAdmin());
            }
        });
        mManualAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdmin()) {
                    mPresenter.gotoEditManualScene(mManual.get((int) v.getTag()));
                } else {
                    showNoPermissionDialog();
                }
            }
        });
        // Manual scenes and automations are both laid out two per row.
        mRvManual.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvManual.setAdapter(mManualAdapter);

        mSmartAdapter = new DevManualAndSmartAdapter(getActivity(), mSmart, DevManualAndSmartAdapter.TYPE_SMART);
        // For automations the roles swap: the page click opens the editor and the other click
        // toggles the switch.
        mSmartAdapter.setOnPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdmin()) {
                    mPresenter.gotoEditSmartScene(mSmart.get((int) v.getTag()));
                } else {
                    showNoPermissionDialog();
                }
            }
        });
        mSmartAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSmart((int) v.getTag());
            }
        });
        mRvSmart.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvSmart.setAdapter(mSmartAdapter);

        // Recommended rows reuse the manual row type. Both clicks open the detail screen, with the
        // scene type taken from the bean's isManual flag.
        mRecommendAdapter = new DevManualAndSmartAdapter(getActivity(), mRecommend, DevManualAndSmartAdapter.TYPE_MANUAL);
        View.OnClickListener recommendListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartSceneBean bean = mRecommend.get((int) v.getTag());
                mPresenter.gotoRecommandDetailActivity(bean, bean.isManual() ? RecommandPresenter.SCENE_TYPE_MAUNAL : RecommandPresenter.SCENE_TYPE_SMART);
            }
        };
        mRecommendAdapter.setOnPageClickListener(recommendListener);
        mRecommendAdapter.setOnClickListener(recommendListener);
        RecyclerView rvRecommend = view.findViewById(R.id.rv_recommend);
        // Recommendations scroll sideways in a single row.
        rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvRecommend.setAdapter(mRecommendAdapter);
    }

    /**
     * Turning an automation off is at once; turning it on asks whether for good or for an hour.
     */
    private void switchSmart(final int position) {
        if (!isAdmin()) {
            showNoPermissionDialog();
            return;
        }
        final SmartSceneBean bean = mSmart.get(position);
        // The bean's flag changes before the request is sent. The row is redrawn with
        // ACTION_SMART_SWITCH_TURN as the change payload instead of a full rebind.
        if (bean.isEnabled()) {
            bean.setEnabled(false);
            mPresenter.switchSmartClick(bean);
            mSmartAdapter.notifyItemChanged(position, DevManualAndSmartAdapter.ACTION_SMART_SWITCH_TURN);
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(bean.getName())
                .setItems(new String[]{getString(R.string.scene_enable_always), getString(R.string.scene_enable_one_hour)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bean.setEnabled(true);
                                // Item 0 is the always entry; item 1 is the timed entry, which
                                // uses ENABLE_TIME. Dismissing the dialog without a choice leaves
                                // the bean disabled and the row unchanged.
                                if (which == 0) {
                                    mPresenter.switchSmartClick(bean);
                                } else {
                                    mPresenter.switchSmartWithTime(bean, ENABLE_TIME);
                                }
                                mSmartAdapter.notifyItemChanged(position, DevManualAndSmartAdapter.ACTION_SMART_SWITCH_TURN);
                            }
                        })
                .show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is handed to the app UI config before the presenter loads anything.
        AppUiSdkConfig.onFragmentViewCreated(this, view, mToolbar, 0);
        // Loads in this order: family title, the scene list with refresh, recommendations, then
        // default backgrounds.
        mPresenter = new SceneListPresenter(getActivity(), this);
        mPresenter.updateFamilyName();
        mPresenter.getSceneListNeedRefresh(true);
        mPresenter.getRecommendSceneList();
        mPresenter.requestDefaultBgs();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, and a recreated view gets a new one from
        // onViewCreated.
        mPresenter.onDestroy();
    }

    private boolean isAdmin() {
        // A home id of 0 means there is no current family. That case and a missing home bean both
        // count as not admin, so both deny editing and switching.
        HomeBean homeBean = SceneUtil.getHomeId() == 0 ? null : TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        return homeBean != null && homeBean.isAdmin();
    }

    private void updateVisibility() {
        // Any position other than 1 counts as the manual tab, including -1 when no tab is
        // selected. The empty text follows the list of the tab shown.
        boolean manualTab = mTabLayout.getSelectedTabPosition() != 1;
        mRvManual.setVisibility(manualTab ? View.VISIBLE : View.GONE);
        mRvSmart.setVisibility(manualTab ? View.GONE : View.VISIBLE);
        mTvEmpty.setVisibility((manualTab ? mManual : mSmart).isEmpty() ? View.VISIBLE : View.GONE);
        mTvEmpty.setText(manualTab ? R.string.scene_manual_empty : R.string.scene_smart_empty);
    }

    @Override
    public void updateFamilyName(String name) {
        // An empty or null name falls back to the default scene title.
        mToolbar.setTitle(TextUtils.isEmpty(name) ? getString(R.string.scene_title) : name);
    }

    @Override
    public void isShowFaimlyTitle(boolean show) {
        // Only false acts here; true leaves whatever title is already set.
        if (!show) {
            mToolbar.setTitle(R.string.scene_title);
        }
    }

    @Override
    public void checkDefaultSceneTip() {
        // updateVisibility shows or hides the empty-list tip for the current tab.
        updateVisibility();
    }

    @Override
    public void loadStart() {
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void loadFinish() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void updateSceneList() {
        // The lists are refilled in place, not replaced, because the adapters were built around
        // these list objects.
        mManual.clear();
        mManual.addAll(SceneDataModelManager.getInstance().getManualSceneBeans());
        mSmart.clear();
        mSmart.addAll(SceneDataModelManager.getInstance().getSmartSceneBeans());
        mManualAdapter.notifyDataSetChanged();
        mSmartAdapter.notifyDataSetChanged();
        updateVisibility();
    }

    @Override
    public void updateaRecommendList() {
        mRecommend.clear();
        mRecommend.addAll(SceneDataModelManager.getInstance().getRecommendSceneBeans());
        mRecommendAdapter.notifyDataSetChanged();
        // The recommendation strip is hidden while there is nothing to recommend.
        mRecommendLayout.setVisibility(mRecommend.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void removeScene(SceneMenuBean bean) {
        // Each list is walked backwards so removing an index does not shift the next one still to
        // check. Every entry with a matching id is removed, duplicates included, and
        // TextUtils.equals also matches two null ids.
        for (List<SmartSceneBean> list : new List[]{mManual, mSmart, mRecommend}) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(list.get(i).getId(), bean.getId())) {
                    list.remove(i);
                }
            }
        }
        mManualAdapter.notifyDataSetChanged();
        mSmartAdapter.notifyDataSetChanged();
        mRecommendAdapter.notifyDataSetChanged();
        updateVisibility();
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.shortToast(getActivity(), resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.shortToast(getActivity(), msg);
    }

    /**
     * A recommended scene was turned down: the tip, and the list without it.
     */
    @Override
    public void showAnimTip(String tip) {
        ToastUtil.shortToast(getActivity(), tip);
        updateaRecommendList();
    }

    /**
     * More recommendations were asked for: the recommended list is reloaded.
     */
    @Override
    public void setFirstRecommand(boolean first) {
        // False does nothing.
        if (first) {
            mPresenter.getRecommendSceneList();
        }
    }

    @Override
    public void updateFail(String error) {
        ToastUtil.shortToast(getActivity(), error);
        // switchSmart changes a bean's flag before its request. After a failure, the list is
        // requested again instead of that flag being undone here.
        mPresenter.getSceneList();
    }

    @Override
    public void showNoPermissionDialog() {
        FamilyDialogUtils.showConfirmDialog(getActivity(), getString(R.string.ty_member_not_operate),
                getString(R.string.ty_contact_manager), getString(R.string.got_it), null);
    }

    @Override
    public void showExecuteDialog(SmartSceneBean bean) {
        // No dialog is built here; the presenter is asked to show the execute screen for the bean.
        mPresenter.showExecuteActivity(bean);
    }

    @Override
    public void switchTabByPos(int pos, boolean smooth) {
        // A position with no tab gives null and nothing changes. Selecting a different tab fires
        // onTabSelected, which updates visibility; reselecting the current tab does nothing here.
        TabLayout.Tab tab = mTabLayout.getTabAt(pos);
        if (tab != null) {
            tab.select();
        }
    }
}
