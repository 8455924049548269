/*
 * Shows the materials selected for one customer's room and solution, and lets a user with edit
 * permission submit them. initData reads customerCode, roomInfoId and solutionId from the intent
 * and budgetTypeCode from SharedPref. Each onResume clears the adapter and asks the CheckMaterialP
 * presenter to load the list again. The reply arrives in getMyMaterial, which sets the edit-only
 * views, the upgrade price, the rows and the row clicks. The submit text opens a confirm dialog,
 * and submit() sends the selections as comma-joined strings; the reply handler postSubmitMaterial
 * closes the screen on code 0.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xstatecontroller.XStateController;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material.MyMaterialAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MyMaterialModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material.CheckMaterialP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.AbstractDialog;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.AlertDialogFactory;

import java.util.ArrayList;
import java.util.List;

/*
 已选择材料 提交页面
 */

public class CheckMaterialActivity extends XActivity<CheckMaterialP> implements View.OnClickListener {


    private TextView mTvQuerySubmit;

    private XStateController contentLayout;
    private TextView mMaterialSalePrice;
    private LinearLayout mRmbLayout;
    private CustomListView mListView;
    private MyMaterialAdapter adapter;
    /**
     * erpUrl is read once in initData and reused for both loading and submitting.
     */
    private String customerCode,erpUrl;
    /**
     * Falls back to 0 when the intent has no solutionId extra, which happens only if the screen
     * was not opened through launch.
     */
    private int solutionId;
    private String roomInfoId;
    /**
     * Taken from SharedPref rather than the intent; CustomerMaterialActivity.setData stores it
     * there before this screen can be opened from it.
     */
    private String budgetTypeCode;



    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, "查看选材", R.mipmap.back_lock);
        MyUtils.backClick(context);
        findView();
        initContentLayout();
        initListener();

        customerCode = getIntent().getStringExtra("customerCode");
        roomInfoId = getIntent().getStringExtra("roomInfoId");
        solutionId = getIntent().getIntExtra("solutionId", 0);
        // Null when no earlier screen has stored the key, and is then passed on to both requests
        // as null.
        budgetTypeCode = SharedPref.getInstance(context).getString("budgetTypeCode",null);

        erpUrl = UserInfoUtil.getErpUrl();

        adapter = new MyMaterialAdapter(context);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // The list is fetched again each time the screen comes back to the front, for example
        // after returning from MaterialDetailActivity. Clearing first keeps old rows from mixing
        // with the new reply.
        super.onResume();
        if(contentLayout != null){
            contentLayout.showLoading();
        }
        if (adapter != null)
            adapter.clearData();
        // With an empty ERP address no request is made, so the loading view shown above stays on
        // screen.
        if (!TextUtils.isEmpty(erpUrl)) {
            getP().getMyMaterial(customerCode,erpUrl, solutionId, budgetTypeCode, roomInfoId);
        }
    }

    private void initListener() {
        mTvQuerySubmit.setOnClickListener(this);
    }

    private void findView() {
        contentLayout = (XStateController) findViewById(R.id.contentLayout);
        mListView = context.findViewById(R.id.lv_material);
        mTvQuerySubmit = context.findViewById(R.id.query_submit);
        mMaterialSalePrice = context.findViewById(R.id.material_salePrice);
        mRmbLayout = context.findViewById(R.id.material_rmb_layout);
    }

    private void initContentLayout() {
        contentLayout.emptyView(View.inflate(context, R.layout.view_no_data_state, null));
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading,null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_check;
    }

    @Override
    public CheckMaterialP newP() {
        return new CheckMaterialP();
    }


    public static void launch(Activity aty,String customerCode, String roomInfoId, int solutionId ) {
        // The extra keys here must match the ones initData reads. budgetTypeCode is not passed and
        // comes from SharedPref instead.
        Router.newIntent(aty)
                .to(CheckMaterialActivity.class)
                .putString("customerCode", customerCode)
                .putString("roomInfoId",roomInfoId)
                .putInt("solutionId",solutionId)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    //--------------------------------------回调方法-------------------------------------

    public void getMyMaterial(BaseResponse<MyMaterialModel> response){
        // Content is shown first and then replaced by the empty view when the code is non-zero or
        // the data is null, with the server message as a toast.
        if(contentLayout != null){
            contentLayout.showContent();
        }
        MyMaterialModel data = response.getData();
        if (response.getCode() != 0 || null == data) {
            if (contentLayout != null) {
                contentLayout.showEmpty();
            }
            MyUtils.showToast(context, response.getMsg());
            return;
        }
        // Edit permission controls the submit text, the bottom bar and the adapter's edit mode
        // together.
        boolean hasEditPermission = data.isHasEditPermission();
        if (hasEditPermission) {//有编辑权利
            mTvQuerySubmit.setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        } else {
            mTvQuerySubmit.setVisibility(View.GONE);
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }


        // The string is parsed only to test for zero, and the original string is what gets
        // displayed. For example, "0.00" hides the price row, while "12.50" shows the text
        // "12.50".
        float totalUpgradePrice = Float.parseFloat(data.getTotalUpgradePrice());
        //升级包金额为 0 时不显示
        if (totalUpgradePrice == 0) {
            mRmbLayout.setVisibility(View.GONE);
        } else {
            mMaterialSalePrice.setText(data.getTotalUpgradePrice());
            mRmbLayout.setVisibility(View.VISIBLE);
        }
        // tv_null is tied to the submit text being hidden. This method only ever makes it visible.
        if (mTvQuerySubmit.getVisibility() == View.GONE) {
            context.findViewById(R.id.tv_null).setVisibility(View.VISIBLE);
        }

        adapter.setEdit(hasEditPermission);
        adapter.setData(data.getMaterial_list());
        // A new listener is set on every reply and replaces the previous one.
        adapter.setOnItemClickListener(new MyMaterialAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(MyMaterialModel.MaterialListBean bean, MyMaterialModel.MaterialListBean.SYtbClientRecommendMaterialListBean bean1) {
                // "GXH" groups clear the stored partType and open the detail with a null material
                // id, a null flag and room code 0. Every other group stores its part type and
                // passes the material id, true and the group's room code.
                if ("GXH".equals(bean.getPartTypeCode())) {
                    SharedPref.getInstance(context).putString("partType", null);
                    MaterialDetailActivity.launch(context, bean1.getMaterialCode(), customerCode,
                            null, null, 0, roomInfoId);
                }else {
                    SharedPref.getInstance(context).putString("partType", bean.getPartTypeCode());
                    MaterialDetailActivity.launch(context, bean1.getMaterialCode(), customerCode,
                            bean1.getMaterialID(), true, bean.getRoomInfoCode(), roomInfoId);
                }

            }

        });
    }

    /**
     * 移除没有已选材料的分组
     */
    public void refrashData() {
        // Groups are collected first and removed after the loop, so the adapter's list is not
        // changed while it is being iterated. Only groups with an empty list are removed; a null
        // list keeps the group.
        if (adapter != null) {
            List<MyMaterialModel.MaterialListBean> remove = new ArrayList<>();
            for (MyMaterialModel.MaterialListBean bean : adapter.getDataSource()) {
                List<MyMaterialModel.MaterialListBean.SYtbClientRecommendMaterialListBean> list = bean.getSYtbClientRecommendMaterials();
                if (list != null && list.size() == 0) {
                    remove.add(bean);
                }
            }
            if (remove.size() != 0) {
                adapter.removeElements(remove);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.query_submit:
                AlertDialogFactory.createFactory(context).showCenterPromptDialog("提示", "是否确认提交", new AbstractDialog.OnItemClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int button, Object date) {
                        // Only button 1 counts as confirmation; any other button value does
                        // nothing.
                        if (button==1) {
                            submit();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                });

                break;
        }
    }

    private void submit() {
        // The loop builds two parallel comma lists in the same order. For example, selections with
        // ids 5 and 9 and quantities 1 and 3 give "5,9" and "1,3" once the trailing comma is cut.
        String materialCode = "";
        String materialQty = "";
        for (MyMaterialModel.MaterialListBean bean : adapter.getDataSource()) {
            // Groups with a null selection list add nothing.
            if (bean.getSYtbClientRecommendMaterials() == null) {
                continue;
            }
            for (MyMaterialModel.MaterialListBean.SYtbClientRecommendMaterialListBean bean1 : bean.getSYtbClientRecommendMaterials()) {
                materialCode += bean1.getSelectInfoId() + ",";
                materialQty += bean1.getSelectNumber() + ",";
            }
        }

        // When nothing is selected no request is sent and no message is shown.
        if (TextUtils.isEmpty(materialCode) || TextUtils.isEmpty(materialQty)) {
            return;
        }

        // Each append left one trailing comma, which is removed here.
        materialCode = materialCode.substring(0, materialCode.length() - 1);
        materialQty = materialQty.substring(0, materialQty.length() - 1);
        getP().postSubmitMaterial(erpUrl, customerCode, materialCode, materialQty, solutionId, budgetTypeCode, roomInfoId);
    }

    public void postSubmitMaterial(BaseResponse<String> response) {
        // On success the screen finishes and the data string is shown as a toast. Otherwise the
        // message is shown and the screen stays open.
        if (response.getCode() == 0) {
            finish();
            MyUtils.showToast(context, response.getData());
        } else {
            MyUtils.showToast(context, response.getMsg());
        }
    }

}
