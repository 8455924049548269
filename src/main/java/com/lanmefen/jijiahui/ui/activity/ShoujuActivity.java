/*
 * Receipt screen with three sections: project receipts, market receipts and invoices. onCreate
 * wires the back button and starts a single request. The request's onNext stores the three data
 * sets in static fields, and only onComplete builds the fragments, pager and tabs, so the sections
 * appear only after the stream completes. The static getters let other classes read the stored
 * data without an instance. Listeners on the tab strip and on the pager keep the two in step.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.Invoice;
import com.lanmefen.jijiahui.model.MarketReceipt;
import com.lanmefen.jijiahui.model.ProjectReceipt;
import com.lanmefen.jijiahui.model.Receipts;
import com.lanmefen.jijiahui.model.TabEntity;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.ui.FragPagerAdapter;
import com.lanmefen.jijiahui.ui.fragment.InvoiceFragment;
import com.lanmefen.jijiahui.ui.fragment.MarketReceiptFragment;
import com.lanmefen.jijiahui.ui.fragment.ProjectReceiptFragment;
import com.lanmefen.jijiahui.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class ShoujuActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CommonTabLayout commonTabLayout;
    /**
     * Filled in initData with one entry per title.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"工程收据", "商场收据", "发票"};
    /**
     * Static, so the data outlives this activity instance and is shared with later instances until
     * the next response overwrites it.
     */
    private static ArrayList<ArrayList<ProjectReceipt>> projectData;
    private static ArrayList<ArrayList<MarketReceipt>> marketData ;
    private static ArrayList<Invoice> invoiceData ;
    private static int customerCode;
    private ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept so onDestroy can dispose the request.
     */
    private DisposableObserver<Object> receiptsObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouju);
        initView();
        getData();
    }

    @Override
    public void onDestroy() {
        // Disposing stops onComplete from calling initData after the activity is gone.
        if (receiptsObserver != null) {
            receiptsObserver.dispose();
        }
        super.onDestroy();
    }

    private void getData() {
        // observeOn moves the callbacks to the main thread, which lets initData touch views; the
        // thread the request runs on is set inside getReceipts.
        receiptsObserver = HttpMethods.getInstance().getReceipts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the stream emits Receipts objects.
                        Receipts receipts = (Receipts) o;
                        projectData = receipts.getProjectReceipt();
                        marketData = receipts.getMarketReceipt();
                        invoiceData = receipts.getInvoices();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // after an error initData does not run and no tabs are built.
                        CommonUtils.showToast(ShoujuActivity.this,String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Runs after every emission has been stored, so the fragments are created
                        // once the static fields hold the response.
                        initData();
                    }
                });
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        ProjectReceiptFragment projectReceiptFragment = new ProjectReceiptFragment();
        MarketReceiptFragment marketReceiptFragment = new MarketReceiptFragment();
        InvoiceFragment invoiceFragment = new InvoiceFragment();
        // Pages are added in the same order as mTitles, so page i and tab i refer to the same
        // section.
        fragments.add(projectReceiptFragment);
        fragments.add(marketReceiptFragment);
        fragments.add(invoiceFragment);
        FragPagerAdapter adapter=new FragPagerAdapter(fragments,getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        for (int i = 0; i < mTitles.length; i++) {
            // The same drawable serves as both the selected and unselected icon.
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.ic_launcher, R.drawable.ic_launcher));
        }

        commonTabLayout = (CommonTabLayout) findViewById(R.id.tl_6);
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to page; onPageSelected below handles the page-to-tab direction, covering
                // swipes.
                viewPager.setCurrentItem(position);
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Returns null until a response has been stored.
     */
    public static ArrayList<ArrayList<ProjectReceipt>> getProjecReceipt(){
        return projectData;
    }
    public static ArrayList<ArrayList<MarketReceipt>> getMarketReceipt(){
        return marketData;
    }
    public static ArrayList<Invoice> getInvoice(){
        return invoiceData;
    }
    public static int getCustomerCode(){
        return customerCode;
    }

}
