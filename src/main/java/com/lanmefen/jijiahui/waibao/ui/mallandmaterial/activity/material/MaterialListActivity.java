/*
 * Shows a two-column, paged list of materials of one type and can switch between a plain list and
 * a name search. The presenter loads each page, and two tabs filter by customization type.
 * initData reads the intent extras and a stored partType, finds the views, builds the adapter,
 * attaches listeners, and then starts the first refresh. Every reload (search key, search bar, tab
 * click) goes through refreshList, whose onRefresh callback captures the search text, resets
 * pageIndex to 1 and calls loadData. getListMaterial and getSearchGoods take the responses: they
 * replace the rows on page 1 and append them on later pages. Tapping a row opens the detail screen
 * with the customer and replacement context passed in at launch.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material.MaterialListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialDetailParamLaunch;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.GoodsListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material.MaterialListP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StateView;

import java.util.ArrayList;
import java.util.List;

public class MaterialListActivity extends XActivity<MaterialListP> implements View.OnClickListener {
    /**
     * One-based page counter: onRefresh sets it to 1, onLoadMore raises it by one, and showError
     * lowers it again after a failed later page. It is 0 until the first refresh.
     */
    private int pageIndex;
    private int pageSize = 20;
    /**
     * Stays 1 when a partType is stored, and the tabs set it to 1 or 2. initData sets it to null
     * when there is no partType.
     */
    private Integer customizationTypeID = 1; //customizationType（默认1）
    private String customerCode; //客户编码
    private String roomInfoId; //房屋id
    private Integer roomInfoCode; //房屋编号
    private Boolean isReplace; //旧产品是否需要被替换
    private Integer oldMaterialId; //旧产品编号
    private int mMaterialTypeId; //物料种类ID
    private String budgetTypeCode; //预算code
    private String mPartType;  //partType
    private XRecyclerContentLayout mRecyclerLayout;
    private SimpleRecAdapter adapter;
    /**
     * Created once in initAdapter and reused if it already exists.
     */
    StateView errorView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_select_material), R.mipmap.back_lock);
        MyUtils.backClick(context);
        // Null when no partType is stored. This decides whether the filter tabs are shown and
        // whether customizationTypeID is kept.
        mPartType = SharedPref.getInstance(context).getString("partType", null);
        budgetTypeCode = getIntent().getStringExtra("budgetTypeCode");
        // Defaults to -1 when the extra is absent.
        mMaterialTypeId = getIntent().getIntExtra("materialTypeId", -1);
        // Must be present, as launch puts it under "materialCode". Its fields are forwarded
        // unchanged to the detail screen on item click.
        MaterialDetailParamLaunch materialDetailParamLaunch = (MaterialDetailParamLaunch) getIntent().getSerializableExtra("materialCode");
        customerCode = materialDetailParamLaunch.customerCode;
        oldMaterialId = materialDetailParamLaunch.oldMaterialId;
        isReplace = materialDetailParamLaunch.isReplace;
        roomInfoCode = materialDetailParamLaunch.roomInfoCode;
        roomInfoId = materialDetailParamLaunch.roomInfoId;
        // The search bar reloads from page 1 with whatever text is currently in the box.
        MyUtils.showSearchBar(context, getString(R.string.txt_search), new MyUtils.OnClick() {
            @Override
            public void onOnClickListener(View v) {
                refreshList();
            }
        });
        // The views must be found before the adapter and listeners use them, and the first refresh
        // needs the adapter and its refresh listener in place.
        findView();
        initAdapter();
        setListener();
        if (!TextUtils.isEmpty(mPartType)) {
            mScreeningLayout.setVisibility(View.VISIBLE);
        } else {
            mScreeningLayout.setVisibility(View.GONE);
            // Without a partType the tabs are hidden and requests pass null instead of 1.
            customizationTypeID = null;
        }
        refreshList();
    }

    private void setListener() {
        mScreening1L.setOnClickListener(this);
        mScreening2L.setOnClickListener(this);
        mEtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // their default handling intact.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    MyUtils.closeInputMethod(mEtEdit);
                    //请求。。。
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
                // This only records the text. Nothing reloads until the search key or the search
                // bar triggers refreshList(), which applies it from page 1.
                searchText = s.toString();
                MyUtils.isHideClearBar(context, s.length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.material_screening1L:
                setScreening(1);
                break;
            case R.id.material_screening2L:
                setScreening(2);
                break;
        }
    }

    private void setScreening(int screening) {
        // Stored before the reload so that loadData sends the chosen type.
        customizationTypeID = screening;
        // The chosen tab gets red text and a red underline image, and the other reverts to gray
        // text on white.
        if (screening == 1) {
            mScreening1.setTextColor(ContextCompat.getColor(context, R.color.redF84F4F));
            mScreeningImg1.setBackgroundColor(ContextCompat.getColor(context, R.color.redF84F4F));
            mScreening2.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
            mScreeningImg2.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            mScreening2.setTextColor(ContextCompat.getColor(context, R.color.redF84F4F));
            mScreeningImg2.setBackgroundColor(ContextCompat.getColor(context, R.color.redF84F4F));
            mScreening1.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
            mScreeningImg1.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        refreshList();
    }

    public void refreshList() {
        // Reloading goes through the recycler's refresh so that onRefresh in initAdapter resets
        // the page and captures the search text.
        mRecyclerLayout.getRecyclerView().refreshData();
    }

    /**
     * materialName is the query frozen at the last refresh, while searchText follows live input.
     * Later pages therefore keep the same query even if the user edits the box between loads.
     */
    private String materialName;
    private String searchText;

    private void loadData() {
        // An empty or null query loads the plain list with null for its two middle arguments. Any
        // other text runs a search, which ends with a 0 argument.
        if (TextUtils.isEmpty(materialName)) {
            getP().getListMaterial(mPartType, null, null, mMaterialTypeId, pageIndex, pageSize,
                    customizationTypeID, budgetTypeCode);
        } else {
            getP().getSearchGoods(materialName, mMaterialTypeId, pageIndex, pageSize,
                    customizationTypeID, mPartType, budgetTypeCode, 0);
        }
    }

    private LinearLayout mScreeningLayout;
    private LinearLayout mScreening1L;
    private TextView mScreening1;
    private ImageView mScreeningImg1;
    private LinearLayout mScreening2L;
    private TextView mScreening2;
    private ImageView mScreeningImg2;
    private RadioGroup mTabGroup;
    private EditText mEtEdit;

    private void findView() {
        mScreeningLayout = (LinearLayout) context.findViewById(R.id.material_screening_layout);
        mScreening1L = (LinearLayout) context.findViewById(R.id.material_screening1L);
        mScreening1 = (TextView) context.findViewById(R.id.material_screening1);
        mScreeningImg1 = (ImageView) context.findViewById(R.id.material_screeningImg1);
        mScreening2L = (LinearLayout) context.findViewById(R.id.material_screening2L);
        mScreening2 = (TextView) context.findViewById(R.id.material_screening2);
        mScreeningImg2 = (ImageView) context.findViewById(R.id.material_screeningImg2);
        mEtEdit = (EditText) context.findViewById(R.id.toolbar_searchEdit);
        mRecyclerLayout = (XRecyclerContentLayout) context.findViewById(R.id.recyclerLayout);
    }

    private void initAdapter() {
        // Two items per row.
        mRecyclerLayout.getRecyclerView().gridLayoutManager(context, 2);
        mRecyclerLayout.getRecyclerView().setAdapter(getAdapter());
        mRecyclerLayout.getRecyclerView()
                .setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        // For example, typing text and pressing search copies it here, sets page 1
                        // and sends a search request. Clearing the box and refreshing returns to
                        // the plain list.
                        materialName = searchText;
                        pageIndex = 1;
                        loadData();
                    }

                    @Override
                    public void onLoadMore(int page) {
                        // The page rises before the request. If page 3 fails, showError drops it
                        // back to 2, so the next load-more asks for page 3 again.
                        pageIndex++;
                        loadData();
                    }
                });
        if (null == errorView) {
            errorView = new StateView(context);
        }
        mRecyclerLayout.errorView(errorView);
        mRecyclerLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
        mRecyclerLayout.emptyView(View.inflate(context, R.layout.view_no_data_state, null));
        mRecyclerLayout.getRecyclerView().useDefLoadMoreView();
    }

    private SimpleRecAdapter getAdapter() {
        // Kept in the field because the response handlers add, replace and clear rows through it.
        adapter = new MaterialListAdapter(context);
        adapter.setRecItemClick(new RecyclerItemCallback<MaterialInfoModel, MaterialListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, MaterialInfoModel model, int tag, MaterialListAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Opens the detail screen for the tapped model's code, with the replacement
                // context this screen was launched with.
                MaterialDetailActivity.launch(context, model.getCode(), customerCode,
                        oldMaterialId, isReplace, roomInfoCode, roomInfoId);
            }
        });
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 289 returns 290, this screen passes 290 to its
        // own caller with an empty intent and closes.
        if (289 == requestCode && 290 == resultCode) {
            setResult(290, new Intent());
            finish();
        }
    }

    @Override
    public MaterialListP newP() {
        return new MaterialListP();
    }

    public static void launch(Activity activity, int materialCategoryID, String customerCode,
                              Integer oldMaterialId, Boolean isReplace, Integer roomInfoCode,
                              String budgetTypeCode, String roomInfoId) {
        // Packs the customer and replacement values into one serializable extra, which initData
        // unpacks.
        MaterialDetailParamLaunch materialDetailParamLaunch = new MaterialDetailParamLaunch(customerCode, oldMaterialId, isReplace, roomInfoCode, roomInfoId);
        Router.newIntent(activity)
                .to(MaterialListActivity.class)
                .requestCode(289)
                .putInt("materialTypeId", materialCategoryID)
                .putString("budgetTypeCode", budgetTypeCode)
                .putSerializable("materialCode", materialDetailParamLaunch)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public void showError(NetError error) {
        // Only later pages are rolled back, so a failed first page keeps pageIndex at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        super.showError(error);
        setRefreshState();
    }

    public void setRefreshState() {
        // The refresh indicator is stopped only when refreshing is enabled on the recycler.
        if (mRecyclerLayout.getRecyclerView().isRefreshEnabled()) {
            mRecyclerLayout.refreshState(false);
        }
    }

    public void getListMaterial(BaseResponse<MaterialListModel> data) {
        MaterialListModel model = data.getData();
        // Success needs code 0 and a non-null payload. A successful response with a null list
        // leaves the current rows unchanged.
        if (data.getCode() == 0 && null != model) {
            List<MaterialInfoModel> beans = model.getList();
            if (null != beans) {
                if (pageIndex > 1) {
                    adapter.addData(beans);
                } else {
                    adapter.setData(beans);
                }
            }
        } else {
            // A failed first page clears the rows. A failed later page keeps what is shown. Either
            // way the server message is shown as a toast.
            if (pageIndex == 1) {
                adapter.clearData();
            }
            MyUtils.showToast(context, data.getMsg());
        }
        // Runs after every response, success or failure, with the current page and one more. For
        // example, after page 2 it calls setPage(2, 3).
        mRecyclerLayout.getRecyclerView().setPage(pageIndex, pageIndex + 1);
        setRefreshState();
        // Shows the empty view whenever no rows remain, for example after an empty or failed first
        // page.
        if (adapter.getItemCount() < 1) {
            mRecyclerLayout.showEmpty();
        }
    }

    public void getSearchGoods(BaseResponse<GoodsListModel> data) {
        GoodsListModel model = data.getData();
        if (data.getCode() == 0 && null != model) {
            // Search results come from a different field but hold the same item type, so they go
            // into the same adapter.
            List<MaterialInfoModel> beans = model.getSMtbMaterials();
            if (null != beans) {
                if (pageIndex > 1) {
                    adapter.addData(beans);
                } else {
                    adapter.setData(beans);
                }
            }
        } else {
            // As in the plain list, only a failed first page clears the rows.
            if (pageIndex <= 1) {
                adapter.setData(new ArrayList<>());
            }
            MyUtils.showToast(context, data.getMsg());
        }
        // Same paging and refresh bookkeeping as getListMaterial, run after every search response.
        mRecyclerLayout.getRecyclerView().setPage(pageIndex, pageIndex + 1);
        setRefreshState();
        if (adapter.getItemCount() < 1) {
            mRecyclerLayout.showEmpty();
        }
    }
}
