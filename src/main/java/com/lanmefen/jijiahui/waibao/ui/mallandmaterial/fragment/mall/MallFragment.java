/*
 * Builds the mall home screen from one server response and turns taps on it into launches of the
 * goods, designer, studio and article screens. initData sets the title bar, looks up and hides the
 * module views, wires the banner pager, asks the presenter for the home data and starts location
 * updates. showData walks the returned list of maps and sends each entry, by its "module" key, to
 * one setter that parses it into models or view content and makes that section visible. Click
 * handling reads what the setters stored: category entries in category_ad_list, ids in view tags,
 * and models in the lists behind each grid. A location client is created once, restarted in
 * onResume, stopped in onPause and released in onDestroy, and its listener only logs the fixes.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.mall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.SearchActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerHomeActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.StudioDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.ArticleDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.ArticleListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.GoodsBannerAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall.MallDesignerListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall.MallGoodsListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall.MallStudioListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ApiAdvertiseMentsSubject;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.MallListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall.MallP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.LogUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomGridList;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type MallP is bound through XFragment's generic parameter and created by newP;
 * this class also serves as the shared click listener for every tab, label and tagged view that
 * the setters register.
 */
public class MallFragment extends XFragment<MallP> implements View.OnClickListener {

    private static final String ARG_PARAM = "param";

    /**
     * Used as the log tag in LogUtils and Log calls throughout, including the per-entry log in
     * setCategory.
     */
    private static final String TAG = "MallFragment";

    private String mParam1;
    ViewPager mViewPager;
    RadioGroup mIndicator;
    /**
     * Banner entries built by setBanner; addview creates one indicator button per entry, so its
     * size sets the dot count.
     */
    List<ApiAdvertiseMentsSubject> mBannerData;
    /**
     * Each grid list below is rebuilt by its setter and read by that grid's item click listener by
     * position, so it must keep the same order as the adapter data.
     */
    List<MallListModel> designer_list;
    List<MallListModel> hotgoods_list;
    List<MallListModel> studio_list;
    List<MallListModel> goods_list;
    /**
     * Category entries in server order; onClick reads indexes 0 to 4 for the five category tabs
     * and index 0 for the store "more" link.
     */
    List<ApiAdvertiseMentsSubject> category_ad_list;

    TextView category_zhuangxiu_tv;
    ImageView category_zhuangxiu_img;
    TextView category_jiancai_tv;
    ImageView category_jiancai_img;
    TextView category_jiadian_tv;
    ImageView category_jiadian_img;
    TextView category_ruanzhuang_tv;
    ImageView category_ruanzhuang_img;
    TextView category_qita_tv;
    ImageView category_qita_img;

    /**
     * The five module containers start hidden in findView and are shown only when showData meets
     * their module name.
     */
    View mall_designer_layout; // 设计师模块
    View mall_studio_layout; // 工作室模块
    View mall_ruanzhuang_layout; // 软装模块
    View mall_tuijian_layout; // 品牌推荐模块
    View mall_goods_layout; // 商品模块
    /**
     * Static holder for the instance that getInstance hands out; onDestroy clears it only when the
     * destroyed fragment is this same object.
     */
    public static MallFragment fragment;

    /**
     * This lazily creates one shared instance, and later calls return the same object until it is
     * destroyed. It sets no arguments, so mParam1 stays null for an instance made here.
     */
    public static MallFragment getInstance() {
        if (fragment == null) {
            fragment = new MallFragment();
        }
        return fragment;
    }

    public MallFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the optional string argument into mParam1; without arguments the field stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM);
        }
    }

    /**
     * Configures a title bar that must exist in the given activity's own view tree, since every
     * view is found through ac.findViewById. A null title leaves the text as it is, a null icon
     * hides that button, and the right click listener is attached only when both rightMenuIcon and
     * rightMenuClick are non-null, so an earlier listener is otherwise kept.
     */
    public static void setTitleBar(Activity ac, String tile,
                                   Integer leftMenuIcon, Integer rightMenuIcon,
                                   final MyUtils.OnClick rightMenuClick) {
        if (tile != null) {
            ((TextView) ac.findViewById(R.id.mall_toolbar)).setText(tile);
        }

        if (leftMenuIcon != null) {
            ((ImageView) ac.findViewById(R.id.mall_back)).setVisibility(View.VISIBLE);
            ((ImageView) ac.findViewById(R.id.mall_back)).setImageResource(leftMenuIcon);
        } else {
            ((ImageView) ac.findViewById(R.id.mall_back)).setVisibility(View.GONE);
        }

        if (rightMenuIcon != null) {
            ((ImageView) ac.findViewById(R.id.mall_rightMenu)).setVisibility(View.VISIBLE);
            ((ImageView) ac.findViewById(R.id.mall_rightMenu)).setImageResource(rightMenuIcon);
            if (rightMenuClick != null) {
                ((ImageView) ac.findViewById(R.id.mall_rightMenu)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped view straight on to the caller's callback.
                        rightMenuClick.onOnClickListener(v);
                    }
                });
            }
        } else {
            ((ImageView) ac.findViewById(R.id.mall_rightMenu)).setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: findView fills the fields that setListener and the response setters use, so
     * it has to run before both. The title shows the app name with no back icon and a search icon
     * that opens SearchActivity with the number 212.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBar(context, this.getString(R.string.app_name), null, R.mipmap.sousuo,
                new MyUtils.OnClick() {
                    @Override
                    public void onOnClickListener(View v) {
                        SearchActivity.launch(context, 212);
                    }
                });
        findView();
        setListener();
        getP().getMallHome();
        getCurrentLocationLatLng();
    }

    /**
     * Keeps the dot indicator in step with the banner pager.
     */
    private void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换小点
                int index;
                // Maps the page index onto a dot by taking it modulo the number of dots; with 3
                // dots, page 7 checks dot 1. This assumes addview has already filled the group,
                // since with no children the modulo would divide by zero.
                index = position % mIndicator.getChildCount();
                ((RadioButton) mIndicator.getChildAt(index)).setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Every lookup goes through the host activity (context), not the fragment's own view, so all
     * ids must resolve in the activity's hierarchy.
     */
    private void findView() {
        mViewPager = (ViewPager) context.findViewById(R.id.mall_viewpager);
        mIndicator = (RadioGroup) context.findViewById(R.id.mall_indicator);
        mall_designer_layout = (View) context.findViewById(R.id.mall_designer_layout);
        mall_studio_layout = (View) context.findViewById(R.id.mall_studio_layout);
        mall_ruanzhuang_layout = (View) context.findViewById(R.id.mall_ruanzhuang_layout);
        mall_tuijian_layout = (View) context.findViewById(R.id.mall_tuijian_layout);
        mall_goods_layout = (View) context.findViewById(R.id.mall_goods_layout);

        // The banner, category and hot goods areas are not hidden here, so they remain in view
        // even when the response has no entry for them.
        mall_designer_layout.setVisibility(View.GONE);
        mall_studio_layout.setVisibility(View.GONE);
        mall_ruanzhuang_layout.setVisibility(View.GONE);
        mall_tuijian_layout.setVisibility(View.GONE);
        mall_goods_layout.setVisibility(View.GONE);

        // Category tabs and section labels all route to onClick, which tells them apart by view
        // id.
        context.findViewById(R.id.ly_tab_menu_zhunagxiu).setOnClickListener(this);
        context.findViewById(R.id.ly_tab_menu_jiancai).setOnClickListener(this);
        context.findViewById(R.id.ly_tab_menu_jiadian).setOnClickListener(this);
        context.findViewById(R.id.ly_tab_menu_ruanzhuang).setOnClickListener(this);
        context.findViewById(R.id.ly_tab_menu_more).setOnClickListener(this);

        context.findViewById(R.id.mall_hotgoods_label).setOnClickListener(this);
        context.findViewById(R.id.mall_designer_label).setOnClickListener(this);
        context.findViewById(R.id.mall_studio_label).setOnClickListener(this);
        context.findViewById(R.id.mall_ruanzhuang_label).setOnClickListener(this);
        context.findViewById(R.id.mall_tuijian_label).setOnClickListener(this);
        context.findViewById(R.id.mall_goods_label).setOnClickListener(this);

        category_zhuangxiu_tv = (TextView) context.findViewById(R.id.tab_menu_zhuangxiu_tv);
        category_zhuangxiu_img = (ImageView) context.findViewById(R.id.zhuangxiu_img);
        category_jiancai_tv = (TextView) context.findViewById(R.id.tab_menu_jiancai_tv);
        category_jiancai_img = (ImageView) context.findViewById(R.id.jiancai_img);
        category_jiadian_tv = (TextView) context.findViewById(R.id.tab_menu_jiadian_tv);
        category_jiadian_img = (ImageView) context.findViewById(R.id.jiadian_img);
        category_ruanzhuang_tv = (TextView) context.findViewById(R.id.tab_menu_ruanzhuang_tv);
        category_ruanzhuang_img = (ImageView) context.findViewById(R.id.ruanzhuang_img);
        category_qita_tv = (TextView) context.findViewById(R.id.tab_menu_qita_tv);
        category_qita_img = (ImageView) context.findViewById(R.id.qita_img);

        context.findViewById(R.id.dianpu_more).setOnClickListener(this);
        // Makes the pager focusable in touch mode and asks for focus.
        mViewPager.setFocusable(true);
        mViewPager.setFocusableInTouchMode(true);
        mViewPager.requestFocus();
    }

    @Override
    public MallP newP() {
        return new MallP();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    /**
     * Only passes the error up to XFragment's handling.
     */
    @Override
    public void showError(NetError error) {
        super.showError(error);
    }

    /**
     * Handles the home response: only code 0 with non-null data is parsed, and any other code
     * shows the server message as a toast. Each element is expected to be a Gson LinkedTreeMap
     * with "module", "module_data", "jh_id" and sometimes "value_name". An unknown module name is
     * ignored.
     */
    public void showData(BaseResponse<List<Object>> bs) {
        List<Object> data = bs.getData();
        if (bs.getCode() == 0 && data != null) {
            for (int i = 0; i < data.size(); i++) {
                // The try sits inside the loop, so a bad entry (a failed cast, for example) is
                // logged and skipped while later modules are still drawn.
                try {
                    LinkedTreeMap ltm = (LinkedTreeMap) data.get(i);
                    String module = (String) ltm.get("module");
                    if ("banner".equals(module)) {
                        setBanner((List) ltm.get("module_data"), (String) ltm.get("jh_id"));
                    } else if ("category".equals(module)) {
                        setCategory((List) ltm.get("module_data"), (String) ltm.get("jh_id"));
                    } else if ("hotgoods".equals(module)) {
                        setHotGoods((String) ltm.get("value_name"), (List) ltm.get("module_data"), (String) ltm.get("jh_id"));
                    } else if ("designer".equals(module)) {
                        // The section is made visible before its setter runs, so it stays shown
                        // even if the setter fails and catches its own exception.
                        mall_designer_layout.setVisibility(View.VISIBLE);
                        setDesigner((String) ltm.get("value_name"), (List) ltm.get("module_data"), (String) ltm.get("jh_id"));
                    } else if ("studio".equals(module)) {
                        mall_studio_layout.setVisibility(View.VISIBLE);
                        setStudio((String) ltm.get("value_name"), (List) ltm.get("module_data"), (String) ltm.get("jh_id"));
                    } else if ("raiders".equals(module)) {
                        mall_ruanzhuang_layout.setVisibility(View.VISIBLE);
                        // Unlike the list modules, raiders and brand carry a single map as
                        // module_data rather than a list.
                        setRaiders((String) ltm.get("value_name"), (LinkedTreeMap) ltm.get("module_data"), (String) ltm.get("jh_id"));
                    } else if ("brand".equals(module)) {
                        mall_tuijian_layout.setVisibility(View.VISIBLE);
                        setBrand((LinkedTreeMap) ltm.get("module_data"), (String) ltm.get("jh_id"));
                    } else if ("goods".equals(module)) {
                        mall_goods_layout.setVisibility(View.VISIBLE);
                        setGoods((List) ltm.get("module_data"), (String) ltm.get("jh_id"));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else {
            MyUtils.showToast(context, bs.getMsg());
        }
    }


    /**
     * Turns each goods map into a six-field MallListModel with String.valueOf, so a missing key
     * becomes the text "null" instead of a null reference. If a value arrives as a JSON number,
     * Gson's map holds a Double, so 5 is stored as "5.0".
     */
    private void setGoods(List goods_list, String jh_id) {
        try {
            // Replaces the field list on every call, so the click listener below always indexes
            // into the newest data.
            this.goods_list = new ArrayList<>();
            CustomGridList mall_goods_grid = (CustomGridList) context.findViewById(R.id.mall_goods_grid);
            LinkedTreeMap ltm;
            for (int i = 0; i < goods_list.size(); i++) {
                ltm = (LinkedTreeMap) goods_list.get(i);
                this.goods_list.add(new MallListModel(String.valueOf(ltm.get("goods_id")),
                        String.valueOf(ltm.get("goods_code")),
                        String.valueOf(ltm.get("brand")),
                        String.valueOf(ltm.get("goods_image")),
                        String.valueOf(ltm.get("goods_name")),
                        String.valueOf(ltm.get("price"))));
            }
            MallGoodsListAdapter adapter = new MallGoodsListAdapter(context);
            adapter.setData(this.goods_list);
            mall_goods_grid.setAdapter(adapter);
            mall_goods_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position from the grid indexes this.goods_list, not the method parameter
                    // of the same name, and sends the goods_code of that item to
                    // GoodsDetailsActivity.
                    GoodsDetailsActivity.launch(context, MallFragment.this.goods_list.get(position).getGoods_code());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the recommended-goods card from brand.goods_info and the brand store block from
     * brand.brand. The whole method shares one try, so if goods_info is missing the store block is
     * never filled either.
     */
    private void setBrand(LinkedTreeMap brand, String jh_id) {
        try {
            LinkedTreeMap ltm = (LinkedTreeMap) brand.get("goods_info");
            /* 商品 */
            ImageView tuijian_img = (ImageView) context.findViewById(R.id.tuijian_img);
            String url = String.valueOf(ltm.get("goods_image"));
            ViewGroup.LayoutParams layoutParams = tuijian_img.getLayoutParams();
            // Sets the image height to its current width so the card is square.
            layoutParams.height = tuijian_img.getWidth();
            tuijian_img.setLayoutParams(layoutParams);
            RequestOptions options = new RequestOptions();
            // Glide shows the loading drawable both while loading and on error.
            options.placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading);
            // String.valueOf turns a missing key into "null", so this check only skips an image
            // URL that is truly an empty string.
            if (!TextUtils.isEmpty(url))
                Glide.with(getActivity()).load(url).apply(options).into(tuijian_img);
            ((TextView) context.findViewById(R.id.tuijian_name)).setText(String.valueOf(ltm.get("goods_name")));
            ((TextView) context.findViewById(R.id.tuijian_desc)).setText(String.valueOf(ltm.get("brand")));
            ((TextView) context.findViewById(R.id.tuijian_price)).setText(String.valueOf(ltm.get("price")));
            // Glide keeps its request in the picture's plain tag, so the goods go under its id.
            tuijian_img.setTag(R.id.tuijian_img, ltm);
            // onClick reads the goods_code from the map stored under the R.id.tuijian_img key.
            tuijian_img.setOnClickListener(this);

            /* 品牌店铺 */
            LinkedTreeMap brand_ltm = (LinkedTreeMap) brand.get("brand");
            ImageView dianpu_img = (ImageView) context.findViewById(R.id.dianpu_img);
            ImageView dianpu_img2 = (ImageView) context.findViewById(R.id.dianpu_img2);
            ImageView dianpu_img3 = (ImageView) context.findViewById(R.id.dianpu_img3);
            // Each of the three store images is loaded only when its URL string is not empty.
            String url1 = String.valueOf(brand_ltm.get("image1"));
            String url2 = String.valueOf(brand_ltm.get("image2"));
            String url3 = String.valueOf(brand_ltm.get("image3"));
            if (!TextUtils.isEmpty(url1))
                Glide.with(getActivity()).load(url1).apply(options).into(dianpu_img);
            if (!TextUtils.isEmpty(url2))
                Glide.with(getActivity()).load(url2).apply(options).into(dianpu_img2);
            if (!TextUtils.isEmpty(url3))
                Glide.with(getActivity()).load(url3).apply(options).into(dianpu_img3);
            ((TextView) context.findViewById(R.id.dianpu_title)).setText(String.valueOf(brand_ltm.get("brand_name")));
            ((TextView) context.findViewById(R.id.dianpu_deial)).setText(String.valueOf(brand_ltm.get("brand_desc")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the raiders block: title, three images, an article name, and one inflated row per
     * entry of goods_list.
     */
    private void setRaiders(String value_name, LinkedTreeMap raiders, String jh_id) {
        try {
            ((TextView) context.findViewById(R.id.mall_tv_raiders)).setText(value_name);
            ImageView ruanzhuang_img1 = (ImageView) context.findViewById(R.id.ruanzhuang_img1);
            ImageView ruanzhuang_img2 = (ImageView) context.findViewById(R.id.ruanzhuang_img2);
            ImageView ruanzhuang_img3 = (ImageView) context.findViewById(R.id.ruanzhuang_img3);
            String url1 = String.valueOf(raiders.get("image1"));
            String url2 = String.valueOf(raiders.get("image2"));
            String url3 = String.valueOf(raiders.get("image3"));
            RequestOptions options = new RequestOptions();
            // Unlike setBrand, this also sets a fallback drawable, which Glide uses when the model
            // passed to load is null.
            options.placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading).fallback(R.drawable.ic_loading);
            if (!TextUtils.isEmpty(url1))
                Glide.with(getActivity()).load(url1).apply(options).into(ruanzhuang_img1);
            if (!TextUtils.isEmpty(url2))
                Glide.with(getActivity()).load(url2).apply(options).into(ruanzhuang_img2);
            if (!TextUtils.isEmpty(url3))
                Glide.with(getActivity()).load(url3).apply(options).into(ruanzhuang_img3);
            ((TextView) context.findViewById(R.id.ruanzhuang_title)).setText(String.valueOf(raiders.get("name")));

            // Both the image strip and the text link carry the article_id as their tag, and
            // onClick sends either one to ArticleDetailsActivity.
            context.findViewById(R.id.ruanzhuang_img_layout).setOnClickListener(this);
            context.findViewById(R.id.ruanzhuang_img_layout).setTag(String.valueOf(raiders.get("article_id")));

            context.findViewById(R.id.ruanzhuang_jieshao).setOnClickListener(this);
            context.findViewById(R.id.ruanzhuang_jieshao).setTag(String.valueOf(raiders.get("article_id")));
            List goods_list = (List) raiders.get("goods_list");
            LinearLayout ruanzhuang_layout = (LinearLayout) context.findViewById(R.id.ruanzhuang_good_list);
            // Rows are appended to ruanzhuang_good_list; nothing here removes rows added by an
            // earlier call.
            for (int i = 0; i < goods_list.size(); i++) {
                LinkedTreeMap goodsInfo = (LinkedTreeMap) goods_list.get(i);
                // Inflates with no parent, so the row's own layout parameters come from the
                // LinearLayout when addView runs.
                View view = getActivity().getLayoutInflater().inflate(R.layout.mall_ruanzhuang_item, null);
                // goods_image is passed without String.valueOf, so a missing value reaches Glide
                // as null and the fallback drawable is shown.
                Glide.with(getActivity()).load(goodsInfo.get("goods_image")).apply(options).
                        into((ImageView) view.findViewById(R.id.goods_img));
                ((TextView) view.findViewById(R.id.goods_title)).setText(String.valueOf(goodsInfo.get("goods_name")));
                ((TextView) view.findViewById(R.id.goods_price)).setText(String.valueOf(goodsInfo.get("price")));
                view.findViewById(R.id.ruanzhuang_item).setOnClickListener(this);
                // The inner ruanzhuang_item view is tagged with the whole goods map, while the row
                // view itself is tagged with the goods_code string; both get this fragment as
                // click listener.
                view.findViewById(R.id.ruanzhuang_item).setTag(goodsInfo);
                view.setTag(String.valueOf(goodsInfo.get("goods_code")));
                view.setOnClickListener(this);
                ruanzhuang_layout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the studio grid from item_id, type, title and logo using the four-field MallListModel
     * constructor.
     */
    private void setStudio(String value_name, List studio_list, String jh_id) {
        try {
            ((TextView) context.findViewById(R.id.mall_tv_studio)).setText(value_name);
            this.studio_list = new ArrayList<>();
            CustomGridList mall_studio_grid = (CustomGridList) context.findViewById(R.id.mall_studio_grid);
            LinkedTreeMap ltm;
            for (int i = 0; i < studio_list.size(); i++) {
                ltm = (LinkedTreeMap) studio_list.get(i);
                this.studio_list.add(new MallListModel(String.valueOf(ltm.get("item_id")),
                        String.valueOf(ltm.get("type")),
                        String.valueOf(ltm.get("title")),
                        String.valueOf(ltm.get("logo"))));
            }
            MallStudioListAdapter adapter = new MallStudioListAdapter(context);
            adapter.setData(this.studio_list);
            mall_studio_grid.setAdapter(adapter);
            mall_studio_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 1 为设计师，其他为工作室
                    if ("1".equals(MallFragment.this.studio_list.get(position).getType())) {
                        DesignerDetailActivity.launch(context, MallFragment.this.studio_list.get(position).getItem_id());
                        LogUtils.d(TAG, "跳转到设计师详情 designer_id = " + MallFragment.this.studio_list.get(position).getItem_id());
                    } else {
                        StudioDetailActivity.launch(context, MallFragment.this.studio_list.get(position).getItem_id());
                        LogUtils.d(TAG, "跳转到工作室详情 studio_id = " + MallFragment.this.studio_list.get(position).getItem_id());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the designer grid; the seventh constructor argument is passed as null.
     */
    private void setDesigner(String value_name, List designer_list, String jh_id) {
        try {
            ((TextView) context.findViewById(R.id.mall_tv_designer)).setText(value_name);
            this.designer_list = new ArrayList<>();
            CustomGridList mall_grid = (CustomGridList) context.findViewById(R.id.mall_designer_grid);
            LinkedTreeMap ltm;
            for (int i = 0; i < designer_list.size(); i++) {
                ltm = (LinkedTreeMap) designer_list.get(i);
                this.designer_list.add(new MallListModel(String.valueOf(ltm.get("designer_id")),
                        String.valueOf(ltm.get("name")),
                        String.valueOf(ltm.get("fee_standard")),
                        String.valueOf(ltm.get("goods_at")),
                        String.valueOf(ltm.get("head_img")),
                        String.valueOf(ltm.get("work_image")),
                        null));
            }
            MallDesignerListAdapter adapter = new MallDesignerListAdapter(context);
            adapter.setData(this.designer_list);
            mall_grid.setAdapter(adapter);
            mall_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens DesignerDetailActivity with the designer_id of the tapped position in
                    // this.designer_list.
                    DesignerDetailActivity.launch(context, MallFragment.this.designer_list.get(position).getDesigner_id());
                    LogUtils.d(TAG, "跳转到设计师详情 designer_id = " + MallFragment.this.designer_list.get(position).getDesigner_id());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses goods maps into the same six-field models as setGoods, but keeps them in
     * hotgoods_list behind the hot goods grid.
     */
    private void setHotGoods(String value_name, List hotgoods_list, String jh_id) {
        try {
            ((TextView) context.findViewById(R.id.mall_tv_hotgoods)).setText(value_name);
            this.hotgoods_list = new ArrayList<>();
            CustomGridList mall_hot_grid = (CustomGridList) context.findViewById(R.id.mall_hotgoods_grid);
            LinkedTreeMap ltm;
            for (int i = 0; i < hotgoods_list.size(); i++) {
                ltm = (LinkedTreeMap) hotgoods_list.get(i);
                this.hotgoods_list.add(new MallListModel(String.valueOf(ltm.get("goods_id")),
                        String.valueOf(ltm.get("goods_code")),
                        String.valueOf(ltm.get("brand")),
                        String.valueOf(ltm.get("goods_image")),
                        String.valueOf(ltm.get("goods_name")),
                        String.valueOf(ltm.get("price"))));
            }
            MallGoodsListAdapter adapter = new MallGoodsListAdapter(context);
            adapter.setData(this.hotgoods_list);
            mall_hot_grid.setAdapter(adapter);
            mall_hot_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The log message says goods_id, but the value sent and printed is the
                    // goods_code.
                    GoodsDetailsActivity.launch(context, MallFragment.this.hotgoods_list.get(position).getGoods_code());
                    LogUtils.d(TAG, "跳转到商品详情 goods_id = " + MallFragment.this.hotgoods_list.get(position).getGoods_code());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the five fixed category slots by position and stores every entry in category_ad_list.
     * There is no try here, so a non-string value (a Gson Double, say) throws a ClassCastException
     * that showData's loop catches, leaving the list partly built.
     */
    private void setCategory(List category_list, String jh_id) {
        String name, images, collection, parent_collection, types;
        category_ad_list = new ArrayList<>();
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading).fallback(R.drawable.ic_loading);
        for (int i = 0; i < category_list.size(); i++) {
            LinkedTreeMap ltm = (LinkedTreeMap) category_list.get(i);
            images = (String) ltm.get("images");
            name = (String) ltm.get("name");
            types = (String) ltm.get("types");
            collection = (String) ltm.get("collection");
            parent_collection = (String) ltm.get("parent_collection");
            // Position decides the slot: entry 0 goes to the first tab, and so on up to entry 4.
            // Entries past the fifth are stored but not displayed, and with fewer than five
            // entries the remaining tabs keep their layout defaults.
            if (i == 0) {
                category_zhuangxiu_tv.setText(name);
                Glide.with(context).load(images).apply(options).into(category_zhuangxiu_img);
            } else if (i == 1) {
                category_jiancai_tv.setText(name);
                Glide.with(context).load(images).apply(options).into(category_jiancai_img);
            } else if (i == 2) {
                category_jiadian_tv.setText(name);
                Glide.with(context).load(images).apply(options).into(category_jiadian_img);
            } else if (i == 3) {
                category_ruanzhuang_tv.setText(name);
                Glide.with(context).load(images).apply(options).into(category_ruanzhuang_img);
            } else if (i == 4) {
                category_qita_tv.setText(name);
                Glide.with(context).load(images).apply(options).into(category_qita_img);
            }
            // The stored entry keeps collection and parent_collection as strings; onClick parses
            // them with Integer.parseInt when a tab is tapped.
            ApiAdvertiseMentsSubject subject = new ApiAdvertiseMentsSubject();
            subject.setName(name);
            subject.setImage(images);
            subject.setTypes(types);
            subject.setCollection(collection);
            subject.setParent_collection(parent_collection);
            subject.setJh_id(jh_id);
            category_ad_list.add(subject);
            Log.e(TAG, "setCategory: " + i);
        }
    }

    /**
     * Rebuilds mBannerData from the banner maps, gives the pager a GoodsBannerAdapter over it,
     * then adds the indicator dots.
     */
    private void setBanner(List banner_list, String jh_id) {
        try {
            mBannerData = new ArrayList<ApiAdvertiseMentsSubject>();
            for (int i = 0; i < banner_list.size(); i++) {
                LinkedTreeMap bang_ltm = (LinkedTreeMap) banner_list.get(i);
                String images = (String) bang_ltm.get("images");
                ApiAdvertiseMentsSubject banner = new ApiAdvertiseMentsSubject();
                banner.setName((String) bang_ltm.get("name"));
                banner.setTypes((String) bang_ltm.get("types"));
                banner.setImage(images);
                banner.setCollection((String) bang_ltm.get("collection"));
                banner.setJh_id(jh_id);
                mBannerData.add(banner);
            }
            // An offscreen limit equal to the banner count keeps every banner page alive instead
            // of recreating pages during swipes.
            mViewPager.setOffscreenPageLimit(mBannerData.size());
            mViewPager.setAdapter(new GoodsBannerAdapter(context, mBannerData));
            addview(mIndicator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加RadioButton
     */
    public void addview(RadioGroup rg) {
        // i counts in step with j; it numbers the buttons, giving ids 0 to n-1.
        int i = 0;
        for (int j = 0; j < mBannerData.size(); j++) {
            RadioButton rb = new RadioButton(context);
            // 设置按钮的属性
            setRaidBtnAttribute(rb, i);
            rg.addView(rb);
            // This cast works because setRaidBtnAttribute has already given the button
            // RadioGroup.LayoutParams; the margins then put 2 dp on each side of every dot.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rb.getLayoutParams();
            params.leftMargin = (int) Kits.Dimens.dpToPx(context, 2);
            params.rightMargin = (int) Kits.Dimens.dpToPx(context, 2);
            rb.setLayoutParams(params);
            i++;
        }
        // With n dots the pager is moved to item n+1; for 4 banners that is item 5, and
        // onPageSelected checks dot 5 % 4 = 1.
        if (mIndicator.getChildCount() > 0)
            mViewPager.setCurrentItem(mIndicator.getChildCount() + 1);
    }

    /**
     * Gives the button the custom banner dot drawable, the id i, and wrap-content RadioGroup
     * layout parameters; a null button is ignored.
     */
    private void setRaidBtnAttribute(RadioButton rb, int i) {
        if (rb == null) {
            return;
        }
        rb.setButtonDrawable(context.getResources().getDrawable(R.drawable.custom_banner_button));
        rb.setId(i);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        rb.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Category and store cases call Integer.parseInt on fields of
        // category_ad_list with no try, so they need setCategory to have stored enough entries
        // with numeric collection values, otherwise the tap throws.
        switch (v.getId()) {
            case R.id.ruanzhuang_jieshao: // 推荐文章介绍
            case R.id.ruanzhuang_img_layout:
                // The tag is the article_id string set in setRaiders.
                ArticleDetailsActivity.launch(context, String.valueOf(v.getTag()));
                LogUtils.d(TAG, "跳转到软装详情 article_id = " + v.getTag());
                break;
            case R.id.ruanzhuang_item: // 软装攻略商品：行上记着商品编号
                GoodsDetailsActivity.launch(context, String.valueOf(v.getTag()));
                break;
            case R.id.tuijian_img: // 推荐商品
                // Reads the goods map kept under the R.id.tuijian_img key by setBrand and launches
                // its goods_code.
                GoodsDetailsActivity.launch(context, String.valueOf(((LinkedTreeMap) v.getTag(R.id.tuijian_img)).get("goods_code")));
                break;
            case R.id.dianpu_more: // 品牌店铺 更多
            case R.id.dianpu_jieshao:
                // The store "more" link reuses the first category entry's collection pair.
                GoodsListActivity.launch(context,
                        Integer.parseInt(category_ad_list.get(0).getCollection()),
                        Integer.parseInt(category_ad_list.get(0).getParent_collection()));
                break;
            case R.id.mall_hotgoods_label: // 热销商品
                // Label taps open the list screens with fixed arguments: hot goods as (-1, 1), all
                // goods as (-1, 0), and articles as -1.
                GoodsListActivity.launch(context, -1, 1);
                break;
            case R.id.mall_designer_label: // 设计师模块
            case R.id.mall_studio_label: // 工作室模块
                // Both the designer and studio labels open the same designer home screen.
                DesignerHomeActivity.launch(context);
                LogUtils.d(TAG, "切换到设计师模块");
                break;
            case R.id.mall_ruanzhuang_label:
                ArticleListActivity.launch(context, -1);
                break;
            case R.id.mall_goods_label: // 更多商品
                GoodsListActivity.launch(context, -1, 0);
                break;
            case R.id.ly_tab_menu_ruanzhuang: // 软装
                GoodsListActivity.launch(context,
                        Integer.parseInt(category_ad_list.get(3).getCollection()),
                        Integer.parseInt(category_ad_list.get(3).getParent_collection()));
                break;
            case R.id.ly_tab_menu_zhunagxiu: // 装修
                GoodsListActivity.launch(context,
                        Integer.parseInt(category_ad_list.get(0).getCollection()),
                        Integer.parseInt(category_ad_list.get(0).getParent_collection()));
                break;
            case R.id.ly_tab_menu_jiancai: // 建材
                GoodsListActivity.launch(context,
                        Integer.parseInt(category_ad_list.get(1).getCollection()),
                        Integer.parseInt(category_ad_list.get(1).getParent_collection()));
                break;
            case R.id.ly_tab_menu_jiadian: // 家电
                GoodsListActivity.launch(context,
                        Integer.parseInt(category_ad_list.get(2).getCollection()),
                        Integer.parseInt(category_ad_list.get(2).getParent_collection()));
                break;
            case R.id.ly_tab_menu_more: // 更多
                GoodsListActivity.launch(context,
                        Integer.parseInt(category_ad_list.get(4).getCollection()),
                        Integer.parseInt(category_ad_list.get(4).getParent_collection()));
                break;
            // These ids only log; no screen is opened for them.
            case R.id.action_select_city:
            case R.id.basics_back:
                LogUtils.d(TAG, "选择城市");
                break;
            case R.id.message:
                LogUtils.d(TAG, "消息");
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new location client on the application context and starts high-accuracy updates
     * every 3500 ms, reported to mLocationListener.
     */
    private void getCurrentLocationLatLng() {
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒

        mLocationOption.setInterval(3500);

        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * 销毁定位客户端
     */
    @Override
    public void onDestroy() {
        // Releases the location client, then clears the static instance only if it still points to
        // this fragment, so a newer instance is not dropped.
        super.onDestroy();
        if (mLocationClient != null)
            mLocationClient.onDestroy();
        if (fragment == this)
            fragment = null;
    }

    /**
     * 开始定位
     */
    @Override
    public void onResume() {
        super.onResume();
        // Location restarts in onResume and stops in onPause.
        if (mLocationClient != null)
            mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null)
            mLocationClient.stopLocation();
    }

    /**
     * Stays null until getCurrentLocationLatLng runs, which is why each lifecycle callback checks
     * it before use.
     */
    AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Reacts to each fix: an error code of 0 means success and the latitude and longitude are
     * logged, while any other code logs the error code and info. Nothing is stored, and the
     * location type and accuracy are read but not kept.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();//获取当前定位结果来源
                    double currentLat = aMapLocation.getLatitude();//获取纬度
                    double currentLon = aMapLocation.getLongitude();//获取经度
                    Log.i("currentLocation", "currentLat : " + currentLat + " currentLon : " + currentLon);
                    aMapLocation.getAccuracy();//获取精度信息
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };
}
