/*
 * Shows the signed-in user's collected items as five tabs: goods, studios, designers, articles and
 * cases, each with its own list adapter and detail screen. Tabs are built at runtime, and checking
 * one sets the type, rebuilds the adapter and layout manager, and asks the list to refresh. Paging
 * state (type, pageIndex, pageSize) lives in fields that loadData passes to the presenter, and the
 * presenter reports back through showData or showError. onResume reloads page one for whichever
 * tab is current.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.CaseDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.StudioDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.ArticleDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.collect.DesignerListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.collect.GoodsListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.collect.StudioListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall.ArticleListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall.WorksListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BasePage;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.MyCollectP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StateView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends XActivity<MyCollectP>{

    private RadioGroup mTabGroup;
    private List<String> mTabList;

    private XRecyclerContentLayout mRecyclerLayout;
    private final String STUDIO_TYPE = "studio";
    private final String DESIGNER_TYPE = "designer";
    private final String ARTICLE_TYPE = "article";
    private final String GOODS_TYPE = "goods";
    /**
     * Each of these type strings is sent to the presenter as the collection category, and it also
     * selects the adapter, the layout and the detail screen to open on click.
     */
    private final String WORKS_TYPE = "works";   //案例
    /**
     * Starts as goods so that a load before any tab is checked still has a valid category; the
     * first tab is also goods.
     */
    private String type = GOODS_TYPE;
    private SimpleRecAdapter adapter;
    StateView errorView;
    /**
     * Page size and the threshold used in showData: a page with fewer than 20 rows ends paging.
     */
    private int pageSize = 20;
    /**
     * One-based page number, reset to 1 on refresh and resume, raised on load-more and lowered
     * again by showError.
     */
    private int pageIndex;
    private String userId;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_my_collect), R.mipmap.back_lock);
        MyUtils.backClick(context);
        userId = UserInfoUtil.getUserId();
        // Views must be found before the listener and the tabs use them.
        findView();
        // The listener has to be attached before setTabList, because addview clicks the first tab,
        // and that click is what first builds the adapter.
        initListener();
        setTabList();
    }

    private void initListener() {
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Walks every tab, so the checked one turns red and loads while all others go back
                // to gray.
                for (int j = 0; j < group.getChildCount(); j++) {
                    // Child ids were set to their index in setRaidBtnAttribute, so checkedId and j
                    // refer to the same tab.
                    if (group.getChildAt(j).getId() == checkedId) {
                        ((RadioButton) group.getChildAt(j)).setTextColor(ContextCompat.getColor(context, R.color.redF84F4F));
                        getAdapterType(j);
                        initAdapter();
                        refreshList();
                    }else{
                        ((RadioButton) group.getChildAt(j)).setTextColor(ContextCompat.getColor(context, R.color.gray7C7C7C));
                    }

                }

            }
        });
    }

    private void findView() {
        mTabGroup = context.findViewById(R.id.tabGroup);
        mRecyclerLayout = context.findViewById(R.id.recyclerLayout);
    }
    /**
     * Maps a tab position to a type by comparing its label with the same string resources
     * setTabList used. For example, index 2 holds txt_designer, so the type becomes designer. A
     * label matching none of them leaves type unchanged.
     */
    private void getAdapterType(int checkIndex){
        if(mTabList.size() >= checkIndex){
            if(getString(R.string.txt_goods).equals(mTabList.get(checkIndex))){
                type = GOODS_TYPE;
            }else if(getString(R.string.txt_studio).equals(mTabList.get(checkIndex))){
                type = STUDIO_TYPE;
            }else if(getString(R.string.txt_designer).equals(mTabList.get(checkIndex))){
                type = DESIGNER_TYPE;
            }else if(getString(R.string.txt_article).equals(mTabList.get(checkIndex))){
                type = ARTICLE_TYPE;
            }else if(getString(R.string.txt_works).equals(mTabList.get(checkIndex))){
                type = WORKS_TYPE;
            }
        }
    }
    /**
     * The order added here is the tab order and the index that getAdapterType resolves.
     */
    private void setTabList(){
        mTabList = new ArrayList<>();
        mTabList.add(getString(R.string.txt_goods));
        mTabList.add(getString(R.string.txt_studio));
        mTabList.add(getString(R.string.txt_designer));
        mTabList.add(getString(R.string.txt_article));
        mTabList.add(getString(R.string.txt_works));
        addview(mTabGroup);

    }
    public void addview(RadioGroup mTabGroup) {
        //动态创建RadioButton，加入到RadioGroup
        int i = 0;
        for (String item : mTabList) {
            RadioButton rbtn = new RadioButton(context);
            //设置RadioButton的属性
            setRaidBtnAttribute(rbtn, item, i);
            //这里要先添加，再设置属性，加入时的属性直接显示默认属性
            mTabGroup.addView(rbtn);
            // The cast holds because setRaidBtnAttribute already gave the button
            // RadioGroup.LayoutParams.
            RadioGroup.LayoutParams mParams = (RadioGroup.LayoutParams) rbtn.getLayoutParams();
            mParams.setMargins(0, 0, 0, 0);
            // Weight 1 on all five tabs splits the group width evenly between them.
            mParams.weight = 1.0f;
            rbtn.setLayoutParams(mParams);
            i++;
        }

        // Clicking the first tab checks it, which fires the change listener and so loads the goods
        // list on screen entry.
        if (mTabGroup.getChildCount() > 0) {
            RadioButton rb = (RadioButton) mTabGroup.getChildAt(0);
            rb.performClick();
        }

    }
    private void setRaidBtnAttribute(RadioButton rb, String textString, int index) {
        if (rb == null) {
            return;
        }
        rb.setBackgroundResource(R.drawable.check_states_red);
        rb.setTextColor(ContextCompat.getColor(context,R.color.gray7C7C7C));
        rb.setButtonDrawable(new ColorDrawable(0));
        rb.setTextSize(15);
        // The id equals the tab index, which the checked-change listener relies on to find the
        // tab.
        rb.setId(index);
        rb.setText(textString);
        rb.setGravity(Gravity.CENTER);
        rb.setButtonDrawable(null);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
        rb.setLayoutParams(lp);
    }
    public void refreshList(){
        // Delegates to the recycler view's refresh, which is expected to reach the onRefresh
        // callback set in initAdapter.
        mRecyclerLayout.getRecyclerView().refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts at page one on every resume, so items collected or uncollected on a detail
        // screen show up on return.
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        getP().getMyCollectList(type, userId, pageIndex, pageSize);
    }

    private void initAdapter() {
        // Goods, studios and designers appear in a two-column grid, while articles and cases use a
        // single vertical list.
        if(type.equals(GOODS_TYPE) || type.equals(STUDIO_TYPE) || type.equals(DESIGNER_TYPE)){
            mRecyclerLayout.getRecyclerView().gridLayoutManager(context, 2);
        }else if(type.equals(ARTICLE_TYPE) || type.equals(WORKS_TYPE)){
            mRecyclerLayout.getRecyclerView().verticalLayoutManager(context);
        }
        // A fresh adapter is installed on every tab switch, so rows from the previous tab are
        // discarded.
        mRecyclerLayout.getRecyclerView().setAdapter(getAdapter());

        mRecyclerLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(int page) {
                // Advances before loading. If the request fails, showError undoes this step.
                pageIndex ++;
                loadData();
            }
        });
        // The error view is created once and reused across tab switches.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        mRecyclerLayout.errorView(errorView);
        mRecyclerLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        mRecyclerLayout.getRecyclerView().useDefLoadMoreView();
    }
    /**
     * Stores the new adapter in the field as well as returning it, because showData writes into
     * that field.
     */
    private SimpleRecAdapter getAdapter() {
        if(type.equals(GOODS_TYPE)){
            adapter = new GoodsListAdapter(context);
        }else if(type.equals(STUDIO_TYPE)){
            adapter = new StudioListAdapter(context);
        }else if(type.equals(DESIGNER_TYPE)){
            adapter = new DesignerListAdapter(context);
        }else if(type.equals(ARTICLE_TYPE)){
            adapter = new ArticleListAdapter(context);
        }else if(type.equals(WORKS_TYPE)){
            adapter = new WorksListAdapter(context);
        }
        if(adapter == null)return null;
        adapter.setRecItemClick(new RecyclerItemCallback<CollectListModel, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, CollectListModel model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Reads the type field at click time. Since the adapter is rebuilt with each tab
                // switch, it matches the tab the row came from.
                if (type.equals(GOODS_TYPE)) {
                    SharedPref.getInstance(context).putString("partType","商品");
                    // The detail screen takes an int flag: 1 when the item hides its price,
                    // otherwise 0.
                    int isKick = model.isHidePrice() ? 1 : 0;
                    GoodsDetailsActivity.launch(context,model.getGoods_code(),isKick);
                } else if (type.equals(STUDIO_TYPE)) {
                    StudioDetailActivity.launch(context, model.getStudio_id());
                } else if (type.equals(DESIGNER_TYPE)) {
                    DesignerDetailActivity.launch(context, model.getDesigner_id());
                } else if (type.equals(ARTICLE_TYPE)) {
                    ArticleDetailsActivity.launch(context, model.getArticle_id());
                } else if (type.equals(WORKS_TYPE)) {
                    CaseDetailActivity.launch(context, model.getWork_id());
                }
            }
        });

        return adapter;
    }

    @Override
    public MyCollectP newP() {
        return new MyCollectP();
    }
    public static void launch(Activity activity) {
        // Opens with request code 0x121 and a slide-in transition, so the caller can match the
        // result in onActivityResult.
        Router.newIntent(activity)
                .to(MyCollectActivity.class)
                .requestCode(0x121)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        // Rolls back a failed load-more so the next attempt requests the same page again. For
        // example, a failure on page 3 leaves pageIndex at 2, and the next onLoadMore asks for 3
        // again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        setRefreshState();
    }

    public void showData(BaseResponse<BasePage<CollectListModel>> response) {
        if(adapter == null)return;
        BasePage<CollectListModel> data = response.getData();
        // A non-zero code only shows the server message. Processing continues, so whatever data
        // came back is still displayed.
        if (response.getCode() != 0) {
            MyUtils.showToast(context, response.getMsg());
        }

        // A missing payload is handled as an empty page, so the list and the empty state still
        // update.
        if (data == null) {
            data = new BasePage<>();
        }
        List<CollectListModel> list = data.getList();
        // Later pages append and page one replaces. For example, page 2 with 20 rows is added
        // after the first 20 and keeps load-more open with a next page of 3. Page 2 with 7 rows
        // passes 2 as the last page, so paging stops.
        if (pageIndex > 1) {
            adapter.addData(list);
        } else {
            adapter.setData(list);
        }

        // A short or empty page is reported as the last one, so load-more stops being offered.
        mRecyclerLayout.getRecyclerView().setPage(pageIndex, (list == null || list.size() < pageSize) ? pageIndex : pageIndex + 1);
        setRefreshState();

        // The empty state is chosen by the adapter's total count, not by this page, so an empty
        // later page keeps the earlier rows visible.
        if (adapter.getItemCount() < 1) {
            mRecyclerLayout.showEmpty();
        }
    }
    public void setRefreshState() {
        // Clears the pull-to-refresh indicator only when refresh is enabled on the list. Both the
        // success and the error paths call this.
        if (mRecyclerLayout.getRecyclerView().isRefreshEnabled()) {
            mRecyclerLayout.refreshState(false);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

}
