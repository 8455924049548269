/*
 * Shows the screen after a payment, reading the order id from the launching intent and, each time
 * the screen resumes, fetching that order's detail through MicroDecorationApi to decide whether a
 * continue-paying button appears. The detail button opens PayDetailActivity with the stored order
 * id. The pay button forwards the contract and appointment ids from the same intent to
 * PayPrepareActivity and closes this screen.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PayOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tv_titlebar_title;
    private Button btn_pay,btn_detail;
    private final String TAG = "PayResultActivity";
    /**
     * Stays 0 when the launching intent carries no "orderId" extra; set in onCreate and passed on
     * by showPayDetail.
     */
    private int orderId = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initView();
        orderId = getIntent().getIntExtra("orderId",0);
        Log.d(TAG, "orderId"+orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPayDetails();
    }

    private void getPayDetails() {
        // Reads the same intent extra as the field, so both hold the same id.
        int orderId = getIntent().getIntExtra("orderId",0);
        MicroDecorationApi.getInstance().api_get_order_detail(new DisposableObserver<PayOrderDetailModel>() {
            @Override
            public void onNext(PayOrderDetailModel model) {
                Log.d(TAG,model.toString());
                if (model == null) return;
                // The tiny threshold makes an amount of 0 count as fully paid, leaving the button
                // as the layout defines it; an amount of 12.5 shows the button labelled with 12.5.
                if ( model.overduePrice>0.000001f) {
                    btn_pay.setText("继续支付 剩余¥" + model.overduePrice);
                    btn_pay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },orderId);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        // The title is set in code here rather than taken from the layout.
        tv_titlebar_title.setText("支付成功");
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_detail = (Button) findViewById(R.id.btn_detail);
        ivBack.setOnClickListener(this);
        btn_detail.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    private void showPayDetail() {
        Log.d(TAG, "orderId"+orderId);
        Intent intent = new Intent(this, PayDetailActivity.class);
        intent.putExtra("orderId",orderId);
        startActivity(intent);

    }
    private void showPayActivity() {
        int contractId = getIntent().getIntExtra("contractId",0);
        int appointId = getIntent().getIntExtra("appointId",0);
        Intent intent = new Intent(this,PayPrepareActivity.class);
        intent.putExtra("contractId",contractId);
        intent.putExtra("appointId",appointId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_pay:
                showPayActivity();
                // Finishing right after launching keeps this screen off the back stack, so going
                // back from the prepare screen skips it.
                finish();
                break;
            case R.id.btn_detail:
                showPayDetail();
                break;
        }
    }
}
