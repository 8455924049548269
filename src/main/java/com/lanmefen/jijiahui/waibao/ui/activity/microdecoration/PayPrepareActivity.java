/*
 * Prepares a contract payment before checkout. Each time the screen resumes, it loads the
 * contract, item and price summary for the appointment and contract ids in the intent, and
 * prefills the amount field with the outstanding price. When the user taps pay, the entered amount
 * is checked against the loaded total and passed, with the same ids and flag 0, to PayActivity,
 * which creates the trade. The contract row opens the contract link in WebActivity once the
 * summary has loaded.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PayReadyModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

public class PayPrepareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, iv_edit;
    private LinearLayout ll_contract_content;
    private TextView tv_titlebar_title, tv_contract_name, tv_item_name, tv_yingfu, tv_total, tv_yifu, tv_daifu;
    private EditText ed_price_pay;
    private Button btn_go_pay;
    private final String TAG = "PayPrepareActivity";

    /**
     * Last summary from the server. It is null until the first reply, and both paying and opening
     * the contract refuse to go on while it is null.
     */
    private PayReadyModel payReadyModel;  //支付信息
    /**
     * Kept so that a newer request or onDestroy can dispose the one still pending.
     */
    private DisposableObserver<PayReadyModel> readyObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_pay);
        initView();

        int appointId = getIntent().getIntExtra("appointId", 0);
        int contractId = getIntent().getIntExtra("contractId", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        if (readyObserver != null)
            readyObserver.dispose();
        super.onDestroy();
    }

    //  刷新支付界面
    private void refreshData() {
        int appointId = getIntent().getIntExtra("appointId", 0);
        int contractId = getIntent().getIntExtra("contractId", 0);
        // Disposing the earlier observer first means a reply from a previous resume cannot
        // overwrite the fields after the new request starts.
        if (readyObserver != null)
            readyObserver.dispose();
        //请求 支付前需要显示的信息
        MicroDecorationApi.getInstance().api_get_ready_topay(readyObserver = new DisposableObserver<PayReadyModel>() {
            @Override
            public void onNext(PayReadyModel payReadyModel) {

                // A null reply leaves the previous summary and fields in place.
                if (payReadyModel == null) {
                    return;
                }
                PayPrepareActivity.this.payReadyModel = payReadyModel;

                tv_contract_name.setText(payReadyModel.contractGenre);
                tv_item_name.setText(payReadyModel.itemName);
                tv_total.setText(payReadyModel.contractTotalPrice+"元");
                tv_yingfu.setText(payReadyModel.totalPrice+"元");
                // The editable amount starts at the overdue price, so paying the full outstanding
                // sum needs no typing.
                ed_price_pay.setText(payReadyModel.overduePrice+"");
                tv_daifu.setText(payReadyModel.overduePrice+"元");
                tv_yifu.setText(payReadyModel.actualPrice+"元");

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, appointId, contractId);
    }

    private void initView() {
        ed_price_pay = findViewById(R.id.ed_price_pay);
        ll_contract_content = findViewById(R.id.ll_contract_content);

        ivBack = findViewById(R.id.back);
        iv_edit = findViewById(R.id.iv_edit);
        tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        tv_contract_name = findViewById(R.id.tv_contract_name);
        tv_item_name = findViewById(R.id.tv_item_name);
        tv_yingfu = findViewById(R.id.tv_yingfu);
        tv_total = findViewById(R.id.tv_total);
        tv_yifu = findViewById(R.id.tv_yifu);
        tv_daifu = findViewById(R.id.tv_daifu);

        tv_titlebar_title.setText("支付");

        btn_go_pay = findViewById(R.id.btn_go_pay);


        ivBack.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        btn_go_pay.setOnClickListener(this);
        ll_contract_content.setOnClickListener(this);
    }


    //  去支付
    private void showPayActivity() {
        String price = ed_price_pay.getText().toString();
        if (TextUtils.isEmpty(price)) {
            toast("请填写付款金额");
            return;
        }
        float payPrice;
        try {
            // Float.valueOf accepts text such as "120.5". Anything it cannot parse, such as "12a",
            // is stopped here with a toast.
            payPrice = Float.valueOf(price);
        } catch (NumberFormatException e) {
            toast("请填写正确的付款金额");
            return;
        }
        if (payReadyModel == null) {
            toast("未获取到支付信息");
            return;
        }
        // The limit is the loaded totalPrice. With 500 due, 500 passes and 500.01 is refused.
        if (payPrice > payReadyModel.totalPrice) {   //超过付款范围
            toast("金额超出需要支付的范围了");
            return;
        }
        int contractId = getIntent().getIntExtra("contractId", 0);
        int appointId = getIntent().getIntExtra("appointId", 0);
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("appointId", appointId);
        intent.putExtra("payPrice", payPrice);
        // Flag 0 tells PayActivity to create a trade from these extras before paying.
        intent.putExtra("flag",0);
        startActivity(intent);
    }

    private void showWebPage(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_edit:
                // Clears the amount so the user can type a new one.
                ed_price_pay.setText("");
                break;
            case R.id.btn_go_pay:
                showPayActivity();
                break;
            case R.id.ll_contract_content:  //跳转到合同界面

                // A missing or empty link is treated as no contract, so nothing is opened.
                if (payReadyModel == null || TextUtils.isEmpty(payReadyModel.contractLink)){
                    showToast("未获取到合同");
                    return;
                }
                showWebPage(payReadyModel.contractLink);
                break;
        }
    }
}
