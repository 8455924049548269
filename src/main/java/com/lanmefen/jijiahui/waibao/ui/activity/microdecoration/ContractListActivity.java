/*
 * Hosts a single list page in a ViewPager whose tab strip is hidden, choosing both the page and
 * the header title from the integer "from" intent extra. With from 0 the page is an
 * AllContractListFragment; any other value gives a ContractListFragment that is told the value
 * through setFrom. The pager adapter serves pages from mFagments, which initTab fills once per
 * onCreate.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class ContractListActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "ContractListActivity";
    private TextView decoration_title;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ArrayList<BaseFragment> mFagments = new ArrayList<>();
    private MyPagerAdapter mMyPagerAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        initView();
        initTab();
        // After recreation, FragmentPagerAdapter reattaches the fragments the FragmentManager
        // restored instead of calling getItem. The value set through setFrom does not survive
        // that, so the restored ContractListFragment is given the from value again here.
        if (savedInstanceState != null) {
            int from = getIntent().getIntExtra("from", 0);
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof ContractListFragment) {
                    ((ContractListFragment) f).setFrom(from);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initTab(){
        // Values 0 to 3 each set a title. Any other value keeps the layout's title text and still
        // gets a ContractListFragment, e.g. from 5.
        int from = getIntent().getIntExtra("from",0);
        if(from==0){
            decoration_title.setText("合同");
        }
        if(from==1){
            decoration_title.setText("资料");
        }
        if(from==2){
            decoration_title.setText("评价");
        }
        if(from==3){
            decoration_title.setText("进度");
        }
        //添加fragment
        if(from!=0){
            ContractListFragment tuwen = new ContractListFragment();
            tuwen.setFrom(from);
            mFagments.add(tuwen);
        }else{
            AllContractListFragment tuwen = new AllContractListFragment();
            mFagments.add(tuwen);
        }
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mMyPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The pager always holds exactly one page, so the tab strip is hidden.
        tabLayout.setVisibility(View.GONE);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        decoration_title= findViewById(R.id.decoration_title);
        tabLayout= (SlidingTabLayout)findViewById(R.id.sliding_tab);
        viewPager= (ViewPager)findViewById(R.id.viewpage);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back){
            finish();
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instance built in initTab. FragmentPagerAdapter calls this only when no
            // fragment already exists in the manager for that position.
            return mFagments.get(i);
        }


        @Override
        public int getCount() {
            return mFagments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
