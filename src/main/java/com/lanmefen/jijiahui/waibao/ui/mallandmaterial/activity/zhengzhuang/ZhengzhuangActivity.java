/*
 * Shows two tabs whose radio buttons are built at runtime from two string titles and swaps two
 * fragments in one container. Each button's view id equals its index, so the checked-change
 * listener recolors the buttons and passes that index to setCurrentFragment. setCurrentFragment
 * hides both fragments, then shows the chosen one or adds it on first use. At startup addview
 * clicks the first button, which creates the first fragment. When a child screen returns request
 * 289 with result 290, the first fragment reloads and the second tab is selected.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang.MyHouseTypeFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang.MySchemeFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhengzhuangActivity extends XActivity {
    private RadioGroup mTabGroup;
    private List<String> mTabList;

    /**
     * Each is created on its first selection or recovered by tag after recreation; either may be
     * null until its tab has been shown.
     */
    private MyHouseTypeFragment mMyHouseTypeFragment;
    private MySchemeFragment mMySchemeFragment;
    private String[] titles;

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, getString(R.string.txt_zhengzhuang), R.mipmap.back_lock);
        MyUtils.backClick(context);
        findView();
        initListener();
        initContentLayout();
        setTabList();
    }

    private void initListener() {
        // Walks every child so that only the checked button is red and the rest gray; the child
        // index, equal to the button id here, picks the fragment.
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    if (radioGroup.getChildAt(i).getId() == id) {
                        ((RadioButton) radioGroup.getChildAt(i)).setTextColor(ContextCompat.getColor(context, R.color.redF84F4F));
                        setCurrentFragment(i);
                    } else {
                        ((RadioButton) radioGroup.getChildAt(i)).setTextColor(ContextCompat.getColor(context, R.color.gray_9));
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. loadData expects the first fragment to exist, which holds once
        // addview's initial click has run.
        if (requestCode == 289 && resultCode == 290) {
            mMyHouseTypeFragment.loadData();
            showMySchemeFragment();
        }
    }

    private void showMySchemeFragment() {
        // Guards against the tabs not having been added yet; performClick checks the button, which
        // fires the listener and so switches fragments.
        if (mTabGroup.getChildCount() > 1) {
            mTabGroup.getChildAt(1).performClick();
        }
    }

    /**
     * Looks fragments up by tag before creating any, so fragments the FragmentManager restored
     * after recreation are reused instead of a second copy being added. Because both are hidden
     * first, only the chosen one is visible once the transaction runs.
     */
    private void setCurrentFragment(int i) {
        FragmentManager fm = getSupportFragmentManager();
        if (mMyHouseTypeFragment == null) {
            mMyHouseTypeFragment = (MyHouseTypeFragment) fm.findFragmentByTag("MyHouseTypeFragment");
        }
        if (mMySchemeFragment == null) {
            mMySchemeFragment = (MySchemeFragment) fm.findFragmentByTag("MySchemeFragment");
        }
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏所有Fragment
        hideAllFragment(transaction);
        if (i == 0) {
            if (mMyHouseTypeFragment == null) {
                mMyHouseTypeFragment = MyHouseTypeFragment.newInstance("");
                transaction.add(R.id.fragment_container, mMyHouseTypeFragment, "MyHouseTypeFragment");
            } else {
                transaction.show(mMyHouseTypeFragment);
            }
        } else {
            if (mMySchemeFragment == null) {
                mMySchemeFragment = MySchemeFragment.newInstance("");
                transaction.add(R.id.fragment_container, mMySchemeFragment, "MySchemeFragment");
            } else {
                transaction.show(mMySchemeFragment);
            }
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        // Null checks are needed because each fragment exists only after its tab was first shown.
        if (mMyHouseTypeFragment != null) transaction.hide(mMyHouseTypeFragment);
        if (mMySchemeFragment != null) transaction.hide(mMySchemeFragment);
    }

    private void findView() {
        mTabGroup = context.findViewById(R.id.tabGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhengzhuang;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void initContentLayout() {
    }

    /**
     * Uses request code 289, the same code this class checks in onActivityResult.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ZhengzhuangActivity.class)
                .requestCode(289)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }

    /**
     * List order sets tab order and so the index each tab passes to setCurrentFragment: 0 for the
     * first fragment, any other value for the second.
     */
    private void setTabList() {
        mTabList = new ArrayList<>();
        mTabList.add(getString(R.string.txt_my_house_type));
        mTabList.add(getString(R.string.txt_my_scheme));
        titles = new String[]{getString(R.string.txt_my_house_type), getString(R.string.txt_my_scheme)};
        addview(mTabGroup);
    }

    /**
     * 根据Tab标题集合循环添加Tab标签
     */
    public void addview(RadioGroup rg) {
        RadioButton rb;
        int i = 0;
        // i++ gives ids 0 and 1 in list order. The params are read back after addView and given
        // weight 1, so the two tabs split the group's width.
        for (String type : mTabList) {
            rb = new RadioButton(context);
            setRaidBtnAttribute(rb, type, i++);
            rg.addView(rb);
            //设置权重
            RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rb.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.weight = 1;
            rb.setLayoutParams(lp);
        }
        // Selecting the first tab here is what creates and shows the first fragment at start.
        if (mTabGroup.getChildCount() > 0) {
            mTabGroup.getChildAt(0).performClick();
        }
    }


    /**
     * Styles one tab as text only: no radio circle, centered, gray until selected, with its index
     * as view id. addview later combines the width set here with weight 1.
     */
    private void setRaidBtnAttribute(RadioButton rb, String type, int id) {
        if (rb == null) {
            return;
        }
        rb.setBackgroundResource(R.drawable.check_states_red);
        rb.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
        rb.setButtonDrawable(new ColorDrawable(0));
        rb.setTextSize(13);

        rb.setId(id);
        rb.setText(type);
        rb.setGravity(Gravity.CENTER);
        rb.setButtonDrawable(null);
        rb.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT));
    }
}
