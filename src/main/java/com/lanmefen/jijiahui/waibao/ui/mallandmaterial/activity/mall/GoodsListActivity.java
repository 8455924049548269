/*
 * Shows a two-column paged grid of goods, filtered by a category id and an "others" value or by a
 * name passed in the intent. The search bar, the keyboard search key and the first load all call
 * refreshList, which makes the recycler view refresh; onRefresh then takes the current search text
 * as the name, resets to page 1 and asks the presenter for results. Load-more raises pageIndex and
 * repeats the request, and showData replaces or appends the adapter data depending on the page,
 * while showError steps pageIndex back so the failed page is asked for again. Tapping an item
 * opens GoodsDetailsActivity for its code.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall.GoodsListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.GoodsListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall.GoodsListP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StateView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends XActivity<GoodsListP> {
    /**
     * Page being requested: 1 after a refresh, raised by load-more and lowered again by showError.
     */
    private int pageIndex;
    private int pageSize = 20;
    private XRecyclerContentLayout mRecyclerLayout;
    StateView errorView;
    private SimpleRecAdapter adapter;
    /**
     * Null means no category filter; initData turns the -1 default for a missing extra into null.
     */
    private Integer materialTypeId;
    /**
     * Both this and partTypeCode stay null here and are passed through to the presenter as they
     * are.
     */
    private Integer customizationTypeID = null;
    /**
     * Unlike materialTypeId, a missing "others" extra stays -1 and is sent with the request.
     */
    private Integer others = null;
    /**
     * materialName is what loadData sends, while searchText follows the edit box; the text is
     * copied over only in onRefresh, so load-more keeps the name from the last refresh even after
     * the user edits the box.
     */
    private String materialName;
    private String searchText;
    private String erpUrl;
    private EditText mEtEdit;
    private String partTypeCode = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_goods_list), R.mipmap.back_lock);
        MyUtils.backClick(context);
        MyUtils.showSearchBar(context, getString(R.string.txt_search), new MyUtils.OnClick() {
            @Override
            public void onOnClickListener(View v) {
                refreshList();
            }
        });
        // Views, adapter and listeners are set up before the intent is read because the setText
        // below relies on the text watcher.
        initView();
        initAdapter();
        setListener();
        materialTypeId = getIntent().getIntExtra("materialTypeId", -1);
        materialName = getIntent().getStringExtra("materialName");
        searchText = materialName;
        others = getIntent().getIntExtra("others", -1);
        erpUrl = UserInfoUtil.getErpUrl();
        // -1 marks a missing category extra; null is sent instead so the presenter gets no
        // category.
        if (materialTypeId.intValue() == -1) {
            materialTypeId = null;
        }
        if (!TextUtils.isEmpty(materialName)) {
            // This fires afterTextChanged, which copies the text into searchText. The listeners
            // must therefore be set before this line.
            mEtEdit.setText(materialName);
        }
        refreshList();
    }

    private void initView() {
        mEtEdit = (EditText) context.findViewById(R.id.toolbar_searchEdit);
        mRecyclerLayout = (XRecyclerContentLayout) context.findViewById(R.id.goods_list_recyclerLayout);
    }

    private void setListener() {
        mEtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘搜索键触发刷新
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MyUtils.closeInputMethod(mEtEdit);
                    refreshList();
                    return true;
                }
                return false;
            }
        });
        mEtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The typed text is searched from page 1 when the list is next refreshed.
                searchText = editable.toString();
                MyUtils.isHideClearBar(context,editable.length());
            }
        });

    }

    /**
     * Only triggers the recycler view's refresh; the request itself is made in onRefresh.
     */
    public void refreshList() {
        mRecyclerLayout.getRecyclerView().refreshData();
    }

    /**
     * Sends the current name, filters and page to the presenter, which answers through showData or
     * showError.
     */
    private void loadData() {
        getP().getSearchGoods(materialName, materialTypeId, pageIndex, pageSize,
                customizationTypeID,partTypeCode,null, others);
    }

    private void initAdapter() {
        mRecyclerLayout.getRecyclerView().gridLayoutManager(context, 2);
        mRecyclerLayout.getRecyclerView().setAdapter(getAdapter());
        mRecyclerLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                materialName = searchText;
                // A refresh always starts at page 1, so showData replaces the list instead of
                // appending to it.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(int nextPage) {
                // Pages after the first are appended in showData; if the request fails, showError
                // lowers pageIndex again.
                pageIndex = pageIndex + 1;
                loadData();
            }
        });
        if (errorView == null) {
            errorView = new StateView(context);
        }
        mRecyclerLayout.errorView(errorView);
        mRecyclerLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        mRecyclerLayout.getRecyclerView().useDefLoadMoreView();
    }

    private SimpleRecAdapter getAdapter() {
        adapter = new GoodsListAdapter(context);
        adapter.setRecItemClick(new RecyclerItemCallback<MaterialInfoModel, GoodsListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, MaterialInfoModel model, int tag, GoodsListAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The two-argument launch is used, so the detail screen shows the price.
                GoodsDetailsActivity.launch(context, model.getCode());
            }
        });
        return adapter;
    }

    @Override
    public GoodsListP newP() {
        return new GoodsListP();
    }

    /**
     * 按分类打开商品列表
     */
    public static void launch(Activity mActivity, int materialTypeId, int others) {
        // No name is passed, so searchText starts null and the first refresh sends a null name.
        Router.newIntent(mActivity)
                .to(GoodsListActivity.class)
                .putInt("materialTypeId", materialTypeId)
                .putInt("others", others)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    /**
     * 按名称打开商品列表
     */
    public static void launch(Activity mActivity, String materialName) {
        // No category extras are passed: initData turns materialTypeId into null and leaves others
        // at -1.
        Router.newIntent(mActivity)
                .to(GoodsListActivity.class)
                .putString("materialName", materialName)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        // Undoes the load-more increment so the next load-more asks for the failed page again,
        // e.g. a failed page 3 sets pageIndex back to 2; page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        setRefreshState();
    }

    /**
     * 显示请求的数据
     */
    public void showData(BaseResponse<GoodsListModel> response) {
        GoodsListModel newsList = response.getData();
        if (response.getCode() == 0 && newsList != null) {
            List<MaterialInfoModel> dataList = newsList.getSMtbMaterials();
            if (null != dataList) {
                if (pageIndex > 1) {
                    //追加数据
                    adapter.addData(dataList);
                } else {
                    //覆盖数据
                    adapter.setData(dataList);
                }
            }
        } else {
            // A failed first page clears the list so results from an earlier search do not stay; a
            // failed later page keeps what is already loaded.
            if (pageIndex <= 1) {
                adapter.setData(new ArrayList<MaterialInfoModel>());
            }
            MyUtils.showToast(context, response.getMsg());
        }
        // Passes the current page and one more as the total, e.g. 3 and 4 after page 3.
        mRecyclerLayout.getRecyclerView().setPage(pageIndex, pageIndex + 1);
        setRefreshState();
        // An empty adapter, whether from an empty first page or a failed one, switches the layout
        // to its empty view.
        if (adapter.getItemCount() < 1) {
            mRecyclerLayout.showEmpty();
        }
    }

    /**
     * Ends the pull-to-refresh indicator when refresh is enabled; called after both successful and
     * failed requests.
     */
    public void setRefreshState() {
        if (mRecyclerLayout.getRecyclerView().isRefreshEnabled()) {
            mRecyclerLayout.refreshState(false);
        }
    }
}
