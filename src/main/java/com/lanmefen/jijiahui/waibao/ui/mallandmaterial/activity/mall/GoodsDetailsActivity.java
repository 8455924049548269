/*
 * Shows one material's details. initData reads the material code and price-hiding flag from the
 * intent, shows the loading view and asks the presenter for the details, and the presenter hands
 * the response back through getDetailMaterial. On success setData fills the collect button,
 * banner, name, price and sales count, and setTabList attaches the two detail fragments and builds
 * the tab buttons that switch between their containers. Tapping the collect button flips isCollect
 * before the request is sent, and postJoinCollecting keeps the flip or reverts it depending on the
 * response code. The static launch methods record the calling activity so initData can note in the
 * intent whether the screen came from MyCollectActivity, which decides whether un-collecting
 * closes it.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.CheckPicActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.MyCollectActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material.MaterialDetailOneFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material.MaterialDetailTwoFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall.GoodsDetailsP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.ActivityUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.GlideImageLoader;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog.BottomVerSheetDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends XActivity<GoodsDetailsP> implements View.OnClickListener {

    private Banner mBanner;
    private TextView mMaterialName;
    private TextView mMaterialSalePrice;
    private TextView mMaterialSaleNumber;
    private Button mMaterialJoinCollection;
    private String mMaterialCode;//物料Code
    private MaterialInfoModel mMaterialInfo;//物料详细信息
    /**
     * Holds the screen that opened this one until initData records whether it was
     * MyCollectActivity.
     */
    private static Activity mAccessActivity;
    /**
     * Intent extra key for the boolean written in initData; postJoinCollecting reads it to decide
     * whether a successful un-collect closes the screen.
     */
    private static final String FROM_COLLECT_CODE = "fromCollect";
    private RadioGroup mTabGroup;
    private List<String> mTabList;
    private FrameLayout materialDetailContainer;
    private FrameLayout materialParameterContainer;
    private MaterialDetailOneFragment mMaterialDetailOne;//物料详情
    private MaterialDetailTwoFragment mMaterialDetailTwo;//物料参数
    private ImageView mMaterialPic;//物料图片
    private XStateController contentLayout;
    private String picPath;
    private String price;
    private String model;
    private String spec;
    private List<BottomVerSheetDialog.Bean> mRoomInfo = new ArrayList<>();
    /**
     * Flipped in onClick before the collect request is sent, and flipped back in
     * postJoinCollecting when the response code is not 0, so it matches the button text after each
     * response.
     */
    private int isCollect;//是否收藏1是0否
    private String erpUrl;
    private String partTypeCode;
    private Integer isCustomization;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    /**
     * Intent extra key for the price-hiding flag; only the three-argument launch puts it, so the
     * other launch leaves isHidePrice at the default 0 and the price row visible.
     */
    private static final String ISHIDEPRICE_CODE = "isHidePrice";
    private int isHidePrice;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);

        MyUtils.setTitleBar(context, getString(R.string.txt_goods_detail), R.mipmap.back_lock);
        MyUtils.backClick(context);
        mMaterialCode = getIntent().getStringExtra("materialCode");
        isHidePrice = getIntent().getIntExtra(ISHIDEPRICE_CODE, 0);
        // The flag is written into this activity's own intent so postJoinCollecting can read it
        // later, and the static field is cleared so the calling activity is no longer referenced
        // from here.
        if (mAccessActivity != null) {
            getIntent().putExtra(FROM_COLLECT_CODE, mAccessActivity instanceof MyCollectActivity);
            mAccessActivity = null;
        }
        // findView must run first because initListener and initContentLayout use the views it
        // looks up.
        findView();
        initListener();
        initContentLayout();
        erpUrl = UserInfoUtil.getErpUrl();
        // When a part type is stored under "partType" the material type row is hidden below, and
        // setData chooses a customization label from the loaded data.
        partTypeCode = SharedPref.getInstance(context).getString("partType", null);
        // The loading view stays until getDetailMaterial or showError switches to content or
        // empty; with an empty material code no request is sent, so it keeps showing.
        if (contentLayout != null) {
            contentLayout.showLoading();
        }
        if (!TextUtils.isEmpty(mMaterialCode)) {
            // The same user id is passed for two of the presenter's parameters.
            getP().getDetailMaterial(mMaterialCode,
                    UserInfoUtil.getUserId(), UserInfoUtil.getUserId());
        }
        if (!TextUtils.isEmpty(partTypeCode)) {
            findViewById(R.id.material_type).setVisibility(View.GONE);
        } else {
            findViewById(R.id.material_type).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        // Banner auto-play follows the activity's visibility: it starts here and stops in onStop.
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }

    /**
     * Loads the material's image list into the banner with Glide; it needs mMaterialInfo, so it is
     * only called from setData after the details arrive.
     */
    private void setBanner() {
        mBanner.getWidth();
        mBanner.getHeight();
        mBanner.setImages(mMaterialInfo.getImages())
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    //创建RadioButton
    private void setTabList() {
        // Each title's list index becomes its RadioButton id, so index 0 is the detail tab and
        // index 1 the parameter tab that onCheckedChanged matches.
        mTabList = new ArrayList<>();
        mTabList.add(getString(R.string.txt_goods_detail));
        mTabList.add(getString(R.string.txt_goods_param));

        //Fragment的操作
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments already in the containers are reused, and new ones are built from the
        // description link and the parameters only when the lookup returns null, so each container
        // gets at most one fragment from here.
        mMaterialDetailOne = (MaterialDetailOneFragment) fragmentManager.findFragmentById(R.id.material_detail_container);
        mMaterialDetailTwo = (MaterialDetailTwoFragment) fragmentManager.findFragmentById(R.id.material_parameter_container);
        if (mMaterialDetailOne == null) {
            mMaterialDetailOne = MaterialDetailOneFragment.newInstance(mMaterialInfo.getMaterial_desc_link());
            ActivityUtils.addFragmentToActivity(fragmentManager, mMaterialDetailOne, R.id.material_detail_container);
        }
        if (mMaterialDetailTwo == null) {
            mMaterialDetailTwo = MaterialDetailTwoFragment.newInstance(mMaterialInfo.getParameter());
            ActivityUtils.addFragmentToActivity(fragmentManager, mMaterialDetailTwo, R.id.material_parameter_container);
        }

        addview(mTabGroup);
    }

    /**
     * Adds one button per title to the group, then clicks the first so the checked-change listener
     * colours it red and shows the detail container.
     */
    public void addview(final RadioGroup mTab) {
        int i = 0;
        for (String title : mTabList) {
            //把RadioButton添加到RadioGroup中
            RadioButton button = new RadioButton(context);
            setRaidBtnAttribute(button, title, i);
            mTab.addView(button);
            //设置RadioButton 间距
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) button.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.weight = 1.0f;
            button.setLayoutParams(params);
            i++;
        }
        //默认点击第一个
        if (mTabGroup.getChildCount() > 0) {
            mTabGroup.getChildAt(0).performClick();
        }
    }

    private void setRaidBtnAttribute(RadioButton radioButton, String s, int i) {
        if (radioButton == null) {
            return;
        }
        radioButton.setBackgroundResource(R.drawable.check_states_red);
        radioButton.setTextColor(ContextCompat.getColor(context, R.color.gray7C7C7C));
        radioButton.setButtonDrawable(new ColorDrawable(0));
        radioButton.setTextSize(15);
        // The id is the tab's list index, not a resource id, which is why onCheckedChanged can
        // compare it against 0 and 1.
        radioButton.setId(i);
        radioButton.setText(s);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(null);
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initListener() {
        mMaterialJoinCollection.setOnClickListener(this);
        //监听轮播图的点击
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The images passed here are the same list setBanner loaded, so the clicked
                // position opens the same picture in CheckPicActivity.
                CheckPicActivity.launch(context, mMaterialInfo.getImages(), position);
            }
        });
        // Recolours every button, red for the checked id and gray for the rest, then shows only
        // the container for that id; an id other than 0 or 1 leaves both containers unchanged.
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);
                        radioButton.setTextColor(ContextCompat.getColor(context, R.color.redF84F4F));
                    } else {
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);
                        radioButton.setTextColor(ContextCompat.getColor(context, R.color.gray7C7C7C));
                    }
                }
                if (checkedId == 0) {
                    materialDetailContainer.setVisibility(View.VISIBLE);
                    materialParameterContainer.setVisibility(View.GONE);
                } else if (checkedId == 1) {
                    materialDetailContainer.setVisibility(View.GONE);
                    materialParameterContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findView() {
        contentLayout = (XStateController) findViewById(R.id.contentLayout);
        mMaterialPic = (ImageView) findViewById(R.id.material_pic);
        mBanner = (Banner) findViewById(R.id.banner);
        mMaterialName = (TextView) findViewById(R.id.material_name);
        mMaterialSalePrice = (TextView) findViewById(R.id.material_salePrice);
        mMaterialSaleNumber = (TextView) findViewById(R.id.material_saleNumber);
        mMaterialJoinCollection = (Button) findViewById(R.id.material_join_collection);
        //选项卡
        mTabGroup = (RadioGroup) context.findViewById(R.id.tabGroup);
        materialDetailContainer = (FrameLayout) findViewById(R.id.material_detail_container);
        materialParameterContainer = (FrameLayout) findViewById(R.id.material_parameter_container);
    }

    /**
     * Registers the layouts that showEmpty and showLoading switch the content area to.
     */
    private void initContentLayout() {
        contentLayout.emptyView(View.inflate(context, R.layout.view_no_data_state, null));
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
    }

    @Override
    public GoodsDetailsP newP() {
        return new GoodsDetailsP();
    }

    //跳转
    public static void launch(Activity mActivity, String code) {
        // This stays static so initData can record which screen opened the detail.
        mAccessActivity = mActivity;
        Router.newIntent(mActivity)
                .to(GoodsDetailsActivity.class)
                .requestCode(289)
                .putString("materialCode", code)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    /**
     * Same as the two-argument launch but also passes type as the isHidePrice extra; a value of 1
     * hides the price row in setData.
     */
    public static void launch(Activity mActivity, String code, int type) {
        mAccessActivity = mActivity;
        Router.newIntent(mActivity)
                .to(GoodsDetailsActivity.class)
                .requestCode(289)
                .putString("materialCode", code)
                .putInt(ISHIDEPRICE_CODE, type)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    @Override
    public void showError(NetError error) {
        // Any network error replaces the loading view with the empty view after the base class has
        // handled it.
        super.showError(error);
        if (contentLayout != null) {
            contentLayout.showEmpty();
        }
    }

    /**
     * Called by the presenter with the details response; code 0 with non-null data shows the
     * content, anything else shows the empty view and the server's message.
     */
    public void getDetailMaterial(BaseResponse<MaterialInfoModel> response) {
        if (response.getCode() == 0 && response.getData() != null) {
            if (contentLayout != null) {
                contentLayout.showContent();
            }
            // mMaterialInfo must be set before setData, which reads it throughout, and before the
            // banner or collect button can use it.
            mMaterialInfo = response.getData();
            setData();
        } else {
            if (contentLayout != null) {
                contentLayout.showEmpty();
            }
            MyUtils.showToast(context, response.getMsg());
        }
    }

    private void setData() {
        // The server's collect flag seeds isCollect, so the first tap on the button sends the
        // opposite value.
        isCollect = mMaterialInfo.getGoods_collect();
        if (isCollect == 1) {
            mMaterialJoinCollection.setText(R.string.collected);
        } else {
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
        // isHidePrice is 1 only when the caller passed 1 to the three-argument launch.
        if (isHidePrice == 1) {
            findViewById(R.id.material_rmb_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.material_rmb_layout).setVisibility(View.VISIBLE);
        }
        // The sales count is shown only when its parsed value is above zero, e.g. "12" shows "已售
        // 12" and "0" hides the view.
        String saleNumber = MyUtils.getStringData(mMaterialInfo.getSaleNumber());
        if (Integer.parseInt(saleNumber) > 0) {
            mMaterialSaleNumber.setVisibility(View.VISIBLE);
            mMaterialSaleNumber.setText("已售 " + saleNumber);
        } else {
            mMaterialSaleNumber.setVisibility(View.GONE);
        }
        TextView materialCustomizationType = (TextView) findViewById(R.id.material_customizationType);
        if (TextUtils.isEmpty(partTypeCode)) {
            materialCustomizationType.setVisibility(View.GONE);
        } else {
            // The customization type id arrives as a string: 2 selects the txt_zengpei text, any
            // other number the txt_biaopei text with its drawables removed, and a value that does
            // not parse is caught and logged, leaving the label as it was.
            try {
                if (Integer.parseInt(mMaterialInfo.getCustomizationTypeID()) == 2) {
                    materialCustomizationType.setText(context.getString(R.string.txt_zengpei));
                } else {
                    materialCustomizationType.setText(context.getString(R.string.txt_biaopei));
                    materialCustomizationType.setCompoundDrawables(null, null, null, null);
                    materialCustomizationType.setCompoundDrawablePadding(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.material_type).setVisibility(View.GONE);
        findViewById(R.id.material_customizationType).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the collect button is handled, and nothing is sent until the details have loaded;
        // e.g. with isCollect 1 the flag becomes 0 and the request asks to remove the collection.
        switch (v.getId()) {
            case R.id.material_join_collection:
                if (mMaterialInfo != null) {
                    if (isCollect == 1) {
                        //当前已收藏
                        isCollect = 0;
                    } else {
                        //当前未收藏
                        isCollect = 1;
                    }
                    getP().postJoinCollecting(mMaterialInfo.getCode(),
                            UserInfoUtil.getUserId(), isCollect);
                }
                break;
        }
    }

    /**
     * On code 0 the flipped isCollect is kept and the button text updated; otherwise the flag is
     * flipped back, e.g. a failed un-collect turns 0 back into 1, and the server message is shown.
     */
    public void postJoinCollecting(BaseResponse response) {
        if (response.getCode() == 0) {
            if (isCollect == 1) {
                mMaterialJoinCollection.setText(R.string.collected);
            } else {
                mMaterialJoinCollection.setText(R.string.join_collection);
                // When the screen was opened from the collect list, a successful un-collect closes
                // it with a toast.
                if (getIntent().getBooleanExtra(FROM_COLLECT_CODE, false)) {
                    finish();
                    MyUtils.showToast(context, "取消成功");
                }
            }
        } else {
            isCollect = isCollect == 1 ? 0 : 1;
            MyUtils.showToast(context, response.getMsg());
        }
    }

    @Override
    public void finish() {
        // Both detail fragments are removed through the fragment manager before the activity
        // finishes.
        if (mMaterialDetailOne != null) {
            ActivityUtils.delFragmentToActivity(getSupportFragmentManager(), mMaterialDetailOne);
        }
        if (mMaterialDetailTwo != null) {
            ActivityUtils.delFragmentToActivity(getSupportFragmentManager(), mMaterialDetailTwo);
        }
        super.finish();
    }
}
