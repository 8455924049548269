/*
 * Shows a searchable, paged list of articles, and tapping an item opens ArticleDetailsActivity for
 * that article. First-page loads start from refreshList, and the recycler view's onRefresh
 * callback copies the last typed text into title as the query. Load-more keeps that query and asks
 * for the next page. The presenter returns each page to getArticleList, which fills the adapter,
 * tells the recycler view whether more pages exist and shows the empty state when the adapter
 * holds nothing.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall.ArticleListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BasePage;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall.ArticleListP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StateView;

import java.util.List;

public class ArticleListActivity extends XActivity<ArticleListP> {

    private XRecyclerContentLayout mRecyclerLayout;
    private SimpleRecAdapter adapter;
    /**
     * Current page, reset to 1 on refresh. Each request asks for pageSize rows, and a shorter page
     * marks the end.
     */
    private int pageIndex;
    private int pageSize = 20;
    private EditText mEtEdit;
    private int activityCode;
    /**
     * searchText follows the edit box on every change. title is the query actually sent, and it
     * only changes on refresh.
     */
    private String erpUrl, title, searchText;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, "软装攻略", R.mipmap.back_lock);
        MyUtils.backClick(context);
        MyUtils.showSearchBar(context, getString(R.string.txt_search), new MyUtils.OnClick() {
            @Override
            public void onOnClickListener(View v) {
                refreshList();
            }
        });

        activityCode = getIntent().getIntExtra("activityCode", -1);
        erpUrl = UserInfoUtil.getErpUrl();

        findView();
        setListener();

        initAdapter();
        refreshList();
    }


    private void findView() {
        mEtEdit = (EditText) context.findViewById(R.id.toolbar_searchEdit);
        mRecyclerLayout = (XRecyclerContentLayout) context.findViewById(R.id.recyclerLayout);
    }

    private void setListener() {
        mEtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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

            // Each edit stores the typed text, but the query and pageIndex only change when a
            // search is triggered.
            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
                MyUtils.isHideClearBar(context, s.length());
            }
        });
    }


    /**
     * Starts a refresh through the recycler view instead of calling loadData directly, so the
     * query copy and page reset in onRefresh apply to every search.
     */
    public void refreshList() {
        mRecyclerLayout.getRecyclerView().refreshData();
    }

    private void loadData() {
        getP().getArticleList(pageIndex, pageSize, title);
    }

    private void initAdapter() {
        mRecyclerLayout.getRecyclerView().verticalLayoutManager(context);
        mRecyclerLayout.getRecyclerView().setAdapter(getAdapter());


        mRecyclerLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView
                .OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                title = searchText;
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(int page) {
                pageIndex++;
                loadData();
            }
        });

        // The error view is created once and reused if this runs again.
        if (errorView == null) {
            errorView = new StateView(context);
        }

        mRecyclerLayout.errorView(errorView);
        mRecyclerLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        mRecyclerLayout.getRecyclerView().useDefLoadMoreView();
    }

    StateView errorView;

    private SimpleRecAdapter getAdapter() {
        adapter = new ArticleListAdapter(context);
        adapter.setRecItemClick(new RecyclerItemCallback<CollectListModel, ArticleListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, CollectListModel model, int tag, ArticleListAdapter
                    .ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Opened from here, the details screen's fromCollect is false, so un-collecting
                // the article there does not close it.
                ArticleDetailsActivity.launch(context, model.getArticle_id());
            }
        });
        return adapter;
    }

    public static void launch(Activity activity, int activityCode) {
        Router.newIntent(activity).to(ArticleListActivity.class).putInt("activityCode", activityCode)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity).launch();
    }

    /**
     * With pageSize 20, page 1 returning 20 rows replaces the list and allows page 2, and page 2
     * returning 7 rows appends them and becomes the last page. A failure, including code 0 with no
     * body, shows the message and rolls back a load-more, but pageIndex never drops below 1.
     */
    public void getArticleList(BaseResponse<BasePage<CollectListModel>> response) {
        BasePage<CollectListModel> body = response.getData();
        boolean lastPage = false;
        if (response.getCode() == 0 && body != null) {
            List<CollectListModel> data = body.getList();
            lastPage = data == null || data.size() < pageSize;
            if (data != null) {
                if (pageIndex > 1) {
                    adapter.addData(data);
                } else {
                    adapter.setData(data);
                }
            }
        } else {
            MyUtils.showToast(context, response.getMsg());
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
        // The total passed is one more than the current page, for example setPage(3, 4) after the
        // third page, unless the page returned fewer rows than pageSize, which marks the last page.
        mRecyclerLayout.getRecyclerView().setPage(pageIndex, lastPage ? pageIndex : pageIndex + 1);
        setRefreshState();

        // Checked after every response, so a first page that leaves the adapter empty switches to
        // the empty view.
        if (adapter.getItemCount() < 1) {
            mRecyclerLayout.showEmpty();
        }
    }

    /**
     * Stops the pull-to-refresh indicator only when refreshing is enabled on the recycler view.
     */
    public void setRefreshState() {
        if (mRecyclerLayout.getRecyclerView().isRefreshEnabled()) {
            mRecyclerLayout.refreshState(false);
        }
    }

    @Override
    public ArticleListP newP() {
        return new ArticleListP();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_list;
    }
}
