/*
 * Hosts a two-page ViewPager of RuanzhuangProjectsFragment and RzSchemeFragment under a
 * CommonTabLayout, and keeps tab and page selection in step through two listeners. onCreate makes
 * the status and navigation bars transparent with content laid out behind them, then inflates the
 * layout and calls initView to wire the pages and tabs. When a result arrives with request code
 * 10000 and result code 10001, the screen switches to the second page after a short delay.
 * RuanzhuangRoomSelectActivity and RzStyleDetailActivity both set result 10001 when a booking
 * completes.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.ruanzhuang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.TabEntity;
import com.lanmefen.jijiahui.ui.FragPagerAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.ruanzhuang.RuanzhuangProjectsFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.ruanzhuang.RzSchemeFragment;

import java.util.ArrayList;
import java.util.List;

public class RuanZhuangActivity extends AppCompatActivity {

    private ImageView back_button;
    /**
     * Page order sets the page indices: 0 is the projects fragment and 1 the scheme fragment,
     * which setCurrentItem(1) in onActivityResult relies on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;
    /**
     * Titles are matched to fragments by index, so this array and fragments must keep the same
     * length and order.
     */
    private String[] mTitles = {"选择项目", "我的方案"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView or the platform throws, so it stays ahead
        // of the layout inflation below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // These layout flags let content draw under the status and navigation bars, which are
            // made transparent below.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Without this flag the window does not paint the bar backgrounds, and the two color
            // calls below would have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
//设置导航栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_ruanzhuang);
        initView();
    }

    private void initView() {
        back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager = findViewById(R.id.viewpager);
        RuanzhuangProjectsFragment fragment1 = new RuanzhuangProjectsFragment();
        RzSchemeFragment fragment2 = new RzSchemeFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        FragPagerAdapter pagerAdapter = new FragPagerAdapter(fragments, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < mTitles.length; i++) {
            // The selected and unselected icons are the same launcher drawable, so tabs differ
            // only by title and selection state.
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.ic_launcher, R.drawable.ic_launcher));
        }
        commonTabLayout = (CommonTabLayout) findViewById(R.id.tab);
        commonTabLayout.setTabData(mTabEntities);
        // Tab taps drive the pager, and the page listener below does the reverse, so a swipe also
        // moves the tab indicator.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                commonTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Starts this screen with a slide-in/slide-out animation pair; it is a plain launch, so the
     * caller gets no result back through this entry point.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(RuanZhuangActivity.class)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)//动画
                .launch();
    }

    private void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //预约成功后切换到“我的方案”
        if (requestCode == 10000 && resultCode == 10001) {
            // The switch to index 1 runs on the main thread 500 ms after this callback returns,
            // not inside it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentItem(1);
                }
            },500);

        }
    }
}
