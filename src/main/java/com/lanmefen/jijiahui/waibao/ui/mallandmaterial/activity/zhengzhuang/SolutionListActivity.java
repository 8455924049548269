/*
 * Loads a list for one room and lets the user pick an entry, then returns a result to the screen
 * that started it. initData reads the room id, name and area from the launching intent, binds the
 * views, attaches a new SolutionListAdapter and asks the SolutionListP object from getP() for the
 * list. That object later calls back getSolutionList with the response. A pick goes out through
 * postSelectSolution(int, String), and its reply arrives in postSelectSolution(BaseResponse).
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.zhengzhuang.SolutionListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionListInfo;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang.SolutionListP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.SmartScrollView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class SolutionListActivity extends XActivity<SolutionListP> {

    private SmartScrollView mSmartScrollView;
    private RefreshLayout mRefreshLayout;
    private CustomListView mRecyclerLayout;

    private SimpleListAdapter adapter;
    private String erpUrl;

    /**
     * Filled from intent extras in initData; roomInfoId and totalArea fall back to -1 when the
     * extra is absent, and all three are sent unchanged with a selection.
     */
    private int roomInfoId;
    private String roomInfoName;
    private float totalArea;
    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, "整裝方案列表", R.mipmap.back_lock);
        MyUtils.backClick(context);
        erpUrl = UserInfoUtil.getErpUrl();
        roomInfoId = getIntent().getIntExtra("roomInfoId", -1);
        roomInfoName = getIntent().getStringExtra("roomInfoName");
        totalArea = getIntent().getFloatExtra("totalArea", -1);
        // Views must be found before the adapter is attached, and the adapter attached before
        // refreshList, because getSolutionList writes into the adapter field and would hit null
        // otherwise.
        findView();
        setListener();
        initAdapter();
        refreshList();
    }

    private void refreshList() {
        getP().getSolutionList(erpUrl);
    }

    private void initAdapter() {
        mRecyclerLayout.setAdapter(getAdapter());
    }

    private SimpleListAdapter getAdapter() {
        adapter = new SolutionListAdapter(context);
        return adapter;
    }

    private void setListener() {
    }

    /**
     * Fixes the list to the summed height of its rows plus 5 pixels; the cast needs the list's
     * parent to be a LinearLayout, or a ClassCastException is thrown. Example: three rows of 40 px
     * give 120, so the height becomes 125; an empty adapter gives 5.
     */
    private void resetListHeight() {
        int height = getListViewHeightBasedOnChildrenx(mRecyclerLayout);
        System.out.println("height = " + height);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerLayout.getLayoutParams();
        layoutParams.height = height + 5;
        mRecyclerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Inflates each row fresh with no recycled view, measures it unconstrained and sums the
     * heights, ignoring dividers and padding. With no adapter it returns the list's current
     * layout-param height unchanged.
     */
    public int getListViewHeightBasedOnChildrenx(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return listView.getLayoutParams().height;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    private void findView() {
        mSmartScrollView = findViewById(R.id.smartScrollView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerLayout = findViewById(R.id.recyclerLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_solution_list;
    }

    @Override
    public SolutionListP newP() {
        return new SolutionListP();
    }

    /**
     * Only code 0 with non-null data replaces the rows; otherwise the server message is toasted
     * and the old rows stay. Either way the height is recomputed afterwards, so it fits whatever
     * rows are now shown.
     */
    public void getSolutionList(BaseResponse<List<SolutionListInfo>> solutionListInfoList) {
        List<SolutionListInfo> data = solutionListInfoList.getData();
        if (solutionListInfoList.getCode() == 0 && data != null) {
            adapter.setData(data);
        } else {
            MyUtils.showToast(context, solutionListInfoList.getMsg());
        }
        setRefreshState();
        resetListHeight();
    }

    /**
     * Queues a scroll of the outer scroll view back to the top 3000 ms later on the UI thread;
     * each call queues another.
     */
    public void setRefreshState() {
        mSmartScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSmartScrollView.scrollTo(0, 0);
            }
        }, 3000);
    }

    /**
     * Starts this screen for a result with request code 289. totalArea is a boxed Float that is
     * unboxed for putFloat, so passing null throws NullPointerException.
     */
    public static void launch(Activity activity, int roomInfoId, String roomInfoName, Float totalArea) {
        Router.newIntent(activity)
                .to(SolutionListActivity.class)
                .requestCode(289)
                .putInt("roomInfoId", roomInfoId)
                .putString("roomInfoName", roomInfoName)
                .putFloat("totalArea", totalArea)
                .anim(R.anim.move_right_in_activity,R.anim.move_left_out_activity)
                .launch();
    }

    /**
     * Sends the choice with the room data captured in initData, plus the ERP URL and phone read at
     * call time.
     */
    public void postSelectSolution(int pkgInfoId, String solitonName) {
        getP().postSelectSolution(UserInfoUtil.getErpUrl(), pkgInfoId, roomInfoId, roomInfoName, UserInfoUtil.getPhone(), totalArea, solitonName);
    }

    /**
     * On code 0 with non-null data, toasts the data as text, returns result 290 and closes, which
     * is the pair ZhengzhuangActivity.onActivityResult checks; otherwise only the message shows
     * and the screen stays open.
     */
    public void postSelectSolution(BaseResponse<Object> response) {
        if (response.getCode() == 0 && response.getData() != null) {
            MyUtils.showToast(context, String.valueOf(response.getData()));
            setResult(290, new Intent());
            finish();
        } else {
            MyUtils.showToast(context, response.getMsg());
        }
    }
}
