/*
 * Shows project materials for one contract as swipeable tabs, one tab per material type returned
 * by the server. Each resume calls refreshData, which reads contractId from the launching Intent
 * and requests the type list. The result replaces projectMaterialTypeModelArrayList, and initTab
 * then rebuilds one ProjectMaterialPhotoFragment per type, a new pager adapter and the tab strip
 * binding. onPause disposes the pending observer, so a response that arrives after the pause does
 * not rebuild the tabs.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectMaterialTypeModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class ProjectMaterialActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "ProjectMaterialActivity";

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pages are held here and read by MyPagerAdapter.getItem; its size has to equal the size of
     * the type list that getCount reports.
     */
    private ArrayList<Fragment> mFagments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private ArrayList<ProjectMaterialTypeModel> projectMaterialTypeModelArrayList = new ArrayList<>();
    private TextView tv_titlebar_title;
    private ImageView ivBack;
    /**
     * Observer for the latest type request; refreshData sets it and onPause disposes and clears
     * it.
     */
    private DisposableObserver<ArrayList<ProjectMaterialTypeModel>> typeObserver;

    /**
     * Defaults to 0 when the Intent carries no contractId extra; it is passed both to the type
     * request and to every fragment.
     */
    int contractId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_material);

        initView();
    }


    /**
     * Fragments are added in the order of the type list. This keeps getItem(i) and getPageTitle(i)
     * on the same type. mFagments is cleared and rebuilt here.
     */
    private void initTab() {
        mFagments.clear();
        for (ProjectMaterialTypeModel projectMaterialTypeModel : projectMaterialTypeModelArrayList) {
            ProjectMaterialPhotoFragment projectMaterialPhotoFragment = new ProjectMaterialPhotoFragment();
            projectMaterialPhotoFragment.setData(contractId, projectMaterialTypeModel);
            mFagments.add(projectMaterialPhotoFragment);
        }
        // The adapter holds the same list object the fragments were built from, so titles and
        // pages line up by index. Each rebuild sets a new adapter instead of notifying the old
        // one.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), projectMaterialTypeModelArrayList);
        viewPager.setAdapter(mAdapter);
        // setViewPager runs after setAdapter because the tab layout reads the pager's adapter for
        // the tab count and titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from another screen fetches the types again
        // and rebuilds all tabs.
        refreshData();
    }

    @Override
    protected void onPause() {
        // Disposing stops onNext from reaching initTab after the pause; nulling the field lets the
        // next refreshData start with a fresh observer.
        if (typeObserver != null) {
            typeObserver.dispose();
            typeObserver = null;
        }
        super.onPause();
    }

    private void refreshData() {
        contractId = getIntent().getIntExtra("contractId", 0);
        typeObserver = new DisposableObserver<ArrayList<ProjectMaterialTypeModel>>() {
            @Override
            public void onNext(ArrayList<ProjectMaterialTypeModel> models) {
                Log.d(TAG,models.toString());
                // The list reference is replaced rather than filled, so the adapter built in
                // initTab holds the list object from the response.
                projectMaterialTypeModelArrayList = models;
                initTab();
            }

            // A failed request leaves any tabs already shown unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The response is delivered to typeObserver; the request carries the contract id and the
        // ERP URL from UserInfoUtil.
        MicroDecorationApi.getInstance().api_get_project_infomation_type(typeObserver, contractId, UserInfoUtil.getErpUrl());
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("资料");
        // The back icon is handled in onClick, which finishes the activity.
        ivBack.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Pages come from the activity's mFagments, while the count and titles come from this
     * adapter's own copy of the type list reference.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<ProjectMaterialTypeModel> data;

        public MyPagerAdapter(FragmentManager fm, ArrayList<ProjectMaterialTypeModel> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            return mFagments.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title at position i is the itemName of type i; index 0 titles the first
            // fragment that initTab built.
            return data.get(position).itemName;
        }
    }


}
