/*
 * Selection center for one customer's room. launch packs its arguments into a LaunchModel sent as
 * the "param" extra and records the caller, and initData asks CustomerMaterialP for the room data.
 * The reply goes to getFindRoom, which fills the screen through setData: upgrade total, room text,
 * budget detail list and room list. setData also stores budgetTypeCode in SharedPref for
 * CheckMaterialActivity and adds a scan button when the customer is signed. The SharedPref int
 * "isJoinConfiguration" works as a reload flag: onResume reloads only while it is 1, and a
 * successful reply sets it back to 0.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xstatecontroller.XStateController;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.AllClassifyActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.ZhengzhuangActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material.BudgetDetailAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material.RoomAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material.CustomerMaterialP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 选材 中心
 */

public class CustomerMaterialActivity extends XActivity<CustomerMaterialP> implements View.OnClickListener {


    private XStateController contentLayout;
    private TextView mMaterialRoomTotalUpgradePrice;
    private TextView mMaterialRoomInfo;
    private TextView mMaterialCustomization;
    private ImageView mMaterialUpDown;

    private CustomListView mListView;
    private CustomListView mBdListView;
    private RoomAdapter adapter;
    /**
     * Room list from the latest successful reply, which is handed to RoomAdapter.
     */
    private List<CustomerDetailModel.RoomModel> mRoomList;
    /**
     * Set by launch() to the activity that opened this screen, until initData records in the
     * intent whether it is ZhengzhuangActivity. That is used to apply the signed-only rules.
     */
    private static Activity mAccessActivity;
    /**
     * Copied from the reply in setData and read later by the room click listener.
     */
    private boolean isSigned;
    /**
     * Null until the first successful reply with data. The button handlers check it, so taps
     * before loading do nothing.
     */
    private CustomerDetailModel mCustomerData;
    private TextView mCheckMaterial;
    private String erpUrl;
    /**
     * Only a copy of the SharedPref value, which loadData rereads on every call.
     */
    private int isJoinConfiguration = 0;//=1 时在 onResume 中重新加载房间数据


    /**
     * Every load reads its fields directly, so the screen has to be opened through launch, which
     * always puts this extra.
     */
    private LaunchModel mParam;
    /**
     * Serializable so that all launch arguments travel as one intent extra. Boxed types let each
     * argument be null.
     */
    static class LaunchModel implements Serializable {
        public String customerPhone;
        public Integer selectId;
        public String budgetTypeCode;
        public Integer roomInfoId;
        public String solutionName;
        public Float solutionPrice;
        public Integer appointId;

        public LaunchModel(String customerPhone, Integer selectId, String budgetTypeCode, Integer roomInfoId, String solutionName, Float solutionPrice, Integer appointId) {
            this.customerPhone = customerPhone;
            this.selectId = selectId;
            this.budgetTypeCode = budgetTypeCode;
            this.roomInfoId = roomInfoId;
            this.solutionName = solutionName;
            this.solutionPrice = solutionPrice;
            this.appointId = appointId;
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_select_material), R.mipmap.back_lock);
        MyUtils.backClick(context);
        mParam = (LaunchModel) getIntent().getSerializableExtra("param");
        if (mAccessActivity != null) {
            getIntent().putExtra("fromZhengzhuang", mAccessActivity instanceof ZhengzhuangActivity);
            mAccessActivity = null;
        }
        erpUrl = UserInfoUtil.getErpUrl();
        findView();
        setLisenter();
        initContentLayout();

        if (contentLayout != null) {
            contentLayout.showLoading();
        }
        // The first load here always runs, unlike loadData, which also needs a non-empty erpUrl
        // and the flag set to 1.
        getP().getFindRoom(mParam.customerPhone,erpUrl, mParam.selectId, mParam.budgetTypeCode, mParam.roomInfoId, mParam.solutionName, mParam.solutionPrice,mParam.appointId);
    }

    private void setLisenter() {
        mCheckMaterial.setOnClickListener(this);
        mMaterialCustomization.setOnClickListener(this);
        findViewById(R.id.ll_img_updown).setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }


    private void initContentLayout() {
        contentLayout.emptyView(View.inflate(context, R.layout.view_no_data_state, null));
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
    }


    private void findView() {
        contentLayout = (XStateController) findViewById(R.id.contentLayout);
        mMaterialRoomInfo = context.findViewById(R.id.material_room_info);
        mMaterialRoomTotalUpgradePrice = context.findViewById(R.id.material_room_totalupgradePrice);
        mMaterialUpDown = context.findViewById(R.id.img_material_bd_updown);
        mBdListView = context.findViewById(R.id.lv_material_budgetDetail);
        mListView = context.findViewById(R.id.lv_material);
        mCheckMaterial = context.findViewById(R.id.check_material);
        mMaterialCustomization = context.findViewById(R.id.material_customization);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_material;
    }

    @Override
    public CustomerMaterialP newP() {
        return new CustomerMaterialP();
    }


    public static void launch(Activity aty, String CustomerPhone, Integer SelectId, String BudgetTypeCode, Integer RoomInfoId, String SolutionName, Float solutionPrice, Integer appointId) {
        // Sets the static caller that initData reads, and starts the screen with request code 289
        // through the router.
        mAccessActivity = aty;
        LaunchModel model = new LaunchModel(CustomerPhone, SelectId, BudgetTypeCode, RoomInfoId, SolutionName, solutionPrice, appointId);
        Router.newIntent(aty)
                .to(CustomerMaterialActivity.class)
                .requestCode(289)
                .putSerializable("param", model)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_material://查看选材
                // Both navigation buttons ignore taps until room data has arrived.
                if (mCustomerData != null) {
                    checkMaterial();
                }
                break;
            case R.id.material_customization://定制
                if (mCustomerData != null) {
                    materialCustomization();
                }
                break;
            case R.id.ll_img_updown:
                // Shows or hides the budget detail list and swaps the arrow icon to match.
                if (mBdListView.getVisibility() == View.GONE) {
                    mBdListView.setVisibility(View.VISIBLE);
                    mMaterialUpDown.setImageResource(R.mipmap.ic_up_red);
                } else {
                    mBdListView.setVisibility(View.GONE);
                    mMaterialUpDown.setImageResource(R.mipmap.ic_down_red);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first start onResume follows initData. If the flag is still 1 at that point, a
        // second room request goes out alongside the first.
        loadData();
    }

    private void materialCustomization() {
        AllClassifyActivity.launch(context, 110, mCustomerData.getCustomerAccount());
    }

    private void checkMaterial() {
        CheckMaterialActivity.launch(context, mCustomerData.getCustomerAccount(), mCustomerData.getRoomInfoId(), mCustomerData.getSolutionId());
    }

    //--------------------------------------回调方法-------------------------------------
    @Override
    public void showError(NetError error) {
        super.showError(error);
    }

    public void getQueryCustomer(BaseResponse<CustomerModel> response) {

    }

    public void loadData() {
        // The flag is reread on every resume and reset to 0 by getFindRoom after a successful
        // reply.
        isJoinConfiguration = SharedPref.getInstance(context).getInt("isJoinConfiguration", 0);
        if (!TextUtils.isEmpty(erpUrl) && isJoinConfiguration == 1) {
            if (contentLayout != null) {
                contentLayout.showLoading();
            }
            getP().getFindRoom(mParam.customerPhone,erpUrl, mParam.selectId, mParam.budgetTypeCode, mParam.roomInfoId, mParam.solutionName, mParam.solutionPrice,mParam.appointId);
        }
    }

    public void getFindRoom(BaseResponse<CustomerDetailModel> response) {
        Log.e("", "getFindRoom: " + response.getData());
        if (response.getCode() == 0) {
            // The flag is reset here, so later resumes do not reload until something sets it to 1
            // again.
            SharedPref.getInstance(context).putInt("isJoinConfiguration", 0);
            if (contentLayout != null) {
                contentLayout.showContent();
            }
            mCustomerData = response.getData();
            // A successful reply with null data shows the content view but leaves it unfilled.
            if (mCustomerData != null) {
                setData();
            }
        } else {
            if (contentLayout != null) {
                contentLayout.showEmpty();
            }
            MyUtils.showToast(context, response.getMsg());
        }

    }

    private void setData() {
        isSigned = mCustomerData.isSigned();
        if (isSigned) {
            // The scan icon is added to the title bar only for signed customers.
            MyUtils.setTitleBar(context, getString(R.string.txt_select_material), R.mipmap.back_lock, R.mipmap.yzxscanning, new MyUtils.OnClick() {
                @Override
                public void onOnClickListener(View v) {
                    if (mCustomerData != null){
                        //申请CAMERA权限
                        if(ContextCompat.checkSelfPermission(CustomerMaterialActivity.this, android.Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(CustomerMaterialActivity.this, new String[]{android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },requestCameraCode);
                        }else{
                            CaptureActivity.launch(context, mCustomerData.getCustomerAccount(), mCustomerData.getRoomInfoId());
                        }
                    }

                }
            });
        }
        // Stored for CheckMaterialActivity, which reads budgetTypeCode from SharedPref rather than
        // from its intent.
        SharedPref.getInstance(context).putString("budgetTypeCode", mCustomerData.getBudgetTypeCode());
        //总升级金额
        String totalPrice = mCustomerData.getTotalupgradePrice();
        // An empty or non-positive total hides the row. For example, "0" hides it, while "1500" is
        // shown as the text "1500".
        if (!TextUtils.isEmpty(totalPrice) && Float.parseFloat(mCustomerData.getTotalupgradePrice()) > 0) {
            mMaterialRoomTotalUpgradePrice.setText(totalPrice);
            findViewById(R.id.material_totalupgradePrice_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.material_totalupgradePrice_layout).setVisibility(View.GONE);
        }

        //房间信息描述 和面积
        mMaterialRoomInfo.setText(mCustomerData.getRoomDesc() + " / " + String.format(getString(R.string.area), mCustomerData.getFloorArea()));
        // An empty budget type clears the second info line; otherwise the type is shown between
        // angle brackets after the 已选 prefix.
        if (TextUtils.isEmpty(mCustomerData.getBudgetType())) {
            ((TextView) context.findViewById(R.id.material_room_info2)).setText("");
        } else {
            ((TextView) context.findViewById(R.id.material_room_info2)).setText("<  " + "已选" + mCustomerData.getBudgetType() + "  >");
        }

        List<CustomerDetailModel.BudgetDetailBean> list = mCustomerData.getBudgetDetail();
        // The budget list is rebuilt and collapsed on every reply, with the arrow reset to down,
        // so a reload always shows it closed.
        BudgetDetailAdapter bdAdatper = new BudgetDetailAdapter(context, list);
        mBdListView.setAdapter(bdAdatper);
        mBdListView.setVisibility(View.GONE);
        mMaterialUpDown.setImageResource(R.mipmap.ic_down_red);

        /*
         从整装页进入时，已签约才显示 查看选材 和 定制
        */
        if (getIntent().getBooleanExtra("fromZhengzhuang", false)) {
            // Outside the ZhengzhuangActivity case this layout keeps whatever visibility it
            // already has.
            if (isSigned) {
                context.findViewById(R.id.customizationAndCheckLayout).setVisibility(View.VISIBLE);
            } else {
                context.findViewById(R.id.customizationAndCheckLayout).setVisibility(View.GONE);
            }
        }

        mRoomList = mCustomerData.getRoomList();
        // A new adapter is built for each reply and replaces the one before.
        adapter = new RoomAdapter(context);
        adapter.setData(mRoomList);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RoomAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(CustomerDetailModel.RoomModel outContent, MaterialDetailModel itemData) {
                // Unsigned customers reached from ZhengzhuangActivity get a toast and are not sent
                // on. From any other caller, signing is not checked.
                if (getIntent().getBooleanExtra("fromZhengzhuang", false)) {
                    if (!isSigned) {
                        MyUtils.showToast(context, "未签约");
                        return;
                    }
                }
                // With edit permission the room's part type is stored and the item's type id and
                // material id strings are parsed to ints for MaterialListActivity. Without it only
                // a toast is shown.
                if (mCustomerData.isHasEditPermission()) {
                    SharedPref.getInstance(context).putString("partType", outContent.getPartType());
                    MaterialListActivity.launch(context, Integer.parseInt(itemData.getMaterialTypeID()), mCustomerData.getCustomerAccount(),
                            Integer.parseInt(itemData.getMaterialID()), true, outContent.getRoomInfoCode(),
                            mCustomerData.getBudgetTypeCode(),mCustomerData.getRoomInfoId());
                } else {
                    MyUtils.showToast(context, "材料已提交！");
                }

            }
        });
    }


    /**
     * Matched in onRequestPermissionsResult to recognise the camera request sent from the scan
     * button.
     */
    private static final int requestCameraCode = 10000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, for CAMERA, decides; the storage result is not read. A denial
        // does nothing.
        switch (requestCode) {
            case requestCameraCode:
                // 请求被中断时结果数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CaptureActivity.launch(context, mCustomerData.getCustomerAccount(), mCustomerData.getRoomInfoId());
                }
                break;

            default:
                break;
        }
    }


}
