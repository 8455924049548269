/*
 * Shows one paged, searchable list in one of three modes chosen by the accessCode extra: studios
 * (214), works (215) or designers (any other value). initData wires the search bar, recycler view
 * and filter bar, asks the presenter for the filter options the mode needs, then starts a refresh.
 * The refresh listener applies the typed text as keywords and resets pageIndex to 1, and load-more
 * raises pageIndex. loadData sends the shared fields (keywords, filters, order, studioType,
 * studioId, page) to the request matching the mode. showData and showError take the list
 * responses, and the show* filter methods build popups that write the chosen filter into those
 * fields and refresh, so each filter change restarts from page one.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.SearchActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.CaseListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.DesignerListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer.StudioListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerScreeningModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.StudioListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer.DesignerListP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StateView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.PopDesignerGridScreening;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.PopDesignerListScreening;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师列表Activity
 */
public class DesignerListActivity extends XActivity<DesignerListP> implements View.OnClickListener {
  /**
   * Search term actually sent with requests; it takes the typed searchText only when the refresh
   * listener runs, or studioType on a launch from SearchActivity.
   */
  private String keywords;
  /**
   * Latest text in the search box, null whenever the box is empty.
   */
  private String searchText;
  /**
   * Experience and style filter ids for the designer list; the works list keeps its style choice
   * in style instead of styleId.
   */
  private String experience;
  private String styleId;
  private XRecyclerContentLayout mRecyclerLayout;
  /**
   * 1-based page of the latest request: set to 1 on refresh and resume, raised by load-more, and
   * lowered again when that page fails.
   */
  private int pageIndex;
  /**
   * Number of items asked for per request.
   */
  private int pageSize = 20;
  /**
   * Set by getAdapter to the adapter matching the mode; showData fills or extends it.
   */
  private SimpleRecAdapter adapter;
  /**
   * Static, so it carries the caller from launch to the new screen's initData, which reads it once
   * and clears it.
   */
  private static Activity mAccessActivity;// 访问来源界面的activity
  StateView errorView;//自定义的缺省页
  /**
   * Passed to the studio and works requests, and used as the initial keyword on a launch from
   * SearchActivity.
   */
  private String studioType;
  /**
   * Sent with the works and designer requests; the studio request does not take it.
   */
  private String studioId;
  /**
   * 214 studio list, 215 works, anything else designer list; read once in initData and checked
   * again in loadData, getAdapter, the click handler and showDesignerStyle.
   */
  private int accessCode;//访问来源类型
  //搜索布局
  private EditText mEtEdit;
  //筛选布局
  private View mScreeningLL;
  private LinearLayout mScreening1L;
  private LinearLayout mScreening2L;
  private LinearLayout mScreening3L;
  private TextView mScreening1;
  private TextView mScreening2;
  private TextView mScreening3;

  /**
   * First filter slot: showExperience or showRoomType creates it depending on the mode, so it
   * stays null until that response arrives, and always in the studio mode.
   */
  private PopDesignerGridScreening mScreeningExperience;
  private PopDesignerGridScreening mScreeningStyle;
  /**
   * Built synchronously by showSort in the two filtered modes.
   */
  private PopDesignerListScreening mScreeningSort;

  //筛选字段
  private String roomType;//户型面积
  private String style;//设计风格，作品搜索接口的
  private String order;//排序类型

  @Override
  public void initData(Bundle savedInstanceState) {
    //沉浸顶部状态栏
    MyUtils.setStatusBarColor(context);
    // A missing extra gives -1, which falls into the designer-list mode.
    accessCode = getIntent().getIntExtra("accessCode", -1);
    studioType = getIntent().getStringExtra("studioType");
    studioId = getIntent().getStringExtra("studioId");
    MyUtils.showSearchBar(context, getString(R.string.txt_search), new MyUtils.OnClick() {
      @Override
      public void onOnClickListener(View view) {
        //搜索
        refreshList();
      }
    }, new MyUtils.OnClick() {
      @Override
      public void onOnClickListener(View view) {
        context.finish();
      }
    });
    // initView must run first, because initAdapter, setListener and the code below use the views
    // it looks up.
    initView();
    initAdapter();
    setListener();
    // Only a launch from SearchActivity reads the studioType extra as a search keyword and puts it
    // in the box. mAccessActivity is static, so the most recent launch decides this; the answer is
    // kept in the intent for a recreated screen.
    if (mAccessActivity != null) {
      getIntent().putExtra("fromSearch", mAccessActivity instanceof SearchActivity);
      mAccessActivity = null;
    }
    if (getIntent().getBooleanExtra("fromSearch", false)) {
      keywords = studioType;
      if (!TextUtils.isEmpty(keywords)) {
        mEtEdit.setText(keywords);
      }
    }
    // Each mode asks only for the filter data it shows: works get room types in the first slot,
    // designers get experience there, and both get styles and sort; the studio mode hides the bar
    // and creates no popups.
    if (accessCode == 214) {
      //工作室列表隐藏筛选项
      mScreeningLL.setVisibility(View.GONE);
    } else if (accessCode == 215) {
      //作品
      getP().getRoomType();//获取户型面积
      getP().getDesignerStyle();//获取设计风格
      showSort();//排序
      mScreeningLL.setVisibility(View.VISIBLE);
      mScreening1.setText("户型面积");
    } else {
      getP().getExperience();//获取工作经验
      getP().getDesignerStyle();//获取设计风格
      showSort();//排序
      mScreeningLL.setVisibility(View.VISIBLE);
      mScreening1.setText("工作经验");
    }
    // Setting the box text above already fired the text watcher added in setListener, so
    // searchText equals keywords here and this first refresh keeps the search keyword.
    refreshList();
  }

  //刷新列表
  public void refreshList() {
    // Goes through the recycler view's refresh instead of calling loadData directly, so the
    // onRefresh listener applies searchText and page 1.
    mRecyclerLayout.getRecyclerView().refreshData();
  }

  //请求数据
  private void loadData() {
    // Builds the request for the current mode from fields alone; callers set pageIndex, keywords
    // and the filters before calling.
    if (accessCode == 214) {
      //工作室列表
      getP().getStudioList(studioType, keywords, pageIndex, pageSize);
    } else if (accessCode == 215) {
      //工作室/设计师的作品列表
      getP().getWorkList(studioId, keywords, pageIndex, pageSize, studioType, roomType, style, order);
    } else {
      //设计师列表
      getP().getDesignerList(keywords, experience, styleId, order, studioId, pageIndex, pageSize);
    }
  }

  //初始化适配器及列表
  private void initAdapter() {
    mRecyclerLayout.getRecyclerView().verticalLayoutManager(context);
    mRecyclerLayout.getRecyclerView().setAdapter(getAdapter());
    mRecyclerLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
      @Override
      public void onRefresh() {
        //下拉刷新
        keywords = searchText;
        // Every refresh, including filter changes, restarts from the first page, so showData
        // replaces the list instead of appending.
        pageIndex = 1;
        loadData();
      }

      @Override
      public void onLoadMore(int page) {
        //加载更多
        pageIndex++;
        // The page argument from the view is ignored; pageIndex is the own counter, which
        // showError or a failed response rolls back.
        loadData();
      }
    });
    // Reuses an already created error view.
    if (errorView == null) errorView = new StateView(context);
    mRecyclerLayout.errorView(errorView);
    mRecyclerLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
    mRecyclerLayout.getRecyclerView().useDefLoadMoreView();
  }

  /**
   * Picks the adapter for the mode; the click handler below casts each item to the bean type of
   * the same mode, so the branches here and there must match.
   */
  private SimpleRecAdapter getAdapter() {
    if (accessCode == 214) {
      adapter = new StudioListAdapter(context);
    } else if (accessCode == 215) {
      adapter = new CaseListAdapter(context);
    } else {
      adapter = new DesignerListAdapter(context);
    }
    adapter.setRecItemClick(new RecyclerItemCallback<Object, RecyclerView.ViewHolder>() {
      @Override
      public void onItemClick(int position, Object model, int tag, RecyclerView.ViewHolder holder) {
        super.onItemClick(position, model, tag, holder);
        if (accessCode == 214) {
          //跳转工作室详情
          StudioListModel.ListBean item = (StudioListModel.ListBean) model;
          StudioDetailActivity.launch(context, item.getStudio_id());
        } else if (accessCode == 215) {
          //跳转作品详情
          CaseListModel.ListBean item = (CaseListModel.ListBean) model;
          CaseDetailActivity.launch(context, item.getWork_id());
        } else {
          //跳转设计师详情
          DesignerListModel.ListBean item = (DesignerListModel.ListBean) model;
          DesignerDetailActivity.launch(context, item.getDesigner_id());
        }
      }

    });
    return adapter;
  }

  //设置监听
  private void setListener() {
    mScreening1L.setOnClickListener(this);
    mScreening2L.setOnClickListener(this);
    mScreening3L.setOnClickListener(this);
    //搜索
    mEtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search key triggers a refresh; other actions return false so their
        // default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          MyUtils.closeInputMethod(mEtEdit);//隐藏软键盘
          //搜索
          refreshList();
          return true;
        }
        return false;
      }
    });

    //搜索
    mEtEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Typing only records the text. The keyword and page change when the search action or
        // the search bar refreshes the list.
        searchText = editable.toString();//搜索框变化，这里赋值
        // Empty text becomes null, so clearing the box removes the keyword on the next refresh
        // instead of leaving an empty string.
        if (TextUtils.isEmpty(searchText)) {
          searchText = null;
        }
        MyUtils.isHideClearBar(context, editable.length());
      }
    });
  }

  private void initView() {
    //搜索
    mEtEdit = (EditText) context.findViewById(R.id.toolbar_searchEdit);
    //筛选
    mScreeningLL = context.findViewById(R.id.screeningLL);
    mScreening1L = (LinearLayout) context.findViewById(R.id.screening1L);
    mScreening2L = (LinearLayout) context.findViewById(R.id.screening2L);
    mScreening3L = (LinearLayout) context.findViewById(R.id.screening3L);
    mScreening1 = (TextView) context.findViewById(R.id.screening1);
    mScreening2 = (TextView) context.findViewById(R.id.screening2);
    mScreening3 = (TextView) context.findViewById(R.id.screening3);
    //列表
    mRecyclerLayout = (XRecyclerContentLayout) context.findViewById(R.id.recyclerLayout);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_designer_list;
  }

  @Override
  public DesignerListP newP() {
    return new DesignerListP();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads the first page with the keywords and filters already applied; typed text not yet
    // submitted is not used, since loadData is called directly.
    pageIndex = 1;
    loadData();
  }

  @Override
  public void showError(NetError error) {
    super.showError(error);
    // Undoes the load-more step so the next scroll asks for the same page again: page 3 fails,
    // pageIndex returns to 2, and the next load-more requests 3 again. Page 1 is never lowered.
    if (pageIndex > 1) {
      pageIndex--;
    }
    setRefreshState();
  }

  public void showData(BaseResponse<Object> response) {
    // Which list came back is told by the class of the data, not by accessCode.
    if (response.getCode() == 0) {
      List list = null;
      if (response.getData() instanceof StudioListModel) {
        StudioListModel responseData = (StudioListModel) response.getData();
        if (responseData == null) responseData = new StudioListModel();
        list = responseData.getList();
      } else if (response.getData() instanceof CaseListModel) {
        CaseListModel responseData = (CaseListModel) response.getData();
        if (responseData == null) responseData = new CaseListModel();
        list = responseData.getList();
      } else if (response.getData() instanceof DesignerListModel) {
        DesignerListModel responseData = (DesignerListModel) response.getData();
        if (responseData == null) responseData = new DesignerListModel();
        list = responseData.getList();
      }
      // Page 1 replaces the adapter contents; later pages append to them.
      if (pageIndex > 1) {
        adapter.addData(list);
      } else {
        adapter.setData(list);
      }
    } else {
      MyUtils.showToast(context, response.getMsg());
      // Same rollback as in showError, so a rejected load-more page is requested again next time.
      if (pageIndex > 1) {
        pageIndex--;
      }
    }
    // Reports the current page with pageIndex + 1 as the second value; after page 2 loads it gets
    // 2 and 3.
    mRecyclerLayout.getRecyclerView().setPage(pageIndex, pageIndex + 1);
    setRefreshState();
    // Checked after both success and failure, so a first load that fails with nothing shown ends
    // on the empty view.
    if (adapter.getItemCount() < 1) {
      mRecyclerLayout.showEmpty();
    }
  }

  public void setRefreshState() {
    // Stops the pull-to-refresh indicator only when refresh is enabled on the view.
    if (mRecyclerLayout.getRecyclerView().isRefreshEnabled()) {
      /**结束刷新状态*/
      mRecyclerLayout.refreshState(false);
    }
  }

  /**
   * @param response
   * @description 显示设计师工作经验范围
   */
  public void showExperience(BaseResponse<List<DesignerScreeningModel.ExperienceBean>> response) {
    // A failed or empty response still builds a popup, just with no options.
    List<DesignerScreeningModel.ScreeningBean> list = new ArrayList<>();
    if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
      for (int i = 0; i < response.getData().size(); i++) {
        DesignerScreeningModel.ExperienceBean bean = response.getData().get(i);
        DesignerScreeningModel.ScreeningBean screeningBean = new DesignerScreeningModel.ScreeningBean(bean.getExperience_id(), bean.getExperience_name());
        list.add(screeningBean);
      }
    }
    // 筛选框内容
    mScreeningExperience = new PopDesignerGridScreening(context, list, mScreening1,
        new PopDesignerGridScreening.ItemClick() {
      @Override
      public void onItemClick(int pos, boolean isSelect) {
        // A deselect or a position past the list clears the filter; either way the list restarts
        // from page one.
        if (list.size() > pos) {
          if (isSelect) {
            experience = list.get(pos).getId();
          } else {
            experience = null;
          }
        } else {
          experience = null;
        }
        refreshList();
      }
    });
    mScreeningExperience.setBackgroundColor(ContextCompat.getColor(context, R.color.A00ffffff));// 设置背景颜色
  }

  /**
   * @param response 户型面积范围
   */
  public void showRoomType(BaseResponse<List<DesignerScreeningModel.RoomTypeBean>> response) {
    List<DesignerScreeningModel.ScreeningBean> list = new ArrayList<>();
    if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
      for (int i = 0; i < response.getData().size(); i++) {
        DesignerScreeningModel.RoomTypeBean bean = response.getData().get(i);
        DesignerScreeningModel.ScreeningBean screeningBean = new DesignerScreeningModel.ScreeningBean(bean.getRoomTypeId(), bean.getRoomTypeName());
        list.add(screeningBean);
      }
    }
    // 筛选框内容
    mScreeningExperience = new PopDesignerGridScreening(context, list, mScreening1,
        new PopDesignerGridScreening.ItemClick() {
      @Override
      public void onItemClick(int pos, boolean isSelect) {
        if (list.size() > pos) {
          if (isSelect) {
            roomType = list.get(pos).getId();
          } else {
            roomType = null;
          }
        } else {
          roomType = null;
        }
        refreshList();
      }
    });
    mScreeningExperience.setBackgroundColor(ContextCompat.getColor(context, R.color.A00ffffff));// 设置背景颜色
  }

  /**
   * @param response
   * @description 显示设计风格
   */
  public void showDesignerStyle(BaseResponse<List<DesignerScreeningModel.DesignerStyleBean>> response) {
    List<DesignerScreeningModel.ScreeningBean> list = new ArrayList<>();
    if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
      for (int i = 0; i < response.getData().size(); i++) {
        DesignerScreeningModel.DesignerStyleBean bean = response.getData().get(i);
        DesignerScreeningModel.ScreeningBean screeningBean = new DesignerScreeningModel.ScreeningBean(bean.getStyle_id(), bean.getStyle_name());
        list.add(screeningBean);
      }
    }
    // 筛选框内容
    mScreeningStyle = new PopDesignerGridScreening(context, list, mScreening2,
        new PopDesignerGridScreening.ItemClick() {
      @Override
      public void onItemClick(int pos, boolean isSelect) {
        if (list.size() > pos) {
          // Works keep this choice in style and the designer list in styleId, matching the field
          // each request in loadData reads; the other field is left untouched.
          if (accessCode == 215) {
            //作品
            if (isSelect) {
              style = list.get(pos).getId();
            } else {
              style = null;
            }
          } else {
            //非作品
            if (isSelect) {
              styleId = list.get(pos).getId();
            } else {
              styleId = null;
            }
          }
        } else {
          if (accessCode == 215) {
            //作品
            style = null;
          } else {
            //非作品
            styleId = null;
          }
        }
        refreshList();
      }
    });
    mScreeningStyle.setBackgroundColor(ContextCompat.getColor(context, R.color.A00ffffff));// 设置背景颜色
  }

  /**
   * @description 排序规则
   */
  public void showSort() {
    // Options are fixed and each id is sent as order: works get five, the designer list three.
    List<DesignerScreeningModel.ScreeningBean> list = new ArrayList<>();
    if (accessCode == 215) {
      list.add(new DesignerScreeningModel.ScreeningBean("default", "默认排序"));
      list.add(new DesignerScreeningModel.ScreeningBean("like", "点赞量"));
      list.add(new DesignerScreeningModel.ScreeningBean("collect", "收藏量"));
      list.add(new DesignerScreeningModel.ScreeningBean("area", "面积大小"));
      list.add(new DesignerScreeningModel.ScreeningBean("time", "作品时间"));
    } else {
      list.add(new DesignerScreeningModel.ScreeningBean("default", "综合排序"));
      list.add(new DesignerScreeningModel.ScreeningBean("collect", "按收藏数"));
      list.add(new DesignerScreeningModel.ScreeningBean("reservation", "按预约数"));
    }
    // 筛选框内容
    mScreeningSort = new PopDesignerListScreening(context, list, mScreening3,
        new PopDesignerListScreening.ItemClick() {
          @Override
          public void onItemClick(int pos, boolean isSelect) {
            if (list.size() > pos) {
              if (isSelect) {
                order = list.get(pos).getId();
              } else {
                order = null;
              }
            } else {
              order = null;
            }
            refreshList();
          }
        });
    mScreeningSort.setBackgroundColor(ContextCompat.getColor(context, R.color.A00ffffff));// 设置背景颜色

  }

  @Override
  public void onClick(View v) {
    // Popups not yet built are skipped, so a tap before the filter data arrives does nothing.
    switch (v.getId()) {
      case R.id.screening1L:
        //筛选1
        if (mScreeningExperience != null) {
          mScreeningExperience.showPopupWindow(mScreening1L);
        }
        break;
      case R.id.screening2L:
        //筛选2
        if (mScreeningStyle != null) {
          mScreeningStyle.showPopupWindow(mScreening2L);
        }
        break;
      case R.id.screening3L:
        //筛选3
        if (mScreeningSort != null) {
          mScreeningSort.showPopupWindow(mScreening3L);
        }
        break;
    }
  }

  /**
   * 跳到设计师列表
   *
   * @param activity   访问来源界面的activity
   * @param accessCode 访问来源类型
   */
  public static void launch(Activity activity, int accessCode, String studioType) {
    mAccessActivity = activity;
    Router.newIntent(activity)
        .to(DesignerListActivity.class)
        .putInt("accessCode", accessCode)
        .putString("studioType", studioType)
        .requestCode(289)
        .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
        .launch();
  }

  /**
   * 跳到设计师列表
   *
   * @param activity   访问来源界面的activity
   * @param accessCode 访问来源类型
   * @param studioType 工作室类型
   * @param studioId   工作室id
   */
  public static void launch(Activity activity, int accessCode, String studioType, String studioId) {
    // Same as the three-argument launch plus studioId, which the works and designer requests use.
    mAccessActivity = activity;
    Router.newIntent(activity)
        .to(DesignerListActivity.class)
        .putInt("accessCode", accessCode)
        .putString("studioType", studioType)
        .putString("studioId", studioId)
        .requestCode(289)
        .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
        .launch();
  }
}
