/*
 * Shows two fragments in a ViewPager kept in step with a tab strip, plus a bottom-sheet cart that
 * is visible only on the first page. Add and subtract clicks arrive through onAddClick and
 * onSubClick. dealCar then rebuilds the cart count, total price and per-part-type badges from the
 * cart adapter's items and the changed PackageModel. The cart adapter is published in a public
 * static field, and onDestroy clears it only if it still belongs to this instance. clearCar zeroes
 * every item's count and resets the cart views.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhizhuang;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.PackageModel;
import com.lanmefen.jijiahui.model.TabEntity;
import com.lanmefen.jijiahui.ui.FragPagerAdapter;
import com.lanmefen.jijiahui.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.ui.view.AddWidget;
import com.lanmefen.jijiahui.ui.view.CarAdapter;
import com.lanmefen.jijiahui.ui.view.ShopCarView;
import com.lanmefen.jijiahui.utils.ViewUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhizhuang.ZhizhuangProjectsFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhizhuang.ZhizhuangSchemeFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhiZhuangActivity extends BaseActivity implements AddWidget.OnAddClick {

    private CoordinatorLayout rootview;
    private ShopCarView shopCarView;
    public BottomSheetBehavior behavior;
    private ZhizhuangProjectsFragment zhizhuangProjectsFragment;
    private ZhizhuangSchemeFragment zhizhuangSchemeFragment;

    private List<Fragment> fragments = new ArrayList<>();
    private String[] mTitles = {"选择套餐", "我的方案"};
    private ViewPager viewPager;
    private CommonTabLayout commonTabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Public and static, so it outlives this screen unless onDestroy clears it; ownCarAdapter
     * remembers which adapter this instance created.
     */
    public static CarAdapter carAdapter;
    private CarAdapter ownCarAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhizhuang);
        MyUtils.setStatusBarColor(this);
        MyUtils.setTitleBar(this, "智装", R.mipmap.back_lock);
        MyUtils.backClick(this);
        initView();
    }

    private void initView() {
        rootview = findViewById(R.id.rootview);
        viewPager = findViewById(R.id.viewpager);
        zhizhuangProjectsFragment = new ZhizhuangProjectsFragment();
        zhizhuangSchemeFragment = new ZhizhuangSchemeFragment();
        fragments.add(zhizhuangProjectsFragment);
        fragments.add(zhizhuangSchemeFragment);

        FragPagerAdapter mFragPagerAdapter = new FragPagerAdapter(fragments, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(mFragPagerAdapter);
        // One tab entry per title, in the same order as the fragments, so tab positions and page
        // positions match.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.ic_launcher, R.drawable.ic_launcher));
        }
        commonTabLayout = findViewById(R.id.tab);
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 0) {
                    shopCarView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    shopCarView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                if (position == 0) {
                    shopCarView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    shopCarView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initShopCar();
    }


    /**
     * The cast assumes the cart RecyclerView still has its default item animator. Change
     * animations are turned off so that in-place updates through setData redraw without a
     * cross-fade.
     */
    private void initShopCar() {
        behavior = BottomSheetBehavior.from(findViewById(R.id.car_container));
        shopCarView = findViewById(R.id.car_mainfl);
        View shadeView = new View(ZhiZhuangActivity.this);
        shopCarView.setBehavior(behavior, shadeView);
        RecyclerView carrecylerview = findViewById(R.id.car_recyclerview);
        carrecylerview.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) carrecylerview.getItemAnimator()).setSupportsChangeAnimations(false);
        carAdapter = new CarAdapter(new ArrayList<PackageModel>(), this);
        ownCarAdapter = carAdapter;
        carAdapter.bindToRecyclerView(carrecylerview);
    }

    @Override
    public void onAddClick(View view, Object object) {
        dealCar((PackageModel) object);
    }

    @Override
    public void onSubClick(Object object) {
        dealCar((PackageModel) object);
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ZhiZhuangActivity.class)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }


    /**
     * 处理选中的套餐
     *
     * @param selectPackage
     */
    private void dealCar(PackageModel selectPackage) {
        // Recomputes all totals on every call. Each cart item is summed, but an item whose id
        // matches the changed package is first replaced by it, or marked for removal if its count
        // is now 0, so it adds nothing. needadd records that a match was found; if none was and
        // the count is positive, the package is appended and added to the totals. Example: the
        // cart holds id 1 with count 2 at price 10; adding id 2 with count 1 at price 5 finds no
        // match, appends it, and gives count 3 and total 25.
        HashMap<String, Integer> badgeMap = new HashMap<>();
        int totalCount = 0;
        BigDecimal totalPrice = new BigDecimal(0);
        // Refreshes the fragment's item list only while the cart sheet is expanded.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            zhizhuangProjectsFragment.getFoodAdapter().notifyDataSetChanged();
        }
        List<PackageModel> data = carAdapter.getData();
        boolean needDel = false;
        int position = -1;
        boolean needadd = false;
        for (int i = 0; i < data.size(); i++) {
            PackageModel planFoodModel = data.get(i);
            if (planFoodModel.getId() == selectPackage.getId()) {
                if (selectPackage.getSelectCount() == 0) {
                    needDel = true;
                    position = i;
                    planFoodModel = selectPackage;
                } else {
                    carAdapter.setData(i, selectPackage);
                    planFoodModel = selectPackage;
                }
                needadd = true;
            }
            totalCount += planFoodModel.getSelectCount();
            // Badges sum the counts per part-type name; a name seen for the first time starts at
            // its own count.
            if (badgeMap.containsKey(planFoodModel.getPartTypeName())) {
                badgeMap.put(planFoodModel.getPartTypeName(), badgeMap.get(planFoodModel.getPartTypeName()) + planFoodModel.getSelectCount());
            } else {
                badgeMap.put(planFoodModel.getPartTypeName(), planFoodModel.getSelectCount());
            }
            totalPrice = totalPrice.add(planFoodModel.getTotalPrice().multiply(BigDecimal.valueOf(planFoodModel.getSelectCount())));
        }
        // Removal waits until after the loop, so indices stay valid while iterating.
        if (needDel) {
            carAdapter.remove(position);
        } else if (!needadd && selectPackage.getSelectCount() > 0) {
            carAdapter.addData(selectPackage);
            if (badgeMap.containsKey(selectPackage.getPartTypeName())) {
                badgeMap.put(selectPackage.getPartTypeName(), badgeMap.get(selectPackage.getPartTypeName()) + selectPackage.getSelectCount());
            } else {
                badgeMap.put(selectPackage.getPartTypeName(), selectPackage.getSelectCount());
            }
            totalPrice = totalPrice.add(selectPackage.getTotalPrice().multiply(BigDecimal.valueOf(selectPackage.getSelectCount())));
            totalCount += selectPackage.getSelectCount();
        }
        shopCarView.showBadge(totalCount);
        zhizhuangProjectsFragment.getTypeAdapter().updateBadge(badgeMap);
        shopCarView.updateAmount(totalPrice, totalCount);
    }


    /**
     * Has the public void (View) shape that android:onClick handlers need; the actual clear runs
     * only from the dialog's confirm callback.
     */
    public void clearCar(View view) {
        ViewUtils.showClearCar(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearCar();
            }
        });
    }

    /**
     * Sets the count to 0 on each cart item object before the list is replaced with an empty one,
     * then resets the item list, the badges and the amount to match.
     */
    private void clearCar() {
        List<PackageModel> data = carAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            PackageModel planFoodModel = data.get(i);
            planFoodModel.setSelectCount(0);
        }
        carAdapter.setNewData(new ArrayList());
        zhizhuangProjectsFragment.getFoodAdapter().notifyDataSetChanged();
        shopCarView.showBadge(0);
        zhizhuangProjectsFragment.getTypeAdapter().updateBadge(new HashMap<String, Integer>());
        shopCarView.updateAmount(new BigDecimal(0), 0);
    }

    public void goAccount(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static only if it still holds this instance's adapter, so a newer
        // instance that has already replaced it keeps its own.
        if (carAdapter == ownCarAdapter) {
            carAdapter = null;
        }
        ownCarAdapter = null;
    }
}
