/*
 * Shows a two-level category browser: a row of tabs for top-level categories and a grid of child
 * categories for the selected tab. initData asks the presenter for the top-level list, and the
 * presenter answers through getMainTypeList, which builds one RadioButton per category and clicks
 * the first. Each check change recolours the tabs, loads that category's advert image and calls
 * getChildList. getChildList clears the grid and asks the presenter for children, which arrive
 * through getChildTypeList. Tapping a child opens the material or goods list depending on the
 * activityCode extra, and a matching activity result closes this screen.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.Constants;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.MaterialListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.ClassifyGridAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ClassifyChildModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ClassifyModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.AllClassifyP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class AllClassifyActivity extends XActivity<AllClassifyP> {
    private RadioGroup mTabGroup;
    private ImageView mClassifyChildImg;
    private GridView mClassifyGrid;
    private List<ClassifyModel> mTabList;
    private ClassifyGridAdapter adapter;
    /**
     * Comes from the ACTIVITY_CODE extra and defaults to -1 when absent; in that case tapping a
     * child opens nothing.
     */
    private int activityCode;//标识码
    private String customerCode;//客户编号
    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(this);
        MyUtils.setTitleBar(context, getString(R.string.txt_all_classify), R.mipmap.back_lock);
        MyUtils.backClick(context);
        activityCode=getIntent().getIntExtra(Constants.ACTIVITY_CODE,-1);
        customerCode=getIntent().getStringExtra(Constants.CUSTOMER_CODE);
        // Views must be found and the listener attached before the request, since the response
        // builds tabs into mTabGroup and clicks the first one.
        findView();
        initListener();
        getP().getMainTypeList();
    }

    private void initListener() {
        /*父类tab监听*/
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The loop matches buttons by id but uses the child position i to index mTabList.
                // This holds because addview adds one button per model in list order.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        ((RadioButton) group.getChildAt(i)).setTextColor(ContextCompat.getColor(context, R.color.redF84F4F));
                        String adv_pic = mTabList.get(i).getAdv_pic();
                        // A null or empty advert URL shows the no-data image instead of calling
                        // Glide.
                        if (TextUtils.isEmpty(adv_pic)) {
                            mClassifyChildImg.setImageResource(R.mipmap.ic_no_data);
                        } else {
                            Glide.with(AllClassifyActivity.this).load(adv_pic).apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_loading)
                                    .error(R.drawable.ic_loading)
                                    .fallback(R.drawable.ic_loading)).into(mClassifyChildImg);
                        }
                        getChildList(mTabList.get(i).getJh_id());
                    } else {
                        ((RadioButton) group.getChildAt(i)).setTextColor(ContextCompat.getColor(context, R.color.gray7C7C7C));
                    }
                }
            }
        });
    }

    private void getChildList(int jh_id) {
        // The adapter is created on the first tab selection. On later switches the old children
        // are cleared at once, so the previous tab's grid is not shown while the new request runs.
        if (adapter == null) {
            adapter = new ClassifyGridAdapter(context);
            mClassifyGrid.setAdapter(adapter);
        }else {
            adapter.setData(new ArrayList<>());
        }
        getP().getChildTypeList(jh_id);
    }

    private void findView() {
        mTabGroup = (RadioGroup) context.findViewById(R.id.tabGroup);
        mClassifyChildImg = (ImageView) context.findViewById(R.id.classify_child_img);
        mClassifyGrid = (GridView) context.findViewById(R.id.classify_grid);
    }

    private void setTabList() {
        addview(mTabGroup);
    }

    public void addview(RadioGroup tabGroup) {
        int i = 0;
        for (ClassifyModel model : mTabList) {
            RadioButton rb = new RadioButton(context);
            setRaidBtnAttribute(rb, model.getName(), i);//给RadioButton设置属性
            tabGroup.addView(rb);
            // The params read back are the RadioGroup.LayoutParams set in setRaidBtnAttribute, so
            // the cast holds. For example, on a screen with density 2.0 the margins become 50px
            // left and right and 20px top and bottom.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rb.getLayoutParams();
            params.setMargins((int) Kits.Dimens.dpToPx(context, 25),
                    (int) Kits.Dimens.dpToPx(context, 10),
                    (int) Kits.Dimens.dpToPx(context, 25),
                    (int) Kits.Dimens.dpToPx(context, 10));
            rb.setLayoutParams(params);
            i++;
        }
    }

    //给RadioButton设置属性
    private void setRaidBtnAttribute(RadioButton rb, String name, int i) {
        if (rb == null) return;
        rb.setTextColor(ContextCompat.getColor(context, R.color.gray7C7C7C));
        rb.setButtonDrawable(new ColorDrawable(getResources().getColor(R.color.gray7C7C7C)));
        rb.setTextSize(15);
        // The id is the tab's index in mTabList, starting at 0, which is what the check listener
        // compares against.
        rb.setId(i);
        rb.setText(name);
        rb.setGravity(Gravity.CENTER);
        // The final null call leaves no button indicator, so each tab shows only its text.
        rb.setButtonDrawable(null);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        rb.setLayoutParams(params);
    }

    @Override
    public AllClassifyP newP() {
        return new AllClassifyP();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_classify;
    }

    public static void launch(Activity activity, int activityCode,String customerCode) {
        Router.newIntent(activity).to(AllClassifyActivity.class)
                .putInt(Constants.ACTIVITY_CODE,activityCode)
                .putString(Constants.CUSTOMER_CODE,customerCode)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the combined REQUESTCODE_100 and RESULTCODE_101 pair closes this screen; other
        // results are ignored.
        if(Constants.REQUESTCODE_100==requestCode&&
                Constants.RESULTCODE_101==resultCode){
            finish();
        }
    }

    public void getMainTypeList(BaseResponse<List<ClassifyModel>> baseResponse) {
        // A code of 0 means success; any other code shows the server message and leaves the tabs
        // empty.
        if (baseResponse.getCode() == 0) {
            mTabList = baseResponse.getData();
            if (mTabList != null&&mTabList.size()>0) {
                setTabList();
                if(mTabGroup.getChildCount()>0){
                    // Clicking the first tab runs the check listener, which loads its image and
                    // children, so the screen opens on the first category.
                    mTabGroup.getChildAt(0).performClick();
                }
            }
        } else {
            MyUtils.showToast(context, baseResponse.getMsg());
        }
    }

    public void getChildTypeList(BaseResponse<List<ClassifyChildModel>> baseResponse) {
        if (baseResponse.getCode() == 0) {
            // Final so the click listener below indexes this exact list; tapping position p opens
            // the list for the material type id of data.get(p).
            final List<ClassifyChildModel> data = baseResponse.getData();
            if (data != null && data.size() > 0) {
                findViewById(R.id.view_no_data).setVisibility(View.GONE);
                adapter.setData(data);
                mClassifyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        /*清空此标识*/
                        SharedPref.getInstance(AllClassifyActivity.this).putString(Constants.getPartTypeCode, null);
                        // The partType preference has already been reset to null on every tap,
                        // before either branch runs.
                        if(activityCode == Constants.MATERIAL){
                            MaterialListActivity.launch(context, data.get(position)
                                    .getMaterialTypeId(),customerCode,null,null,0,null, null);
                        }else if(activityCode == Constants.MALL){
                            GoodsListActivity.launch(context,data.get(position)
                                    .getMaterialTypeId(),0);
                        }

                    }
                });
            } else {
                // An empty list or a failed response shows the no-data view; getChildList has
                // already cleared the adapter.
                findViewById(R.id.view_no_data).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.view_no_data).setVisibility(View.VISIBLE);
            MyUtils.showToast(context, baseResponse.getMsg());
        }
    }
}
