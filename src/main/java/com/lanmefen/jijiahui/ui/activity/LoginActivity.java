/*
 * The entry login screen. If a login state is already saved, it forwards to MainActivity and
 * finishes without a layout. Otherwise it shows a two-page ViewPager, with the login and register
 * fragments, tied to a tab bar so that selecting either one moves the other. The static
 * setCurrentItem lets other code switch pages through a static reference to the pager, which
 * onDestroy releases. The forgot-password and phone-registration links open RegisterActivity with
 * a flag, and touches outside a field hide the keyboard.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.TabEntity;
import com.lanmefen.jijiahui.ui.FragPagerAdapter;
import com.lanmefen.jijiahui.ui.fragment.LoginFragment;
import com.lanmefen.jijiahui.ui.fragment.RegisterFragment;
import com.lanmefen.jijiahui.ui.view.WaitDialog;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.tuya.smart.hometab.route.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {
    String TAG = "LoginActivity";
    EditText account;
    Button login;
    TextView register;
    EditText password;
    EditText verification_code;
    TextView forget;


    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;

    /**
     * The pager is static so the static setCurrentItem() can reach it. It holds the pager from the
     * latest init() until that activity is destroyed.
     */
    private static ViewPager viewPager;
    private CommonTabLayout commonTabLayout;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab order must match the fragments list built in init: index 0 is login and index 1 is
     * register.
     */
    private String[] mTitles = {"登录", "注册"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private WaitDialog mWaitDialog;    //等待提示框
    private String alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


//去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

//取消状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // With these flags the layout extends behind the status and navigation bars. The two
            // transparent colours below then let the content show through.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }


        // When already logged in, neither setContentView nor init runs, so this instance never
        // assigns viewPager. setContentView comes after requestFeature above, as Android requires.
        if (UserInfoUtil.getLoginState()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_login);
            init();
        }



    }



    @SuppressLint("JavaChineseString")
    private void init() {
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        // 集合里面添加
        fragments.add(loginFragment);
        // The order of adding the fragments fixes the page indexes used by the tabs and by
        // setCurrentItem.
        fragments.add(registerFragment);
        FragPagerAdapter fragAdapter = new FragPagerAdapter(fragments, getSupportFragmentManager());
        //绑定视图
        findViewById(R.id.forget).setOnClickListener(v -> toRegister(2));
        // The forgot link opens RegisterActivity with flag 2, and the phone-registration link
        // opens it with flag 1.
        findViewById(R.id.photo_register).setOnClickListener(v -> toRegister(1));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        //设置适配器
        viewPager.setAdapter(fragAdapter);
        //顶部标签
        for (int i = 0; i < mTitles.length; i++) {
            // The same drawable is used for the selected and unselected icon of each tab.
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.ic_launcher, R.drawable.ic_launcher));
        }
        commonTabLayout = (CommonTabLayout) findViewById(R.id.tab);
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // This listener and the page listener below keep the tab bar and the pager in step
                // in both directions.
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
    @Override
    public boolean onTouchEvent(MotionEvent event ) {
        // While a view has focus, the touch only hides the keyboard, and super is skipped. The
        // return value is whether the keyboard was hidden.
        if(this.getCurrentFocus() != null){
            InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),0);
        }
        return super.onTouchEvent(event);
    }
    private void toRegister(int flag) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    //切换注册登录面板
    public static void setCurrentItem(int item){
        // The pager is null before any init has run or after its activity is destroyed, and then
        // the call does nothing.
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only when the pager belongs to this instance, so a newer
        // LoginActivity that has already replaced it keeps its pager.
        if (viewPager != null && viewPager.getContext() == this) {
            viewPager = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an existing instance are passed to the router instead of being
        // handled here.
        RouterUtils.route(this, intent);
    }
}
