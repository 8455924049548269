/*
 * Shows a search screen with the current user's keyword history and a set of hot keywords fetched
 * through the presenter. Tapping a chip or pressing the keyboard's search action opens the
 * designer or goods list for that text and records it. accessCode from the launch intent picks
 * both the target list screen and the type string that tags history entries and is sent to
 * getHotKeywords. All users' history lives in one JSON string from UserInfoUtil. setHistory parses
 * it and sets mHistoryModel, mHistoryData, mHistoryBean and mHistoryBeanIndex, which onClickView,
 * removeView and the clear-all dialog then change before saving the whole document again, so they
 * rely on setHistory having run first.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.HotKeywordsModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.SearchHistoryModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.SearchP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.FlowLayout;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.AbstractDialog;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.AlertDialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 搜索
 */

public class SearchActivity extends XActivity<SearchP> implements View.OnClickListener {

    private static final String TAG = "SearchActivity";

    private EditText mEtEdit;  //输入框
    private String userId;
    private TextView mTvClearHistory;
    /**
     * The data list of mHistoryModel, holding one bean per user id; rebuilt on each setHistory
     * call.
     */
    private List<SearchHistoryModel.Bean> mHistoryData;
    /**
     * Bean for the current userId inside mHistoryData; its data list mixes entries of every type,
     * filtered by type when shown or cleared.
     */
    private SearchHistoryModel.Bean mHistoryBean;
    private SearchHistoryModel mHistoryModel;
    private FlowLayout mHistory;
    private FlowLayout mHot;
    /**
     * Stays empty for any accessCode other than 211 or 212, including the -1 used when the extra
     * is missing.
     */
    private String type = "";//keywords的分类
    private int accessCode;//访问渠道;设计师211;商城212
    private int mHistoryBeanIndex;//当前用户历史记录在集合的索引


    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_search));
        MyUtils.showSearchBar(context, getString(R.string.txt_search), new MyUtils.OnClick() {
            @Override
            public void onOnClickListener(View view) {

            }
        }, new MyUtils.OnClick() {
            @Override
            public void onOnClickListener(View view) {

                context.finish();
            }
        });
        Intent intent = getIntent();
        // With the -1 default neither list screen opens on a search, yet onClickView still records
        // the keyword.
        accessCode = intent.getIntExtra("accessCode", -1);
        userId = UserInfoUtil.getUserId();

        findView();
        setListener();

        if (accessCode == 211) {

            type = "designer";
        } else if (accessCode == 212) {
            type = "goods";
        }
        // findView has already run, so mHot exists for showHotKeywords to fill.
        getP().getHotKeywords(type);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows the entries onClickView saved before a list screen opened, once the
        // user comes back.
        setHistory();
    }

    private void setHistory() {
        String historyJson = UserInfoUtil.getSearchHistory();
        // Empty storage becomes "{}" so Gson parses an empty object instead of getting empty
        // input.
        if (TextUtils.isEmpty(historyJson)) {
            historyJson = "{}";
        }
        // Clears the old history chips, since addview only appends.
        mHistory.removeAllViews();
        mHistoryModel = new Gson().fromJson(historyJson, SearchHistoryModel.class);
        mHistoryData = mHistoryModel.getData();
        boolean isHave = false;//有当前用户记录
        if (mHistoryData != null) {
            // Linear search for the current user's bean; mHistoryBeanIndex ends at the match or at
            // the last index if none matches. Example: three beans, none matching, leave it at 2;
            // the new bean is added at 3 and the ++ below gives 3.
            for (int i = 0; i < mHistoryData.size(); i++) {
                mHistoryBeanIndex = i;
                // Each stored bean's user id must be non-null for equals to be called on it.
                if (mHistoryData.get(i).getUserId().equals(userId)) {
                    //已经有了当前用户的
                    isHave = true;
                    break;
                }
            }
            if (isHave) {
                //有当前用户记录
                mHistoryBean = mHistoryData.get(mHistoryBeanIndex);
            } else {
                mHistoryBean = new SearchHistoryModel.Bean();
                mHistoryBean.setUserId(userId);
                mHistoryBean.setData(new ArrayList<HotKeywordsModel>());
                mHistoryData.add(mHistoryBean);
                mHistoryBeanIndex++;
            }

        } else {
            // This new list is not yet attached to mHistoryModel; onClickView attaches it with
            // setData before saving.
            mHistoryData = new ArrayList<>();
            //没有记录,新增
            mHistoryBean = new SearchHistoryModel.Bean();
            mHistoryBean.setUserId(userId);
            mHistoryBean.setData(new ArrayList<HotKeywordsModel>());
            mHistoryData.add(mHistoryBean);
        }
        //过滤具体的渠道
        List<HotKeywordsModel> tempData = new ArrayList<>();
        List<HotKeywordsModel> data = mHistoryBean.getData();
        for (HotKeywordsModel model : data) {
            if (model.getType().equals(type)) {
                tempData.add(model);
            }
        }
        // The clear button is hidden when this type has no entries, so the clear-all dialog is
        // only reachable when something would be removed.
        if (tempData.size() > 0) {
            addview(mHistory, tempData);
            mTvClearHistory.setVisibility(View.VISIBLE);
        } else {
            mTvClearHistory.setVisibility(View.GONE);
        }
        Log.e(TAG, "setHistory: " + new Gson().toJson(mHistoryModel));
    }


    private void setListener() {
        mTvClearHistory.setOnClickListener(this);
        //监听输入框确认键
        mEtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MyUtils.closeInputMethod(mEtEdit);
                    // Passing the EditText works because onClickView only reads the view as a
                    // TextView.
                    onClickView(mEtEdit);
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
                //清除输入框
                MyUtils.isHideClearBar(context, s.length());
            }
        });
    }

    private void findView() {
        mEtEdit = (EditText) context.findViewById(R.id.toolbar_searchEdit);
        mTvClearHistory = (TextView) context.findViewById(R.id.tv_clear_history);
        mHistory = (FlowLayout) context.findViewById(R.id.ll_history);
        mHot = (FlowLayout) context.findViewById(R.id.ll_hot);


    }


    @Override
    public SearchP newP() {
        return new SearchP();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Launches with request code 289 and slide animations; a search opens a list screen only when
     * accessCode is 211 or 212.
     */
    public static void launch(Activity activity, int accessCode) {
        Router.newIntent(activity).to(SearchActivity.class).putInt("accessCode", accessCode).requestCode(289)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity).launch();

    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
    }

    /**
     * 显示数据
     *
     * @param data
     */
    public void showHotKeywords(BaseResponse<List<HotKeywordsModel>> data) {

        // Code 0 means success; otherwise the server message is toasted and mHot is left as it is.
        // On success the chips are appended without clearing mHot first.
        if (data.getCode() == 0) {
            addview(mHot, data.getData());
        } else {
            MyUtils.showToast(context, data.getMsg());
        }
    }

    /**
     * 添加标签
     *
     * @param fl
     * @param list
     */
    public void addview(FlowLayout fl, List<HotKeywordsModel> list) {
        int index = 0;
        // Values are in pixels; dp_6 becomes the vertical padding and dp_12 the horizontal,
        // following setPadding's left, top, right, bottom order.
        int marginSpace = (int) getResources().getDimension(R.dimen.dp_4);
        int paddingSpaceW = (int) getResources().getDimension(R.dimen.dp_6);
        int paddingSpaceH = (int) getResources().getDimension(R.dimen.dp_12);

        // One MarginLayoutParams instance is shared by every chip added in this call, giving each
        // the dp_4 margin on all sides.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(marginSpace, marginSpace, marginSpace, marginSpace);

        for (HotKeywordsModel model : list) {
            TextView text = new TextView(context);
            // Ids restart from 0 on each call; chip clicks use their own listeners rather than the
            // activity's onClick.
            text.setId(index);
            // The tag carries the entry's type so removeView can match on both keyword and type.
            text.setTag(model.getType());//设置商品分类
            text.setText(model.getKeywords());//设置商品标题
            text.setPadding(paddingSpaceH, paddingSpaceW, paddingSpaceH, paddingSpaceW);
            text.setTextColor(ContextCompat.getColor(context, R.color.black_333333));
            text.setBackgroundResource(R.drawable.search_bg_gray_round);
            text.setLayoutParams(marginLayoutParams);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickView(v);
                }
            });
            // Only history chips get long-press delete; hot-keyword chips are tap-only.
            if (fl == mHistory) {
                text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        removeView(v);
                        return true;
                    }
                });
            }
            fl.addView(text);
            index++;
        }
    }

    /**
     * 点击生效
     *
     * @param v
     */
    private void onClickView(View v) {
        // The list screen is opened before the history check, so it opens even for empty text.
        String targetKey = ((TextView) v).getText().toString();
        if (accessCode == 211) {
            DesignerListActivity.launch(context, 211, targetKey);
        } else if (accessCode == 212) {
            GoodsListActivity.launch(context, targetKey);
        }
        // isSame starts true for empty text, so blank searches are never saved. Since && binds
        // before ||, the loop test reads as (same keyword and same type) or empty text. Example:
        // with "sofa"/"goods" stored and type "goods", searching "sofa" sets isSame and nothing is
        // written, while "sofa" under "designer" would be added.
        boolean isSame = TextUtils.isEmpty(targetKey);
        HotKeywordsModel model = new HotKeywordsModel();
        model.setType(type);
        model.setKeywords(targetKey);
        List<HotKeywordsModel> data = mHistoryBean.getData();

        for (HotKeywordsModel bean : data) {
            if (bean.getKeywords().equals(targetKey) && bean.getType().equals(type) || TextUtils.isEmpty(targetKey)) {
                //已经有了
                isSame = true;
            }
        }
        // Adds the entry to the current user's bean, writes the list back into the model and saves
        // the JSON for all users; the chips are not rebuilt here but by onResume later.
        if (!isSame) {
            mHistoryBean.getData().add(model);
            mHistoryData.get(mHistoryBeanIndex).setData(mHistoryBean.getData());
            mHistoryModel.setData(mHistoryData);
            UserInfoUtil.saveSearchHistory(new Gson().toJson(mHistoryModel));
        }

    }

    /**
     * 清除单个
     */
    private void removeView(final View v) {
        AlertDialogFactory.createFactory(context).showCenterPromptDialog("提示", "您是否要删除此记录？", new AbstractDialog.OnItemClickListener() {
            @Override
            public void onClick(Dialog dialog, int position, Object object) {
                // Position 1 is taken as the confirm button; any other position leaves history
                // unchanged.
                switch (position) {
                    case 1:
                        TextView text = (TextView) v;
                        String targetKey = text.getText().toString();
                        // This local type shadows the field and comes from the chip's tag, which
                        // matches the field for shown chips because setHistory filters by it.
                        String type = (String) text.getTag();
                        HotKeywordsModel temp = null;

                        List<HotKeywordsModel> data = mHistoryBean.getData();
                        // Only the first match is removed; onClickView's duplicate check keeps at
                        // most one entry per keyword and type.
                        for (HotKeywordsModel bean : data) {
                            if (bean.getKeywords().equals(targetKey) && bean.getType().equals(type)) {
                                temp = bean;
                                break;
                            }
                        }
                        if (temp != null) {
                            mHistoryBean.getData().remove(temp);
                            mHistoryData.get(mHistoryBeanIndex).setData(mHistoryBean.getData());
                            mHistoryModel.setData(mHistoryData);
                            UserInfoUtil.saveSearchHistory(new Gson().toJson(mHistoryModel));
                            // Re-reads the store and redraws the chips from the saved JSON.
                            setHistory();
                        }
                        break;
                }
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the clear-history button is handled here; chips have their own listeners.
        switch (v.getId()) {
            case R.id.tv_clear_history:
                AlertDialogFactory.createFactory(context).showCenterPromptDialog("提示", "您是否要清空历史记录？", new AbstractDialog.OnItemClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int position, Object object) {
                        switch (position) {
                            case 1:
                                //这个人这个专区的数据全部删除
                                List<HotKeywordsModel> list = new ArrayList<>();
                                List<HotKeywordsModel> data = mHistoryBean.getData();
                                for (HotKeywordsModel bean : data) {
                                    if (bean.getType().equals(type)){
                                        list.add(bean);
                                    }
                                }
                                mHistoryBean.getData().removeAll(list);
                                mHistoryData.get(mHistoryBeanIndex).setData(mHistoryBean.getData());
                                mHistoryModel.setData(mHistoryData);
                                UserInfoUtil.saveSearchHistory(new Gson().toJson(mHistoryModel));
                                // With no entries of this type left, setHistory hides the clear
                                // button.
                                setHistory();
                                break;
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                });
                break;
        }
    }
}
