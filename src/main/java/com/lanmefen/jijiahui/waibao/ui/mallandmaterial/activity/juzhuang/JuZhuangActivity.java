/*
 * Hosts a two-page pager, a project picker and a scheme page, with a bottom-sheet shopping cart
 * that is visible only on the first page. Add and subtract clicks arrive through
 * AddWidget.OnAddClick. On each call, dealCar updates the cart list and recomputes the total
 * count, the total price and the per-part-type counts. It then pushes them to the cart view and to
 * the project fragment's adapters. order checks the dialog fields, sends the cart lines as JSON to
 * the ERP service, clears the cart on success and, when the call completes, switches to the scheme
 * page.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.juzhuang;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.JzOrderModel;
import com.lanmefen.jijiahui.model.PackageModel;
import com.lanmefen.jijiahui.model.TabEntity;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.ui.FragPagerAdapter;
import com.lanmefen.jijiahui.ui.view.AddWidget;
import com.lanmefen.jijiahui.ui.view.CarAdapter;
import com.lanmefen.jijiahui.ui.view.OrderDialog;
import com.lanmefen.jijiahui.ui.view.ShopCarView;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.utils.ViewUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.juzhuang.JuzhuangProjectsFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.juzhuang.JuzhuangSchemeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JuZhuangActivity extends AppCompatActivity implements AddWidget.OnAddClick {


    private ShopCarView shopCarView;
    public BottomSheetBehavior behavior;
    /**
     * Static, so every new instance of this screen replaces it in initShopCar. The instance that
     * set it clears it when destroyed.
     */
    public static CarAdapter carAdapter;
    private CarAdapter ownCarAdapter;
    private CoordinatorLayout rootview;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private JuzhuangProjectsFragment juzhuangProjectsFragment;
    private JuzhuangSchemeFragment juzhuangSchemeFragment;
    private String[] mTitles = {"选择项目", "我的方案"};
    private CommonTabLayout commonTabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ImageView back_button;
    private OrderDialog orderDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView; Android throws if a window feature is
        // requested after content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, the layout draws under transparent status and navigation bars instead
        // of using the translucent flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //导航栏颜色也可以正常设置
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_juzhuang);
        initView();
    }

    private void initView() {
        back_button=(ImageView)findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rootview = findViewById(R.id.rootview);
        viewPager = findViewById(R.id.viewpager);
        // Page order follows the fragments list: index 0 is the project picker and index 1 is the
        // scheme page. The tab listener, the page listener and setCurrentItem all rely on that
        // numbering.
        juzhuangProjectsFragment = new JuzhuangProjectsFragment();
        juzhuangSchemeFragment = new JuzhuangSchemeFragment();
        fragments.add(juzhuangProjectsFragment);
        fragments.add(juzhuangSchemeFragment);
        FragPagerAdapter fragPagerAdapter = new FragPagerAdapter(fragments, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(fragPagerAdapter);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.ic_launcher, R.drawable.ic_launcher));
        }
        commonTabLayout = (CommonTabLayout) findViewById(R.id.tab);
        commonTabLayout.setTabData(mTabEntities);
        // Tab taps and pager swipes keep each other in step. Both show the cart on page 0 and hide
        // it on page 1.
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
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The tab and page listeners use shopCarView, which is only assigned inside initShopCar.
        initShopCar();
    }

    private void initShopCar() {
        behavior = BottomSheetBehavior.from(findViewById(R.id.car_container));
        shopCarView = findViewById(R.id.car_mainfl);
        View blackview = findViewById(R.id.blackview);
        shopCarView.setBehavior(behavior, blackview);
        RecyclerView carRecyclerView = findViewById(R.id.car_recyclerview);
        carRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) carRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Both fields point at the same new adapter, so onDestroy can tell whether the static one
        // still belongs to this instance. The cart starts empty.
        carAdapter = ownCarAdapter = new CarAdapter(new ArrayList<PackageModel>(), this);
        carAdapter.bindToRecyclerView(carRecyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static adapter; only this instance's own
        // adapter is cleared.
        if (carAdapter == ownCarAdapter) {
            carAdapter = null;
        }
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(JuZhuangActivity.class)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    /**
     * 项目列表加减按钮
     *
     * @param v
     * @param object
     */
    @Override
    public void onAddClick(View v, Object object) {
        PackageModel item = (PackageModel) object;
        dealCar(item);
        // Only adds are animated, from the tapped view toward the cart location inside rootview.
        // onSubClick just recomputes.
        ViewUtils.addTvAnim(v, shopCarView.carLoc, this, rootview);
    }

    /**
     * 设置界面减少
     *
     * @param object
     */
    @Override
    public void onSubClick(Object object) {
        PackageModel item = (PackageModel) object;
        dealCar(item);
    }

    /**
     * 总统计
     *
     * @param item
     */
    private void dealCar(PackageModel item) {
        // map sums the selected counts per part type name and feeds the type badges. totalPrice
        // and totalCount cover every line left in the cart after this call.
        HashMap<String, Integer> map = new HashMap<>();//总的<PartTypeName,个数>
        BigDecimal totalPrice = new BigDecimal(0.00);
        // While the sheet is expanded, the goods list behind it is redrawn so it shows the changed
        // count.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            juzhuangProjectsFragment.getGoodsAdapter().notifyDataSetChanged();
        }
        List<PackageModel> data = carAdapter.getData();
        int removePosition = -1;
        boolean hasSame = false;
        int totalCount = 0;
        for (int i = 0; i < data.size(); i++) {
            PackageModel cartItem = data.get(i);
            // A line matches only when both id and hasIndividuation agree, so one package with and
            // without individuation stays as two lines. A match with count 0 is marked for
            // removal; otherwise the line is replaced by item. Either way item's count is what
            // gets summed, so a removed line adds 0.
            if (cartItem.getHasIndividuation() == item.getHasIndividuation() && cartItem.getId() == item.getId()) {
                if (item.getSelectCount() == 0) {
                    cartItem = item;
                    removePosition = i;
                } else {
                    carAdapter.setData(i, item);
                    cartItem = item;
                }
                hasSame = true;
            }
            totalCount += cartItem.getSelectCount();
            if (map.containsKey(cartItem.getPartTypeName())) {
                Integer getcount = map.get(cartItem.getPartTypeName());
                map.put(cartItem.getPartTypeName(), getcount + cartItem.getSelectCount());
            } else {
                map.put(cartItem.getPartTypeName(), cartItem.getSelectCount());
            }
            // Each line adds its price times its count; for example, getTotalPrice 120 with count
            // 3 adds 360.
            totalPrice = totalPrice.add(cartItem.getTotalPrice().multiply(BigDecimal.valueOf(cartItem.getSelectCount())));
        }
        // Removal waits until the loop ends, so indices stay valid while iterating. An item not
        // yet in the cart is added to the totals here because the loop never saw it. It is
        // appended only when its count is above zero, so a new item with count 0 changes nothing.
        if (removePosition >= 0) {
            carAdapter.remove(removePosition);
        } else if (!hasSame && item.getSelectCount() > 0) {//如果sku不一样需要添加
            carAdapter.addData(item);
            if (map.containsKey(item.getPartTypeName())) {
                Integer getcount = map.get(item.getPartTypeName());
                map.put(item.getPartTypeName(), getcount + item.getSelectCount());
            } else {
                map.put(item.getPartTypeName(), item.getSelectCount());
            }
            totalPrice = totalPrice.add(item.getTotalPrice().multiply(BigDecimal.valueOf(item.getSelectCount())));
            totalCount += item.getSelectCount();
        }
        // The badge, the type badges and the amount are all refreshed from the freshly summed
        // values.
        shopCarView.showBadge(totalCount);
        juzhuangProjectsFragment.getTypeAdapter().updateBadge(map);
        shopCarView.updateAmount(totalPrice, totalCount);
    }

    public void clearCar(View view){
        // The cart is emptied only after the confirm dialog's button is pressed.
        ViewUtils.showClearCar(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearCar();
            }
        });
    }

    public void order(View view){
        orderDialog = OrderDialog.Builder(this).setOnConfirmClickListener(new OrderDialog.OnConfirmClickListener() {
            @Override
            public void onClick(View dialog, AutoCompleteTextView phone, AutoCompleteTextView name, AutoCompleteTextView address) {
                String phoneString = phone.getText().toString();
                String nameString = name.getText().toString();
                String addressString = address.getText().toString();
                // All three fields must be non-empty, and the phone must be exactly 11 characters
                // long. Either failure shows a toast and leaves the dialog open.
                if ((phoneString.isEmpty())||(nameString.isEmpty())||(addressString.isEmpty())){
                    Toast.makeText(JuZhuangActivity.this,"请填写完整数据！",Toast.LENGTH_LONG).show();
                }else {
                    if (phoneString.length()!=11){
                        Toast.makeText(JuZhuangActivity.this,"手机号码不正确！",Toast.LENGTH_LONG).show();
                    }else{
                        List<JzOrderModel.PartDecorationCustomer> list = new ArrayList<>();
                        // Each cart line becomes one order entry with its id, count, price, part
                        // type code and individuation flag.
                        for (PackageModel packageModel : (List<PackageModel>) carAdapter.getData()) {
                            JzOrderModel.PartDecorationCustomer p = new JzOrderModel.PartDecorationCustomer();
                            p.setPackageBudgetTemplateId(packageModel.getId());
                            p.setNumber(packageModel.getSelectCount());
                            p.setTotalPrice(packageModel.getTotalPrice());
                            p.setPartTypeCode(packageModel.getPartTypeCode());
                            p.setHasIndividuation(packageModel.getHasIndividuation());
                            list.add(p);
                        }

                        JzOrderModel jzOrderModel = new JzOrderModel();
                        // The account comes from the logged-in user's phone, while customerPhone
                        // is whatever was typed into the dialog.
                        jzOrderModel.setCustomerAccount(UserInfoUtil.getPhone());
                        jzOrderModel.setCustomerPhone(phoneString);
                        jzOrderModel.setCustomerName(nameString);
                        jzOrderModel.setAddress(addressString);
                        jzOrderModel.setTemplateCode("MB000043");
                        jzOrderModel.setPartDecorationCustomers(list);

                        Gson gson = new Gson();
                        // The whole order model is serialized with Gson and sent as an
                        // application/json body.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(jzOrderModel));
                        ErpHttpMethods.getInstance().submitJzAppointmen(body)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        // A screen already closed has released its cart.
                                        if (!isFinishing()) {
                                            clearCar();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On error only the message is shown. RxJava does not call
                                        // onComplete after onError, so the dialog stays open.
                                        Toast.makeText(JuZhuangActivity.this,e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Dismisses the dialog, then moves to the scheme page
                                        // after a 500 ms delay on the main thread.
                                        orderDialog.dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //跳转方案页
                                                setCurrentItem(1);
                                            }
                                        },500);

                                    }
                                });
                    }
                }
            }
        }).build().shown();
    }

    //清空购物车
    private void clearCar() {
        // Counts are zeroed on the cart's own PackageModel objects before the list is replaced.
        // The goods list is then redrawn, and the badges, count and amount are reset to zero.
        List<PackageModel> list = carAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            PackageModel good = list.get(i);
            good.setSelectCount(0);
        }

        carAdapter.setNewData(new ArrayList<PackageModel>());
        juzhuangProjectsFragment.getGoodsAdapter().notifyDataSetChanged();
        shopCarView.showBadge(0);
        juzhuangProjectsFragment.getTypeAdapter().updateBadge(new HashMap<String, Integer>());
        shopCarView.updateAmount(new BigDecimal(0.00), 0);
    }

    private void setCurrentItem(int pos){
        // Moves the pager and applies the same cart visibility rule as the tab and page listeners.
        viewPager.setCurrentItem(pos);
        if (pos==0){
            shopCarView.setVisibility(View.VISIBLE);
        }else if (pos==1){
            shopCarView.setVisibility(View.GONE);
        }
    }
}
