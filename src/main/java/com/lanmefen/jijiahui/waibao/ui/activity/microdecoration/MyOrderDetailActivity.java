/*
 * Shows the details of one appointment, chosen by the "appointId" and "appointType" intent extras.
 * onCreate reads the type, binds the views in initView and then calls refreshData. refreshData
 * picks a source by type: MicroDecorationApi for 0, the ERP fine-decoration solution endpoint for
 * 4, and the ERP soft-decoration solution endpoint for 6. Any other type leaves the views
 * unfilled. Each observer writes name, address, phone and status, and appends one text line per
 * solution. Every detail subscription is kept in the shared CompositeDisposable, which is cleared
 * when the screen is destroyed.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.JzReservationModel;
import com.lanmefen.jijiahui.model.RzReservationModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ReservationDetailSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.zzti.fengyongge.imagepicker.util.StringUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tv_name, tv_address, tv_phone, tv_otherdemmand;
    private FragmentTransaction transaction;
    private TextView tv_order_status;
    private Button btn_cancle;
    private final String TAG = "MyOrderDetailActivity";
    /**
     * appointType defaults to -1 when the extra is absent, which matches no branch in refreshData.
     * appointId defaults to 0.
     */
    private int appointId, appointType;
    private LinearLayout ll_name;
    /**
     * Holds the detail subscriptions so onDestroy can dispose them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microdecoration_details);

        appointType = getIntent().getIntExtra("appointType", -1);

        // Must run before refreshData, because the observers write into the views looked up here.
        initView();

        refreshData();
    }

    @Override
    protected void onDestroy() {
        // clear disposes every held observer, so a late response does not write into the views of
        // a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }

    private void refreshData() {
        appointId = getIntent().getIntExtra("appointId", 0);

        if (0 == appointType) {
            DisposableObserver<ReservationDetailSubject> detailObserver;
            // The observer is assigned inline because reservation_detail takes it as an argument
            // instead of returning a stream. The reference is needed afterwards to register it
            // with disposables.
            MicroDecorationApi.getInstance().reservation_detail(detailObserver = new DisposableObserver<ReservationDetailSubject>() {
                        @Override
                        public void onNext(ReservationDetailSubject data) {
                            Log.d(TAG, data.toString());
                            // An empty or null customer name hides the whole name row instead of
                            // showing a blank value.
                            if (TextUtils.isEmpty(data.customerName)) {
                                ll_name.setVisibility(View.GONE);
                            } else {
                                tv_name.setText(data.customerName);
                                ll_name.setVisibility(View.VISIBLE);
                            }
                            tv_address.setText(data.address);
                            tv_phone.setText(data.contact);

                            // The extra demand is written with setText and the solutions are
                            // appended after it. For example, otherDemand "tiles" plus one
                            // solution with genre "A", solution "B" and area 20 gives
                            // "其他需求：tiles\nA/B/20\n". When otherDemand is empty, the solution
                            // lines are appended to the layout's existing text instead.
                            if (!StringUtils.isEmpty(data.otherDemand)) {
                                tv_otherdemmand.setText("其他需求：" + data.otherDemand + "\n");
                            }
                            // An empty solution list adds no lines.
                            for (ReservationDetailSubject.Solution solution : data.solutions) {

                                tv_otherdemmand.append(solution.genreName + "/" + solution.solutionName + "/" + solution.area);
                                tv_otherdemmand.append("\n");
                            }
                            tv_order_status.setText(data.appointStatusDesc);

                            // Only status 0 shows the cancel button. Statuses 1 and 2 hide it and
                            // keep the pink style, and 3 hides it and switches to the grey style.
                            // Any other status leaves the button and style as the layout sets
                            // them.
                            if (0 == data.appointStatus) {
                                btn_cancle.setVisibility(View.VISIBLE);

                                tv_order_status.setBackgroundResource(R.drawable.rount_pink_btn);
                                tv_order_status.setTextColor(Color.parseColor("#F75451"));
                            } else if (1 == data.appointStatus) {
                                btn_cancle.setVisibility(View.GONE);

                                tv_order_status.setBackgroundResource(R.drawable.rount_pink_btn);
                                tv_order_status.setTextColor(Color.parseColor("#F75451"));
                            } else if (2 == data.appointStatus) {
                                btn_cancle.setVisibility(View.GONE);
                                tv_order_status.setBackgroundResource(R.drawable.rount_pink_btn);
                                tv_order_status.setTextColor(Color.parseColor("#F75451"));
                            } else if (3 == data.appointStatus) {
                                btn_cancle.setVisibility(View.GONE);
                                tv_order_status.setBackgroundResource(R.drawable.round_grey_btn);
                                tv_order_status.setTextColor(Color.parseColor("#ff999999"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    },
                    UserInfoUtil.getErpUrl(), appointId);
            disposables.add(detailObserver);
        } else if (4 == appointType){// 精装方案详情
            // observeOn moves delivery to the main thread so onNext may update the views. The
            // status text is fixed to "已接单" ("order accepted") rather than read from the model.
            disposables.add(ErpHttpMethods.getInstance().getJzSolutions(appointId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<JzReservationModel>() {
                        @Override
                        public void onNext(JzReservationModel jzReservationModel) {
                            tv_name.setText(jzReservationModel.getCustomerName());
                            tv_address.setText(jzReservationModel.getAddress());
                            tv_phone.setText(jzReservationModel.getCustomerPhone());
                            tv_order_status.setText("已接单");

                            List<JzReservationModel.PartDecorationCustomerSolution> solutions = jzReservationModel.getPartDecorationCustomerSolutions();
                            for(JzReservationModel.PartDecorationCustomerSolution solution :solutions){
                                // Each solution becomes one line of part type, quota name and
                                // count, for example "Wall/Paint×3".
                                tv_otherdemmand.append(solution.getPartTypeName()+"/"+solution.getQuotasName()+"×"+solution.getNumber());
                                tv_otherdemmand.append("\n");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }else if (6 == appointType){ 	// 软装方案详情
            // Follows the same steps as type 4, but with the soft-decoration model and its
            // solution list.
            disposables.add(ErpHttpMethods.getInstance().getSoftSolutionDetail(appointId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<RzReservationModel>() {
                        @Override
                        public void onNext(RzReservationModel jzReservationModel) {
                            tv_name.setText(jzReservationModel.getCustomerName());
                            tv_address.setText(jzReservationModel.getAddress());
                            tv_phone.setText(jzReservationModel.getCustomerPhone());
                            tv_order_status.setText("已接单");

                            List<RzReservationModel.SoftCustomerSolution> solutions = jzReservationModel.getSoftCustomerSolutions();
                            // An empty solution list adds no lines.
                            for(RzReservationModel.SoftCustomerSolution solution :solutions){
                                tv_otherdemmand.append(solution.getPartTypeName()+"/"+solution.getQuotasName()+"×"+solution.getNumber());
                                tv_otherdemmand.append("\n");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }

    /**
     * Looks up every view the observers and click handler use, and routes the back and cancel
     * clicks to onClick.
     */
    private void initView() {

        ll_name = (LinearLayout) findViewById(R.id.ll_name);

        ivBack = (ImageView) findViewById(R.id.back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_otherdemmand = (TextView) findViewById(R.id.tv_otherdemmand);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        btn_cancle = (Button) findViewById(R.id.cancel);


        ivBack.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The screen closes right after the cancel request is sent, without waiting for its
            // response. Any reply or error message is shown as a toast.
            case R.id.cancel:
                cancle();
                finish();
                break;


        }
    }

    /**
     * 取消预约
     */
    private void cancle() {
        // Reads the id from the intent again into a local that shadows the field. Both hold the
        // same extra.
        int appointId = this.getIntent().getIntExtra("appointId", 0);

        // This subscription is not added to disposables, so onDestroy does not dispose it.
        MicroDecorationApi.getInstance().cancel_reservation(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String data) {
                        MyOrderDetailActivity.this.showToast(data.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyOrderDetailActivity.this.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                },
                UserInfoUtil.getErpUrl(),
                appointId);
    }
}
