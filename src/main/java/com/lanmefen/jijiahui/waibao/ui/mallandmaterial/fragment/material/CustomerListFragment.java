/*
 * Shows a paged customer list with a toolbar search box, and opens a customer's material screen
 * when a row is tapped. Typing only stores the text. A refresh copies that text into the active
 * filter and resets to page 1, while load-more moves to the next page. loadData then asks the
 * presenter for either a search or the full list. The presenter answers through getCustomerList,
 * which replaces or appends rows, records the page, stops the refresh indicator and shows the
 * empty state when no rows remain.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material;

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
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.CustomerMaterialActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material.CustomerListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerListBean;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerListInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material.CustomerListP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StateView;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends XFragment<CustomerListP> {
    private static final String TAG = "CustomerListFragment";
    private EditText mEtEdit;
    private XRecyclerContentLayout mRecyclerLayout;
    private SimpleRecAdapter adapter;

    private String mParam1;
    /**
     * One-based number of the last requested page: a refresh sets it to 1 and each load-more adds
     * 1. getCustomerList reads it to choose between replacing and appending rows.
     */
    private int pageIndex;
    /**
     * Filter captured at the last refresh and reused for every later page, so load-more keeps the
     * same search even if the box has been edited since.
     */
    private String name;
    /**
     * Live contents of the search box, written on every edit but read only when a refresh starts.
     */
    private String searchText;
    /**
     * Read once in initData and sent with every request.
     */
    private String erpUrl;
    StateView errorView;

    public CustomerListFragment() {
    }

    public static CustomerListFragment newInstance(String param1) {
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle args = new Bundle();
        args.putString("params", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments are absent when the fragment is built without newInstance, in which case
        // mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("params");
        }
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_material_list), R.mipmap.back_lock);
        MyUtils.backClick(context);
        MyUtils.showSearchBar(context, getString(R.string.txt_search), new MyUtils.OnClick() {
            @Override
            public void onOnClickListener(View v) {
                refreshList();
            }
        });
        // findView must run before setListener and initAdapter, because both dereference mEtEdit
        // and mRecyclerLayout. refreshList comes last so the refresh listener is already attached
        // when the first load starts.
        erpUrl = UserInfoUtil.getErpUrl();
        findView();
        setListener();
        initAdapter();
        refreshList();
    }

    private void setListener() {
        mEtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; every other action returns false and keeps
                // its default handling.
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
            public void afterTextChanged(Editable s) {
                // Typing only records the search text. Nothing reloads until the search key or
                // the search bar click calls refreshList, which applies it from page 1.
                searchText = s.toString();
                MyUtils.isHideClearBar(context, s.length());
            }
        });
    }

    private void findView() {
        // Both views are looked up on the host activity rather than the fragment's own view,
        // because the search box belongs to the activity's toolbar.
        mEtEdit = context.findViewById(R.id.toolbar_searchEdit);
        mRecyclerLayout = context.findViewById(R.id.customer_list_recyclerLayout);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        mRecyclerLayout.getRecyclerView().refreshData();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // A non-empty filter picks the search request, and a null or empty one falls back to the
        // full list. For example, filter "Li" on page 2 calls getSearchCustomer(phone, erpUrl,
        // "Li", 2).
        if (!TextUtils.isEmpty(name)) {
            /**
             * 检索客户
             */
            getP().getSearchCustomer(UserInfoUtil.getPhone(), erpUrl, name, pageIndex);
        } else {
            /**
             * 获取客户列表
             */
            getP().getCustomerList(UserInfoUtil.getPhone(), erpUrl, pageIndex);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mRecyclerLayout.getRecyclerView().verticalLayoutManager(context);
        mRecyclerLayout.getRecyclerView().setAdapter(getAdapter());

        mRecyclerLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts over from page 1 with the typed search text.
                name = searchText;
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(int page) {
                // The library's page argument is ignored and the fragment's own counter is used
                // instead, so the first load-more after a refresh requests page 2.
                pageIndex++;
                loadData();
            }
        });

        // An existing error view is reused rather than recreated.
        if (errorView == null) {
            errorView = new StateView(context);
        }
        mRecyclerLayout.errorView(errorView);
        mRecyclerLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        mRecyclerLayout.getRecyclerView().useDefLoadMoreView();
    }

    /**
     * 设置适配点击监听
     */
    private SimpleRecAdapter getAdapter() {
        adapter = new CustomerListAdapter(context);
        adapter.setRecItemClick(new RecyclerItemCallback<CustomerListBean, CustomerListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, CustomerListBean model, int tag, CustomerListAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Only the customer's phone number, turned into a string, identifies the customer
                // to the next screen; the remaining arguments are passed as null.
                CustomerMaterialActivity.launch(context, String.valueOf(model.getCustom_phone()),
                        null, null, null, null, null, null);
            }
        });

        return adapter;
    }

    @Override
    public CustomerListP newP() {
        return new CustomerListP();
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        // Stops the refresh indicator after a failed request so that it does not keep spinning.
        setRefreshState();
    }

    /**
     * 获取客户列表
     */
    public void getCustomerList(BaseResponse<CustomerListInfoModel> response) {
        CustomerListInfoModel body = response.getData();
        // A reply counts as success only when its code is 0 and it carries a body. Any other reply
        // clears the list and shows the server message as a toast.
        if ((response.getCode() == 0) && (body != null)) {
            List<CustomerListBean> list = body.getCustomer_list();
            if (null != list) {
                // Page 1 replaces the rows and later pages append to them. A null list leaves the
                // adapter as it was.
                if (pageIndex > 1) {
                    adapter.addData(list);
                } else {
                    adapter.setData(list);
                }
            }
        } else {
            adapter.setData(new ArrayList<CustomerListBean>());
            MyUtils.showToast(context, response.getMsg());
        }
        // The second value is always one past the current one; after page 3 loads, for example, it
        // reports 3 and 4.
        mRecyclerLayout.getRecyclerView().setPage(pageIndex, pageIndex + 1);
        setRefreshState();
        // The empty state appears only when nothing is left after the update, such as after a
        // failed reply has cleared the list.
        if (adapter.getItemCount() < 1)
            mRecyclerLayout.showEmpty();
    }

    public void setRefreshState() {
        // refreshState(false) is called only while refresh is enabled on the recycler view.
        if (mRecyclerLayout.getRecyclerView().isRefreshEnabled()) {
            mRecyclerLayout.refreshState(false);
        }
    }
}
