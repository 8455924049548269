/*
 * Shows the stored details of one paid order. The order id from the intent is sent to
 * api_get_order_detail, and the reply fills the status, amount, order and trade numbers, payment
 * method and date.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PayOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

public class PayDetailActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "PayDetailActivity";
    private ImageView ivBack;
    private TextView tv_titlebar_title, tv_pay_status, tv_price, tv_orderid, tv_trade_sn, tv_pay_mode, tv_pay_date, tv_payment_trade_no;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result_details);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Requests the details on every resume, so coming back to this screen reloads them from
        // the server. Each call starts a new request with a fresh observer.
        getPayDetails();
    }

    private void getPayDetails() {
        // A missing orderId extra defaults to 0, which is still sent to the server.
        int orderId = getIntent().getIntExtra("orderId",0);
        Log.d(TAG,"orderId"+orderId);
        MicroDecorationApi.getInstance().api_get_order_detail(new DisposableObserver<PayOrderDetailModel>() {
            @Override
            public void onNext(PayOrderDetailModel payOrderDetailModel) {
                Log.d(TAG,payOrderDetailModel.toString());
                tv_pay_status.setText(payOrderDetailModel.payStatus);
                // Appending an empty string turns the numeric values into text before setText.
                tv_price.setText(payOrderDetailModel.actualPrice + "");
                tv_orderid.setText(payOrderDetailModel.order_id+"");
                tv_trade_sn.setText(payOrderDetailModel.out_trade_sn);
                tv_pay_mode.setText(payOrderDetailModel.payType);
                tv_pay_date.setText(payOrderDetailModel.payDate);
                tv_payment_trade_no.setText(payOrderDetailModel.payment_trade_no);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error message is shown and the fields keep their previous text.
                e.printStackTrace();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        },orderId);
    }

    private void initView() {
        ivBack = findViewById(R.id.back);
        tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("支付详情");
        tv_pay_status = findViewById(R.id.tv_pay_status);
        tv_price = findViewById(R.id.tv_price);
        tv_orderid = findViewById(R.id.tv_orderid);
        tv_pay_date =findViewById(R.id.tv_pay_date);
        tv_pay_mode = findViewById(R.id.tv_pay_mode);
        tv_trade_sn = findViewById(R.id.tv_trade_sn);
        tv_payment_trade_no = findViewById(R.id.tv_payment_trade_no);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
