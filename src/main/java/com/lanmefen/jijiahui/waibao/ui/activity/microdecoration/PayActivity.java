/*
 * Runs the checkout screen for one payment. It sets the amount to pay, lets the user pick Alipay
 * or WeChat Pay, asks the backend for payment parameters and passes them to the chosen wallet SDK.
 * The flag extra picks the route at every step. With 0, a trade is first created on the server
 * from the contract, appointment and price extras, and the later pay requests use its order id and
 * trade number. With 1, the price, name and payment id come straight from the intent. Alipay
 * results come back on a worker thread and reach the UI through mHandler, while WeChat results
 * arrive as a new intent in onNewIntent. Both can end in showPayResult, which opens a result
 * screen chosen by the same flag and closes this one.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.net.php_api.HttpMethods;
import com.lanmefen.jijiahui.ui.activity.PaymentResultActivity;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.api.classifyentity.AliPayParSubject;
import com.lanmefen.jijiahui.waibao.api.classifyentity.PayResult;
import com.lanmefen.jijiahui.waibao.api.classifyentity.WxPayParSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.GenTradeModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.utils.FinalStaticUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zzti.fengyongge.imagepicker.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    ImageView basics_back;
    Button goPay;
    RelativeLayout rl_zhifubao, rl_weixin;
    TextView tvAliPay, tvWxPay, tv_yingfu, tv_item_name;
    private String incomeName;
    /**
     * Id of the payment record on the flag 1 route. It is read from the id extra with -1 as
     * default and sent as-is to the no-contract pay endpoints.
     */
    private int out_pay_id;
    /**
     * Trade created by the server on the flag 0 route. It stays null until api_creat_order
     * delivers, and the pay button refuses to start a flag 0 payment before then.
     */
    private GenTradeModel genTradeModel;
    /**
     * Kept so onDestroy can dispose the trade-creation request if the screen closes before the
     * server answers.
     */
    private DisposableObserver<GenTradeModel> tradeObserver;
    /**
     * Selected wallet. It starts true to match the Alipay marker that initView highlights.
     */
    boolean isAlipay = true;
    /**
     * Route selector from the flag extra: 0 for a created trade, 1 for a prepared payment, and -1
     * when the extra is missing, in which case refreshData loads nothing.
     */
    private int flag;
    /**
     * Amount requested for the new trade on the flag 0 route. The amount shown on screen comes
     * from the server's reply instead.
     */
    private float payPrice;
    private String planPrice;
    private final String TAG = "PayListActivity";
    private int contractId = 0;
    private int appointId = 0;

    /**
     * WeChat API handle, created in onCreate and used by both WeChat routes to send the PayReq.
     */
    private IWXAPI api;


    @Override
    protected void onNewIntent(Intent intent) {
        // Marks that a payment result has arrived. It is only set here, and onCreate skips its
        // setup when it is set.
        isResult = true;
        // The msg extra is compared with the exact success text. Any other value, including a
        // missing extra, is treated as a failed payment.
        if ("成功".equals(intent.getStringExtra("msg"))) {
            showToast("支付完成,跳转到订单详情");
            // On the flag 1 route genTradeModel is null, so -1 is passed, and showPayResult does
            // not use the id on that route.
            showPayResult(genTradeModel == null ? -1 : genTradeModel.order_id);
        } else {
            showToast("支付失败");
        }
        super.onNewIntent(intent);
    }

    boolean isResult = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microdecoration_pay);

        // Read before refreshData and before any click can reach goAlipay or goWxPay, since all of
        // them branch on it.
        flag = getIntent().getIntExtra("flag",-1);
        if (!isResult) {
            initView();
            refreshData();
            // Registered with the production app id. The handle must exist before the WeChat
            // observers call sendReq.
            api = WXAPIFactory.createWXAPI(this, FinalStaticUtil.WX_APPID_PRODUCT, true);
        }
    }

    @Override
    protected void onDestroy() {
        if (tradeObserver != null)
            tradeObserver.dispose();
        super.onDestroy();
    }

    private void refreshData() {
        switch (flag) {
            case 0:
                // A missing extra defaults to 0, which is sent to the server unchanged.
                contractId = getIntent().getIntExtra("contractId", 0);
                appointId = getIntent().getIntExtra("appointId", 0);
                payPrice = getIntent().getFloatExtra("payPrice",0);
                // The observer is stored in tradeObserver in the same expression so it can be
                // disposed later. Each reply replaces any earlier genTradeModel.
                MicroDecorationApi.getInstance().api_creat_order(tradeObserver = new DisposableObserver<GenTradeModel>() {
                    @Override
                    public void onNext(GenTradeModel genTradeModel) {
                        Log.d(TAG, genTradeModel.toString());
                        PayActivity.this.genTradeModel = genTradeModel;
                        // Shows the payable amount returned by the server. For example, a payPrice
                        // of 200.0 is displayed as 200.0元.
                        tv_yingfu.setText(PayActivity.this.genTradeModel.payPrice + "元");
                        // Keeps the layout's default item name when the server sends none.
                        if (!StringUtils.isEmpty(PayActivity.this.genTradeModel.itemName)){
                            tv_item_name.setText(PayActivity.this.genTradeModel.itemName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        Log.d(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                }, UserInfoUtil.getErpUrl(), contractId, UserInfoUtil.getPhone(), appointId, payPrice);
                break;
            case 1:

                planPrice = getIntent().getStringExtra("planPrice");
                incomeName = getIntent().getStringExtra("incomeName");
                out_pay_id = getIntent().getIntExtra("id",-1);
                // The price string is shown as given, with no parsing. For example, planPrice
                // "99.5" shows as 99.5元.
                tv_yingfu.setText(planPrice + "元");
                tv_item_name.setText(incomeName);
                break;
        }
    }

    private void initView() {
        basics_back = (ImageView) findViewById(R.id.back);
        goPay = findViewById(R.id.btn_go_pay);
        tvAliPay = findViewById(R.id.tv_alipay);
        tvWxPay = findViewById(R.id.tv_wxpay);
        tv_yingfu = findViewById(R.id.tv_yingfu);
        tv_item_name = findViewById(R.id.tv_item_name);
        rl_zhifubao = findViewById(R.id.rl_zhifubao);
        rl_weixin = findViewById(R.id.rl_weixin);

        basics_back.setOnClickListener(this);
        goPay.setOnClickListener(this);


        tvAliPay.setBackgroundResource(R.mipmap.xuanzhong);

        rl_zhifubao.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two choice rows only toggle isAlipay and repaint the markers. Nothing is sent until
        // the pay button is pressed.
        switch (view.getId()) {
            case R.id.rl_zhifubao:
                isAlipay = true;
                changePayFun();
                break;
            case R.id.rl_weixin:
                isAlipay = false;
                changePayFun();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_go_pay:
                // Disabled before any check. It is enabled again in the request observers'
                // onError or onComplete, or at once when no trade is available.
                goPay.setEnabled(false);
                if (isAlipay) { //true 支付宝
                    // Flag 1 needs no created trade because its pay requests use out_pay_id. Flag
                    // 0 must wait for genTradeModel.
                    if (genTradeModel != null || flag == 1) {
                        goAlipay();
                    } else {
                        showToast("支付宝订单未生成");
                        goPay.setEnabled(true);
                    }

                } else { //微信
                    if (genTradeModel != null || flag == 1) {
                        goWxPay();
                    } else {
                        showToast("微信支付订单未生成");
                        goPay.setEnabled(true);
                    }
                }
                break;
        }
    }

    private void goWxPay() {
        // The wait dialog stays up until the request observer reaches onError or onComplete.
        baseWD.setWaitText("请稍等...");
        baseWD.show();

        // Any flag other than 0 takes the no-contract route below.
        if (flag == 0) {
            MicroDecorationApi.getInstance().wxPay(new DisposableObserver<WxPayParSubject>() {
                @Override
                public void onNext(WxPayParSubject wxPayParSubject) {
                    Log.d(TAG, wxPayParSubject.toString());
                    // Copies each field of the server reply into the SDK request unchanged.
                    PayReq req = new PayReq();
                    req.appId = wxPayParSubject.getAppid();
                    req.partnerId = wxPayParSubject.getPartnerid();
                    req.prepayId = wxPayParSubject.getPrepayid();
                    req.nonceStr = wxPayParSubject.getNoncestr();
                    req.timeStamp = wxPayParSubject.getTimestamp();
                    req.packageValue = wxPayParSubject.getPackageX();
                    req.sign = wxPayParSubject.getSign();
                    // sendReq only hands the request to the WeChat app, and its boolean result is
                    // just logged. This screen reads the payment outcome only in onNewIntent.
                    Log.d(TAG, "send req wx:" + api.sendReq(req));
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    baseWD.dismiss();
                    goPay.setEnabled(true);
                    showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                    baseWD.dismiss();
                    goPay.setEnabled(true);
                }
            }, genTradeModel.order_id, genTradeModel.out_trade_sn);
        } else {
            // observeOn moves delivery to the main thread, so the observer can update the dialog,
            // the button and the toasts.
            HttpMethods.getInstance().noContractWxPay(out_pay_id).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<WxPayParSubject>() {
                        @Override
                        public void onNext(WxPayParSubject wxPayParSubject) {
                            Log.d(TAG, wxPayParSubject.toString());
                            PayReq req = new PayReq();
                            req.appId = wxPayParSubject.getAppid();
                            req.partnerId = wxPayParSubject.getPartnerid();
                            req.prepayId = wxPayParSubject.getPrepayid();
                            req.nonceStr = wxPayParSubject.getNoncestr();
                            req.timeStamp = wxPayParSubject.getTimestamp();
                            req.packageValue = wxPayParSubject.getPackageX();
                            req.sign = wxPayParSubject.getSign();
                            Log.d(TAG, "send req wx:" + api.sendReq(req));
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            baseWD.dismiss();
                            goPay.setEnabled(true);
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            baseWD.dismiss();
                            goPay.setEnabled(true);
                        }
                    });
        }


    }

    private void goAlipay() {
        baseWD.setWaitText("请稍等...");
        baseWD.show();

        if (flag == 0) {
            MicroDecorationApi.getInstance().alipay(new DisposableObserver<AliPayParSubject>() {
                @Override
                public void onNext(AliPayParSubject alipayParSubject) {
                    Log.d(TAG, alipayParSubject.toString());
                    // The signed order string is passed to the SDK exactly as received.
                    String orderInfo = alipayParSubject.getOrderAlipay();
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);

                            // payV2 blocks this worker thread until the Alipay flow ends and
                            // returns the outcome as a map. The true argument asks the SDK to show
                            // its loading view.
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            // The result map is posted as message 1 because this thread must not
                            // touch views. mHandler reads it on the main thread.
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    baseWD.dismiss();
                    goPay.setEnabled(true);
                    showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                    baseWD.dismiss();
                    goPay.setEnabled(true);
                }
            }, genTradeModel.order_id, genTradeModel.out_trade_sn);

        } else if (flag == 1) {
            // Same flow as the flag 0 branch, except the server builds the order from out_pay_id
            // and delivery is moved to the main thread.
            HttpMethods.getInstance().noContractAliPay(out_pay_id).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<AliPayParSubject>() {
                        @Override
                        public void onNext(AliPayParSubject alipayParSubject) {
                            Log.d(TAG, alipayParSubject.toString());

                            String orderInfo = alipayParSubject.getOrderAlipay();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayActivity.this);

                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Log.i(TAG, result.toString());
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            baseWD.dismiss();
                            goPay.setEnabled(true);
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            baseWD.dismiss();
                            goPay.setEnabled(true);
                        }
                    });
        }


    }

    /**
     * Handles two messages on the main thread. Message 1 carries the Alipay result map from the
     * worker thread, and message 2 opens the result screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult wraps the raw map, and only its resultStatus decides the branch.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.i(TAG, resultStatus);
                    // Only the exact status string 9000 counts as success. Any other status,
                    // including a missing one, takes the failure branch and the user stays on this
                    // screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 付款成功
                        toast("支付完成");
                        // The 2000 ms delay keeps the toast visible before showPayResult finishes
                        // this activity.
                        mHandler.sendEmptyMessageDelayed(2, 2000);
                    } else {
                        // 付款失败
                        toast("支付失败");
                    }

                    break;
                case 2:
                    showPayResult(genTradeModel == null ? -1 : genTradeModel.order_id);
                    break;


            }
        }
    };


    /**
     * Picks the result screen by flag. Flag 0 passes orderId together with the contract and
     * appointment ids, and flag 1 opens PaymentResultActivity with no extras. Both the WeChat and
     * Alipay success paths call this, and it finishes this screen so that back does not return to
     * the payment page.
     */
    private void showPayResult(int orderId) {
        Intent intent = null;

        //  返回  支付结果
        if (flag == 0) {
            intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("contractId", contractId);
            intent.putExtra("appointId", appointId);
        } else if (1 == flag) {
            intent = new Intent(this, PaymentResultActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 改变支付的方式
     */
    private void changePayFun() {
        // Exactly one marker gets the selected image, and the other is reset to the unselected
        // one.
        if (isAlipay) {
            tvWxPay.setBackgroundResource(R.mipmap.weixuan);
            tvAliPay.setBackgroundResource(R.mipmap.xuanzhong);
        } else {
            tvWxPay.setBackgroundResource(R.mipmap.xuanzhong);
            tvAliPay.setBackgroundResource(R.mipmap.weixuan);
        }
    }


}
