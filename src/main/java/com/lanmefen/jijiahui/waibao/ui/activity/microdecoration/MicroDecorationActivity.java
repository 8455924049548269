/*
 * Hosts four tab fragments in one container and swaps between them: apartment selection, plan, the
 * one tagged "pm" and materials, plus a booking fragment reached from the apartment tab. Each
 * switch highlights one tab label, begins a fresh transaction in the shared field, runs
 * hideFragment, and then either adds the target fragment under its tag or refreshes and shows the
 * existing one. The fragment fields are shared between the tab clicks and the nested listeners.
 * hideFragment must run before the add or show so that only the target stays visible.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;

public class MicroDecorationActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "MicroDecorationActivity";

    private TextView tvTitle;
    private ImageView ivBack;

    private TextView tvMyApartment;
    private TextView tvMyPlan;
    private TextView tvIsp;
    private TextView tvMyCailiao;

    private View lineMyApartment;
    private View lineMyPlan;
    private View lineMyCaliao;
    private View lineIsp;

    /**
     * Reassigned before every switch, because a committed transaction can't be committed again;
     * the nested listeners also read this field, so each one begins its own transaction before
     * using it.
     */
    private FragmentTransaction transaction;

    /**
     * Each fragment field is null until its tab is first opened and is then reused for later
     * switches; only the booking field is ever cleared again, by hideFragment.
     */
    private ApartmentSelectFragment apartment;
    private SolutionFragment plan;
    private MyMaterialFragment myMaterialFragment;
    private PMFragment pmFragment;
    private BookingHouseFragment bookingHouseFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_decoration);
        initView();
    }

    /**
     * Must run after setContentView, since every view and the fragment container are looked up in
     * that layout.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.decoration_title);

        ivBack = (ImageView) findViewById(R.id.back);

        tvMyApartment = (TextView) findViewById(R.id.tv_my_apartment);
        tvMyPlan = (TextView) findViewById(R.id.tv_my_plan);
        tvIsp = (TextView) findViewById(R.id.tv_isp);
        tvMyCailiao = (TextView) findViewById(R.id.tv_my_cailiao);

        lineMyApartment = findViewById(R.id.line_my_apartment);
        lineMyPlan = findViewById(R.id.line_my_plan);
        lineIsp = findViewById(R.id.line_isp);
        lineMyCaliao = findViewById(R.id.line_my_cailiao);

        highLightApartmentTextView();

        // Fragments restored after a recreation are found by the same tags used in the add calls,
        // so a tag changed in only one place breaks their reuse.
        transaction = getSupportFragmentManager().beginTransaction();
        apartment = (ApartmentSelectFragment) getSupportFragmentManager().findFragmentByTag("apartment");
        plan = (SolutionFragment) getSupportFragmentManager().findFragmentByTag("plan");
        pmFragment = (PMFragment) getSupportFragmentManager().findFragmentByTag("pm");
        myMaterialFragment = (MyMaterialFragment) getSupportFragmentManager().findFragmentByTag("material");
        bookingHouseFragment = (BookingHouseFragment) getSupportFragmentManager().findFragmentByTag("booking");
        // Hides any restored fragments so that only the apartment tab shows at start, matching the
        // highlight set above.
        hideFragment(transaction);
        // On a fresh onCreate this field is null, so this branch adds the fragment; after a
        // recreation the restored fragment is reused.
        if (apartment == null) {
            apartment = new ApartmentSelectFragment();
            transaction.add(R.id.fragment_container, apartment, "apartment");
        } else {
            transaction.show(apartment);
        }
        transaction.commit();
        // Set after the commit, on the apartment fragment whether it is new or restored, so its
        // button works either way; the click swaps the container to a booking fragment.
        apartment.setOnButtonClick(new ApartmentSelectFragment.OnButtonClick() {
            @Override
            public void onClick(View v) {
                transaction = getSupportFragmentManager().beginTransaction();
                hideFragment(transaction);
                // hideFragment on the line above drops the reference to any added booking
                // fragment, so this normally builds a new one, and each new one gets its own book
                // listener.
                if (bookingHouseFragment == null) {
                    bookingHouseFragment = new BookingHouseFragment();
                    transaction.add(R.id.fragment_container, bookingHouseFragment, "booking");
                    bookingHouseFragment.setIOnBookListener(new BookingHouseFragment.IOnBookListener() {
                        @Override
                        public void onSuccess() {
                            //切换到设计方案页面
                            highLightPlanTextView();
                            // After a successful booking the plan tab is opened the same way as
                            // tapping its label; hideFragment here also removes the booking
                            // fragment itself.
                            transaction = getSupportFragmentManager().beginTransaction();
                            hideFragment(transaction);
                            if (plan == null) {
                                plan = new SolutionFragment();
                                transaction.add(R.id.fragment_container, plan, "plan");
                            } else {
                                plan.refresh();
                                transaction.show(plan);
                            }
                            transaction.commit();
                        }
                    });
                } else {
                    transaction.show(bookingHouseFragment);
                }
                // One commit carries both the hide and remove steps from hideFragment and the add
                // or show of the booking fragment.
                transaction.commit();
            }
        });
        ivBack.setOnClickListener(this);
        tvMyApartment.setOnClickListener(this);
        tvMyPlan.setOnClickListener(this);
        tvIsp.setOnClickListener(this);
        tvMyCailiao.setOnClickListener(this);
    }

    /**
     * Resets all four labels to gray and hides every underline; each highLight method calls this
     * first, so exactly one tab ends up red with its underline visible.
     */
    private void hideAll() {
        tvMyApartment.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
        tvMyPlan.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
        tvMyCailiao.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
        tvIsp.setTextColor(ContextCompat.getColor(this, R.color.gray_9));
        lineMyApartment.setVisibility(View.INVISIBLE);
        lineMyPlan.setVisibility(View.INVISIBLE);
        lineMyCaliao.setVisibility(View.INVISIBLE);
        lineIsp.setVisibility(View.INVISIBLE);
    }

    private void highLightApartmentTextView() {
        hideAll();
        tvMyApartment.setTextColor(ContextCompat.getColor(this, R.color.redF84F4F));
        lineMyApartment.setVisibility(View.VISIBLE);
    }

    private void highLightPlanTextView() {
        hideAll();
        tvMyPlan.setTextColor(ContextCompat.getColor(this, R.color.redF84F4F));
        lineMyPlan.setVisibility(View.VISIBLE);
    }

    private void highLightIspTextView() {
        hideAll();
        tvIsp.setTextColor(ContextCompat.getColor(this, R.color.redF84F4F));
        lineIsp.setVisibility(View.VISIBLE);
    }

    private void highLightMyMaterialTextView() {
        hideAll();
        tvMyCailiao.setTextColor(ContextCompat.getColor(this, R.color.redF84F4F));
        lineMyCaliao.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each tab case keeps the same order: highlight the label, begin a transaction, hide or
        // remove the current fragments, then add the target once or refresh and show it. The
        // material case shows its fragment without any refresh call.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_my_apartment:
                highLightApartmentTextView();
                //显示房屋列表
                transaction = getSupportFragmentManager().beginTransaction();
                hideFragment(transaction);
                if (apartment == null) {
                    // initView always sets the apartment field, so after start this tab takes the
                    // refresh-and-show branch.
                    apartment = new ApartmentSelectFragment();
                    transaction.add(R.id.fragment_container, apartment, "apartment");
                } else {
                    apartment.refreshData();
                    transaction.show(apartment);
                }
                transaction.commit();
                break;
            case R.id.tv_my_plan:
                highLightPlanTextView();
                transaction = getSupportFragmentManager().beginTransaction();
                hideFragment(transaction);
                if (plan == null) {
                    plan = new SolutionFragment();
                    transaction.add(R.id.fragment_container, plan, "plan");
                } else {
                    plan.refresh();
                    transaction.show(plan);
                }
                transaction.commit();
                break;
            case R.id.tv_isp:
                highLightIspTextView();
                transaction = getSupportFragmentManager().beginTransaction();
                hideFragment(transaction);
                // The fragment tagged "pm" follows the same pattern as the plan tab and refreshes
                // through refreshData when it is reused.
                if (pmFragment == null) {
                    pmFragment = new PMFragment();
                    transaction.add(R.id.fragment_container, pmFragment, "pm");
                } else {
                    pmFragment.refreshData();
                    transaction.show(pmFragment);
                }
                transaction.commit();
                break;
            case R.id.tv_my_cailiao:
                highLightMyMaterialTextView();
                transaction = getSupportFragmentManager().beginTransaction();
                hideFragment(transaction);
                if (myMaterialFragment == null) {
                    myMaterialFragment = new MyMaterialFragment();
                    transaction.add(R.id.fragment_container, myMaterialFragment, "material");
                } else {
                    transaction.show(myMaterialFragment);
                }
                transaction.commit();
                break;
        }
    }

    /**
     * Only fragments already added are hidden. The booking fragment is removed instead and its
     * reference dropped, so it is not reused on the next open.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (apartment != null && apartment.isAdded()) {
            transaction.hide(apartment);
        }
        if (bookingHouseFragment != null && bookingHouseFragment.isAdded()) {
            transaction.remove(bookingHouseFragment);
            bookingHouseFragment = null;
        }
        if (plan != null && plan.isAdded()) {
            transaction.hide(plan);
        }
        if (myMaterialFragment != null && myMaterialFragment.isAdded()) {
            transaction.hide(myMaterialFragment);
        }
        if (pmFragment != null && pmFragment.isAdded()) {
            transaction.hide(pmFragment);
        }
    }
}
