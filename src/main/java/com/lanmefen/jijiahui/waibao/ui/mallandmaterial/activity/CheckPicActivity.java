/*
 * Full-screen image pager: the caller passes a list of image strings and a start index, and each
 * string becomes a LoadImageFragment page. A row of dot RadioButtons mirrors the current page.
 * Swiping a page clicks the matching dot, and checking a dot moves the pager, keeping the two in
 * step. The listeners are attached only after the private initData has built the pages and dots,
 * so the initial dot click and start-position jump there run without these callbacks.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.LoadImageFragment;

import java.util.ArrayList;
import java.util.List;

public class CheckPicActivity extends XActivity {
    /**
     * Extra keys for the image list and the start index, written by launch and read in initData.
     */
    private static final String PARAME1 = "param1";
    private static final String PARAME2 = "param2";
    private ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private XFragmentAdapter adapter;
    private String[] titles;
    private RadioGroup mTabGroup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_pic;
    }
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initData();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // There is one dot per page, so the child at index i always exists.
                mTabGroup.getChildAt(i).performClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Dot ids equal their index, so the checked id maps straight to the page index.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        mViewPager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabGroup = (RadioGroup) findViewById(R.id.tabGroup);
    }

    private void initData() {
        List<String> items = getIntent().getStringArrayListExtra(PARAME1);
        // Defaults to -1 when missing; ViewPager clamps an out-of-range index, so -1 lands on the
        // first page.
        int position = getIntent().getIntExtra(PARAME2, -1);
        // With no list extra, nothing is built: the pager has no adapter and no dots appear.
        if (items != null) {
            for (String item : items) {
                fragmentList.add(LoadImageFragment.newInstance(item));
            }
            if (adapter == null) {
                adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
            }
            mViewPager.setAdapter(adapter);
            //动态添加底部圆点
            addview(mTabGroup);
            // Applied without animation after the dots exist, so the pager opens directly on the
            // requested image.
            mViewPager.setCurrentItem(position, false);
        }
    }

    public void addview(RadioGroup tabGroup) {
        int i = 0;
        for (int j = 0; j < fragmentList.size(); j++) {
            RadioButton rb = new RadioButton(context);
            // Ids start at 0 and follow page order, matching what the check listener expects.
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.selector_image_check);
            tabGroup.addView(rb);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rb.getLayoutParams();
            //设置间距
            params.setMargins((int) Kits.Dimens.dpToPx(context, 5),
                    0,
                    (int) Kits.Dimens.dpToPx(context, 5),
                    0);
            rb.setLayoutParams(params);
            i++;
        }
        if (mTabGroup.getChildCount() > 0) {
            mTabGroup.getChildAt(0).performClick();//默认选中第一个
        }
    }

    /**
     * The list must be an ArrayList because it is cast before being put into the intent; any other
     * List type throws ClassCastException.
     */
    public static void launch(Activity activity, List<String> list, int position) {
        Router.newIntent(activity).to(CheckPicActivity.class)
                .putStringArrayList(PARAME1, (ArrayList<String>) list)
                .putInt(PARAME2, position)
                .anim(R.anim.move_right_in_activity, R.anim.move_left_out_activity)
                .launch();
    }
}
