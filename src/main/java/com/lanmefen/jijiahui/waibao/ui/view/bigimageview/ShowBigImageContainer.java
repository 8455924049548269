/*
 * Full-screen image browser that reads the "list" string array extra and shows one black-backed
 * pager page per entry, loading each URL or path with Glide. The adapter builds an ImageView when
 * the pager asks for a page and removes it when the pager discards it. Tapping any image finishes
 * the activity, and the "position" extra picks the first page shown.
 */
package com.lanmefen.jijiahui.waibao.ui.view.bigimageview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 大图浏览：左右滑动查看 "list" 中的图片，从第 "position" 张开始，点击图片关闭
 */
public class ShowBigImageContainer extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "list" extra gives zero pages, so instantiateItem never reads the null
                // list.
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its ImageView itself, so a view matches only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowBigImageContainer.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(ShowBigImageContainer.this).load(list.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This is set after the adapter, so ViewPager clamps it to the page count: position 5 with
        // three images opens the third.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
