/*
 * Shows one material's details and lets the user collect it or add it to a configuration list.
 * initData reads the launch parameters and asks the presenter for either a scan lookup (when
 * opened from CaptureActivity) or a normal detail lookup. The presenter answers through
 * getDetailMaterial or getDetailMaterialScan, which fill the banner, texts and two tab fragments
 * through setData. The click handlers send collect or add-to-configuration requests, and the
 * presenter answers through postJoinCollecting and postJoinConfiguration. partTypeCode,
 * isCustomization, the room choice and the "fromCapture" intent flag are shared across these steps
 * and decide which request variant is sent.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xstatecontroller.XStateController;

import com.google.gson.internal.LinkedTreeMap;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.CheckPicActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialDetailParamLaunch;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialScanInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material.MaterialDetailOneFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material.MaterialDetailTwoFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material.MaterialDetailsP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.ActivityUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.GlideImageLoader;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.SmartScrollView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.AbstractDialog;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.AlertDialogFactory;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.BottomVerSheetDialog;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.MaterialBottomDialog;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.zxing.activity.CaptureActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案 材料管理 材料详情页
 */
public class MaterialDetailActivity extends XActivity<MaterialDetailsP> implements View.OnClickListener {

    /**
     * Becomes 1 only after a successful add-to-configuration response; it is then stored under
     * "isJoinConfiguration" in SharedPref.
     */
    private int isJoinConfiguration = 0;
    private MaterialInfoModel mMaterialInfo;
    /**
     * 0 when a part type was present at start, 1 when it was not; the scan room choice and the
     * replacement flow overwrite it with 0 before resending.
     */
    private Integer isCustomization;
    private String budgetTypeCode;
    private TextView mMaterialName;
    private TextView mMaterialSalePrice;
    private TextView mMaterialSaleNumber;
    private TextView mMaterialJoinCollection;
    private TextView mMaterialJoinConfiguration;
    private Banner mBanner;
    private RadioGroup mTabGroup;
    private FrameLayout materialDetailContainer;
    private FrameLayout materialParameterContainer;
    private MaterialDetailOneFragment mMaterialDetailOne;
    private MaterialDetailTwoFragment mMaterialDetailTwo;

    private int mIndexType;
    private List<String> mTabList;

    private String mMaterialCode;

    /**
     * Passed unchanged to every add request, except in the replacement flow, which sends the
     * chosen replacement's materialID in its place.
     */
    private Integer oldMaterialId;
    private ImageView mMaterialPic;
    private String picPath;
    private String price;
    private String model;
    private String spec;
    private CheckBox mMaterialSel;
    /**
     * Read from SharedPref "partType". It is set to null on scan entry or while the checkbox is
     * checked, and an empty value changes how setData shows the customization label and
     * permission-based hiding.
     */
    private String partTypeCode;

    private String customerCode;
    private Boolean isReplace;
    private Integer roomInfoCode;
    private String roomInfoId;

    private View mMaterialCheckBoxLayout;
    /**
     * Bottom-sheet items built from the scan response's rooms; each successful scan callback
     * appends to this list rather than replacing it.
     */
    private List<BottomVerSheetDialog.Bean> mRoomInfo = new ArrayList<>();
    private List<MaterialScanInfoModel.RoomInfoBean> mRoomInfoList;
    /**
     * Part type and room code picked in the scan room dialog; the replacement flow reuses them, so
     * they keep their last picked values (initially null and 0).
     */
    String partTypeCode2;
    int roomInfoCode2 = 0;
    private Integer materialTypeID;
    /**
     * 1 means collected; it is toggled in onClick before the request is sent, and the label
     * follows it only when the response succeeds.
     */
    private int isCollect;
    private XStateController contentLayout;
    private SmartScrollView smartScrollView;
    private int solutionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_goods_detail), R.mipmap.back_lock);
        MyUtils.backClick(context);
        // The launch parameters travel as one serializable object under the "materialCode" key
        // that launch writes.
        MaterialDetailParamLaunch paramLaunch = (MaterialDetailParamLaunch) getIntent().getSerializableExtra("materialCode");

        mMaterialCode = paramLaunch.materialCode;
        oldMaterialId = paramLaunch.oldMaterialId;
        customerCode = paramLaunch.customerCode;
        isReplace = paramLaunch.isReplace;
        roomInfoCode = paramLaunch.roomInfoCode;
        roomInfoId = paramLaunch.roomInfoId;
        // Turning the static caller into an intent flag and clearing the field leaves the
        // "fromCapture" extra as the only record, which onClick and postJoinConfiguration read
        // later.
        if (mAccessActivity != null) {
            getIntent().putExtra("fromCapture", mAccessActivity instanceof CaptureActivity);
            mAccessActivity = null;
        }
        // Views must be looked up first, because initListener and initContentLayout dereference
        // them.
        findView();
        initListener();
        initContentLayout();
        erpUrl = UserInfoUtil.getErpUrl();
        partTypeCode = SharedPref.getInstance(context).getString("partType", null);
        solutionId = SharedPref.getInstance(context).getInt("solutionId", 0);
        budgetTypeCode = SharedPref.getInstance(context).getString("budgetTypeCode", null);
        if (contentLayout != null)
            contentLayout.showLoading();
        // With a part type, the selection checkbox shows, the material_type view hides and the add
        // counts as non-customized (0); without one, the checkbox hides, material_type shows and
        // customization is 1.
        if(!TextUtils.isEmpty(partTypeCode)){
            mMaterialSel.setVisibility(View.VISIBLE);
            findViewById(R.id.material_type).setVisibility(View.GONE);
            isCustomization = 0;
        }else{
            mMaterialSel.setVisibility(View.GONE);
            findViewById(R.id.material_type).setVisibility(View.VISIBLE);
            isCustomization = 1;
        }
        // A scan entry sends the scan request, which also carries the phone, ERP url, budget type
        // and room id. Clearing partTypeCode makes setData skip the permission-based hiding and
        // hide the customization label.
        if ( getIntent().getBooleanExtra("fromCapture", false) ){
            if (!TextUtils.isEmpty(mMaterialCode)) {
                getP().getDetailMaterialScan(UserInfoUtil.getPhone(), mMaterialCode, customerCode, erpUrl, UserInfoUtil.getUserId(),solutionId,budgetTypeCode,roomInfoId);
            }
            partTypeCode = null ;
            findViewById(R.id.material_type).setVisibility(View.GONE);
        }else{
            // A normal entry sends the plain detail request with the stored part type; with an
            // empty material code no request is made and the loading view stays.
            if (!TextUtils.isEmpty(mMaterialCode)) {
                getP().getDetailMaterial(mMaterialCode, customerCode, UserInfoUtil.getUserId(),partTypeCode,solutionId);
            }
        }

        // setCompoundDrawables uses the drawable's bounds as given, so they are set to a 20dp
        // square first.
        Drawable drawable = getResources().getDrawable(R.drawable.selector_checkbox);
        int other = (int) getResources().getDimension(R.dimen.dp_20);
        drawable.setBounds(0, 0, other, other);
        mMaterialSel.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始自动轮播
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止自动轮播
        mBanner.stopAutoPlay();
    }

    private String erpUrl;

    /**
     * Runs only from setData, after mMaterialInfo is loaded; the image list also feeds the
     * full-screen viewer opened on banner click.
     */
    private void setBanner() {
        int width = mBanner.getWidth();
        int height = mBanner.getHeight();

        mBanner.setImages(mMaterialInfo.getImages())
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    /**
     * Fragments already attached to the two containers are found and reused, and new ones are
     * added only when absent. This keeps a second call from stacking duplicates. The detail
     * fragment gets the description link, and the parameter fragment gets the parameter data.
     */
    private void setTabList() {
        mTabList = new ArrayList<>();
        mTabList.add(getString(R.string.txt_goods_detail));
        mTabList.add(getString(R.string.txt_goods_param));
        mMaterialDetailOne = (MaterialDetailOneFragment) getSupportFragmentManager()
                .findFragmentById(R.id.material_detail_container);
        mMaterialDetailTwo = (MaterialDetailTwoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.material_parameter_container);

        if (null == mMaterialDetailOne) {
            mMaterialDetailOne = MaterialDetailOneFragment.newInstance(mMaterialInfo.getMaterial_desc_link());
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mMaterialDetailOne, R.id.material_detail_container);
        }
        if (null == mMaterialDetailTwo) {
            mMaterialDetailTwo = MaterialDetailTwoFragment.newInstance(mMaterialInfo.getParameter());
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mMaterialDetailTwo, R.id.material_parameter_container);
        }
        addview(mTabGroup);
    }

    /**
     * 添加标签按钮，并选中第一个
     */
    public void addview(RadioGroup mTabGroup) {
        // The loop index becomes each button's id, so the two tabs get ids 0 and 1, which match
        // the cases in the tab listener's switch.
        int i = 0;
        for (String title : mTabList) {
            RadioButton mRaidBtn = new RadioButton(context);
            setRaidBtnAttribute(mRaidBtn, title, i);
            mTabGroup.addView(mRaidBtn);
            // After addView, the button carries RadioGroup layout params, so they can be cast and
            // given weight 1; two buttons then split the row width equally.
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) mRaidBtn.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.weight = 1;
            mRaidBtn.setLayoutParams(layoutParams);
            i++;
        }

        // Clicking the first button checks id 0, which fires the change listener: the detail
        // container shows, the parameter container hides and tab 0's text turns red.
        if (mTabGroup.getChildCount() > 0) {
            mTabGroup.getChildAt(0)
                    .performClick();
        }
    }

    /**
     * Gives a tab button the tab background, gray 15sp centered text and no radio circle; id i
     * ties it to the switch in the checked-change listener.
     */
    private void setRaidBtnAttribute(RadioButton btn, String content, int i) {
        if (null == btn)
            return;
        btn.setBackgroundResource(R.drawable.check_states_red);
        btn.setTextColor(ContextCompat.getColor(context, R.color.gray7C7C7C));
        btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn.setTextSize(15);
        btn.setId(i);
        btn.setText(content);
        btn.setGravity(Gravity.CENTER);
        btn.setButtonDrawable(null);
        btn.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT));
    }

    private void initListener() {
        mMaterialJoinCollection.setOnClickListener(this);
        mMaterialJoinConfiguration.setOnClickListener(this);
        // A tap opens the image viewer at the tapped index of the same image list the banner
        // shows.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                CheckPicActivity.launch(context, mMaterialInfo.getImages(), position);
            }
        });
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // Only the checked tab gets the red text color, and every other child is reset to
                // gray, so exactly one tab looks selected.
                for (int i=0;i<group.getChildCount();i++){
                    if (group.getChildAt(i).getId() == checkId){
                        ((RadioButton)group.getChildAt(i)).setTextColor(ContextCompat.getColor(context,R.color.redF84F4F));
                    }else{
                        ((RadioButton)group.getChildAt(i)).setTextColor(ContextCompat.getColor(context,R.color.gray7C7C7C));
                    }
                }
                switch (checkId) {
                    case 0:
                        materialDetailContainer.setVisibility(View.VISIBLE);
                        materialParameterContainer.setVisibility(View.GONE);
                        break;
                    case 1:
                        materialDetailContainer.setVisibility(View.GONE);
                        materialParameterContainer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Checking the box drops the part type, so a later add goes without one; unchecking
        // restores the stored "partType" value.
        mMaterialSel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    partTypeCode = null;
                } else {
                    partTypeCode = SharedPref.getInstance(context).getString("partType", null);
                }
            }
        });
    }

    private void findView() {
        contentLayout = (XStateController) findViewById(R.id.contentLayout);
        smartScrollView = (SmartScrollView) findViewById(R.id.smartScrollView);
        mMaterialPic = (ImageView) findViewById(R.id.material_pic);
        mBanner = (Banner) findViewById(R.id.banner);
        mMaterialName = (TextView) findViewById(R.id.material_name);
        mMaterialSalePrice = (TextView) findViewById(R.id.material_salePrice);
        mMaterialSaleNumber = (TextView) findViewById(R.id.material_saleNumber);
        mMaterialJoinCollection = (TextView) findViewById(R.id.material_join_collection);
        mMaterialJoinConfiguration = (TextView) findViewById(R.id.material_join_configuration);
        mMaterialSel = (CheckBox) findViewById(R.id.material_sel);
        mMaterialCheckBoxLayout = findViewById(R.id.material_checkbox_layout);

        mTabGroup = (RadioGroup) context.findViewById(R.id.tabGroup);
        materialDetailContainer = (FrameLayout) findViewById(R.id.material_detail_container);
        materialParameterContainer = (FrameLayout) findViewById(R.id.material_parameter_container);
    }

    private void initContentLayout() {
        // Registers the views that showEmpty and showLoading switch to; this must happen before
        // initData calls showLoading.
        contentLayout.emptyView(View.inflate(context,R.layout.view_no_data_state,null));
        contentLayout.loadingView(View.inflate(context,R.layout.view_loading,null));
    }

    @Override
    public MaterialDetailsP newP() {
        return new MaterialDetailsP();
    }

    private static Activity mAccessActivity  ;
    public static void launch(Activity activity,String materialCode, String customerCode, Integer oldMaterialId, Boolean isReplace, Integer roomInfoCode,String roomInfoId) {
        // The caller is kept in a static field until initData records in the intent whether it is
        // CaptureActivity, which tells a scan entry from a normal one. Request code 289 pairs with
        // result 290 in postJoinConfiguration.
        mAccessActivity = activity ;
        // Packs the arguments into one serializable object, which initData unpacks from the
        // "materialCode" extra.
        MaterialDetailParamLaunch paramLaunch = new MaterialDetailParamLaunch(materialCode, customerCode, oldMaterialId, isReplace, roomInfoCode, roomInfoId);
        Router.newIntent(activity)
                .to(MaterialDetailActivity.class)
                .requestCode(289)
                .putSerializable("materialCode", paramLaunch)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
    }

    /**
     * Presenter callback for the normal lookup: code 0 with data shows the content and fills the
     * screen; otherwise the empty view and the server message are shown. materialTypeID is cleared
     * because only the scan response supplies it.
     */
    public void getDetailMaterial(BaseResponse<MaterialInfoModel> baseResponse) {
        if (0 == baseResponse.getCode() && null != baseResponse.getData()) {
            if (contentLayout != null)
                contentLayout.showContent();
            mMaterialInfo = baseResponse.getData();
            materialTypeID = null ;
            setData();
        } else {
            if (contentLayout != null)
                contentLayout.showEmpty();
            MyUtils.showToast(context, baseResponse.getMsg());
        }
    }

    /**
     * Presenter callback for the scan lookup: besides the material, it turns each returned room
     * into a bottom-sheet item and keeps the raw list, so a picked item can be mapped back to its
     * part type code and room code.
     */
    public void getDetailMaterialScan(BaseResponse<MaterialScanInfoModel> baseResponse) {
        MaterialScanInfoModel data = baseResponse.getData();
        if (0 == baseResponse.getCode() && null != data) {
            if (contentLayout != null)
                contentLayout.showContent();
            mRoomInfoList = data.getRoomInfo();
            if (null != mRoomInfoList && mRoomInfoList.size() > 0) {
                for (MaterialScanInfoModel.RoomInfoBean roomInfo : mRoomInfoList) {
                    // The item text is the room name and its id is the part type; onClick later
                    // matches a pick on both of these fields.
                    mRoomInfo.add(new BottomVerSheetDialog.Bean(roomInfo.getRoomName(), roomInfo.getPartType(), R.color.pub_color_text_main, false));
                }
            }
            mMaterialInfo = data.getMaterial();
            // Only the scan path sets materialTypeID, which every later add request then carries.
            materialTypeID = mMaterialInfo.getMaterialTypeID();
            setData();
        } else {
            if (contentLayout != null)
                contentLayout.showEmpty();
            MyUtils.showToast(context, baseResponse.getMsg());
        }
    }

    /**
     * Fills all views from mMaterialInfo and must run only after it is set. The collect label
     * follows goods_collect (1 shows collected).
     */
    private void setData() {
        isCollect = mMaterialInfo.getGoods_collect();
        if(isCollect == 1){
            mMaterialJoinCollection.setText(R.string.collected);
        }else{
            mMaterialJoinCollection.setText(R.string.join_collection);
        }
        setBanner();
        setTabList();
        picPath = mMaterialInfo.getPicPath();
        price = mMaterialInfo.getSalePrice();
        model = mMaterialInfo.getModel();
        spec = mMaterialInfo.getSpec();
        mMaterialName.setText(MyUtils.getStringData(mMaterialInfo.getName()));
        mMaterialSalePrice.setText(MyUtils.getStringData(price));
        // The price row is hidden when the material asks for its price to be hidden; the price
        // text is set either way.
        if ( mMaterialInfo.isHidePrice() ){
            findViewById(R.id.material_rmb_layout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.material_rmb_layout).setVisibility(View.VISIBLE);
        }
        // The sold count shows only when it is positive; for example, "12" gives "已售 12", and "0"
        // hides the view.
        String saleNumber = MyUtils.getStringData(mMaterialInfo.getSaleNumber());
        if(Integer.parseInt(saleNumber)>0){
            mMaterialSaleNumber.setVisibility(View.VISIBLE);
            mMaterialSaleNumber.setText("已售 "+saleNumber);
        }else{
            mMaterialSaleNumber.setVisibility(View.GONE);
        }

        // With a part type but no edit permission, both the checkbox and the add-to-configuration
        // button are hidden, so no add is possible from this screen.
        if(!TextUtils.isEmpty(partTypeCode) && !mMaterialInfo.isHasEditPermission() ){
            mMaterialSel.setVisibility(View.GONE);
            mMaterialJoinConfiguration.setVisibility(View.GONE);
        }

        TextView customizationName = (TextView) findViewById(R.id.material_customizationType);
        // The customization label appears only when a part type is set. Type ID 2 shows 赠配; any
        // other number shows 标配 and drops the label's drawable. A non-numeric ID is caught, and
        // the label keeps its layout text.
        if (TextUtils.isEmpty(partTypeCode)){
            customizationName.setVisibility(View.GONE);
        }else{
            try {
                if (Integer.parseInt(mMaterialInfo.getCustomizationTypeID())==2) {
                    customizationName.setText(context.getString(R.string.txt_zengpei));
                }else{
                    customizationName.setText(context.getString(R.string.txt_biaopei));
                    customizationName.setCompoundDrawables(null,null,null,null);
                    customizationName.setCompoundDrawablePadding(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 收藏 / 加入配置单
     */
    @Override
    public void onClick(View v) {
        // Handles the collect and add-to-configuration buttons, the two views registered in
        // initListener.
        switch (v.getId()) {
            case R.id.material_join_collection:
                if (null != mMaterialInfo) {
                    // The state is flipped before the request, so the request states the wanted
                    // state: a collected item (1) sends 0 to uncollect.
                    if(isCollect == 1){
                        isCollect = 0;
                    }else{
                        isCollect = 1;
                    }
                    getP().postJoinCollecting(mMaterialInfo.getCode(), UserInfoUtil.getUserId(), isCollect);
                }
                break;
            case R.id.material_join_configuration:
                // Nothing happens until the material has loaded and an ERP url exists.
                if (null != mMaterialInfo && !TextUtils.isEmpty(erpUrl)) {
                    // A scan entry first asks which room the material is for, using the room items
                    // built in getDetailMaterialScan.
                    if (getIntent().getBooleanExtra("fromCapture", false) ){
                        AlertDialogFactory.createFactory(context)
                                .showBottomVerDialog("请选择使用空间", mRoomInfo, new AbstractDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int position, Object data) {
                                        BottomVerSheetDialog.Bean bean = (BottomVerSheetDialog.Bean) data;
                                        // The picked item is matched back to its raw room by both
                                        // name and part type. With no match, partTypeCode2 and
                                        // roomInfoCode2 keep their previous values.
                                        for (MaterialScanInfoModel.RoomInfoBean item : mRoomInfoList) {
                                            if (item.getRoomName().equals(bean.item) && item.getPartType().equals(bean.id)) {
                                                partTypeCode2 = item.getPartTypeCode();
                                                roomInfoCode2 = item.getRoomInfoCode();
                                                break;
                                            }
                                        }
                                        isCustomization = 0;//  个性化
                                        // The scan add always sends quantity 1 with the picked
                                        // room's part type and room code.
                                        getP().postJoinConfiguration(customerCode, 1, partTypeCode2, isCustomization, mMaterialInfo.getJh_id(), mMaterialInfo.getCode(), erpUrl, oldMaterialId, isReplace, roomInfoCode2,materialTypeID,solutionId,budgetTypeCode);
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {

                                    }
                                });
                    } else {
                        // A visible checkbox means a part-type context, so the add is sent at once
                        // with no quantity; otherwise the quantity dialog collects one first.
                        if (mMaterialSel.getVisibility() == View.VISIBLE) {
                            //  配置单
                            getP().postJoinConfiguration(customerCode, null, partTypeCode, isCustomization, mMaterialInfo.getJh_id(), mMaterialInfo.getCode(), erpUrl, oldMaterialId, isReplace, roomInfoCode,materialTypeID,solutionId,budgetTypeCode);
                        } else {
                            showDialog();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 弹出材料底部dialog
     */
    private void showDialog() {
        // Shows the loaded picture, price, model and spec, then sends the add with the quantity
        // chosen in onOk, using the current part type and isCustomization.
        MaterialBottomDialog bottomDialog = new MaterialBottomDialog(context);
        bottomDialog.setPicPath(picPath);
        bottomDialog.setPrice(price);
        bottomDialog.setModel(model);
        bottomDialog.setSpec(spec);
        bottomDialog.show();
        bottomDialog.setOnClickListener(new MaterialBottomDialog.OnClickListener() {

            @Override
            public void onOk(Dialog dialog, int acount) {
                getP().postJoinConfiguration(customerCode, acount, partTypeCode, isCustomization, mMaterialInfo.getJh_id(), mMaterialInfo.getCode(), erpUrl, oldMaterialId, isReplace, roomInfoCode,materialTypeID,solutionId,budgetTypeCode);
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        });
    }

    /**
     * Handles the add response. Code 0 is success, code 1 means the part does not fit and offers a
     * personalized add, code 6 on a scan entry offers a replacement, and anything else shows the
     * message.
     */
    public void postJoinConfiguration(BaseResponse<Object> baseResponse) {
        if (0 == baseResponse.getCode()) {
            //  成功
            isJoinConfiguration = 1;
            // The flag is written to SharedPref before the activity finishes.
            SharedPref.getInstance(context).putInt("isJoinConfiguration", isJoinConfiguration);

            // Result 290 answers request code 289 from launch. The toast shows the response data
            // as text, and a failure there is only printed.
            setResult(290, new Intent());
            finish();
            try {
                MyUtils.showToast(context, String.valueOf(baseResponse.getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (1 == baseResponse.getCode()) {
            //提示选择：  该材料不适用于该部位，是否加入个性化选材
            AlertDialogFactory.createFactory(context)
                    .showCenterPromptDialog("提示", "该材料不适用于该部位，是否加入个性化选材", new AbstractDialog.OnItemClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int position, Object data) {
                            // Only position 1 resends. The retry has no part type, customization 1
                            // and room 0, with the original material and replace settings.
                            if (position == 1) {
                                //  调用 个性化选材接口
                                getP().postJoinConfiguration(customerCode, null, null, 1, mMaterialInfo.getJh_id(), mMaterialInfo.getCode(), erpUrl, oldMaterialId, isReplace, 0,materialTypeID,solutionId,budgetTypeCode);
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
        } else if (6 == baseResponse.getCode() &&  getIntent().getBooleanExtra("fromCapture", false)){
            // 替换
            LinkedTreeMap<String, Object> response = (LinkedTreeMap) baseResponse.getData();
            // Gson's untyped map is read by key; "replace_material" holds one map per candidate
            // with materialName, partTypeCode, roomInfoCode and materialID.
            final List<LinkedTreeMap<String, Object>> replace_material = (List<LinkedTreeMap<String, Object>>) response.get("replace_material");
            final List<BottomVerSheetDialog.Bean> mReplaceMaterial = new ArrayList<>();
            // Each candidate becomes a bottom-sheet item with the material name as text and
            // partTypeCode as id, so it can be matched back after the pick.
            for (LinkedTreeMap<String, Object> itemMap : replace_material) {
                mReplaceMaterial.add(new BottomVerSheetDialog.Bean(String.valueOf(itemMap.get("materialName")), String.valueOf(itemMap.get("partTypeCode")), R.color.pub_color_text_main, false));
            }
            AlertDialogFactory.createFactory(context)
                    .showCenterPromptDialog("提示", baseResponse.getMsg(), new AbstractDialog.OnItemClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int position, Object data) {
                            // Any button on the prompt opens the replacement list, because
                            // position is not checked here.
                            AlertDialogFactory.createFactory(context)
                                    .showBottomVerDialog("请选择要替换的材料", mReplaceMaterial, new AbstractDialog.OnItemClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, int position, Object data) {
                                            BottomVerSheetDialog.Bean bean = (BottomVerSheetDialog.Bean) data;
                                            // Gson parses untyped JSON numbers as Double, hence
                                            // the casts and intValue; with no match the ID stays 0
                                            // and 0 is sent.
                                            double mMaterialID = 0 ;
                                            for (LinkedTreeMap<String, Object> itemMap : replace_material) {
                                                //   根据 item 将materialID 赋值
                                                if ( itemMap.get("materialName").equals(bean.item) && itemMap.get("partTypeCode").equals(bean.id) ) {
                                                    double roomInfoCode = (Double) itemMap.get("roomInfoCode");
                                                    mMaterialID = (Double) itemMap.get("materialID");
                                                    break;
                                                }
                                            }
                                            //  再次调用添加配置单接口
                                            isCustomization = 0;//  个性化
                                            // Resends the add with quantity 1 and replace set to
                                            // true, passing the chosen material's ID as the old
                                            // material. It reuses the part type and room picked
                                            // earlier in the scan room dialog.
                                            getP().postJoinConfiguration(customerCode, 1, partTypeCode2, isCustomization, mMaterialInfo.getJh_id(), mMaterialInfo.getCode(), erpUrl, new Double(mMaterialID).intValue(), true, roomInfoCode2,materialTypeID,solutionId,budgetTypeCode);
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {

                                        }
                                    });
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });

        } else {
            MyUtils.showToast(context, baseResponse.getMsg());
        }
    }

    //  收藏成功/失败
    public void postJoinCollecting(BaseResponse baseResponse) {
        // On success, the label follows the isCollect value set in onClick; on failure, only the
        // message is shown and isCollect keeps its toggled value.
        if (0 == baseResponse.getCode()) {
            //  收藏成功/取消收藏
            if(isCollect == 1){
                mMaterialJoinCollection.setText(R.string.collected);
            }else{
                mMaterialJoinCollection.setText(R.string.join_collection);
            }
        } else {
            MyUtils.showToast(context, baseResponse.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (null != mMaterialDetailOne)
            ActivityUtils.delFragmentToActivity(getSupportFragmentManager(), mMaterialDetailOne);
        if (null != mMaterialDetailTwo)
            ActivityUtils.delFragmentToActivity(getSupportFragmentManager(), mMaterialDetailTwo);
        super.finish();

    }
}
