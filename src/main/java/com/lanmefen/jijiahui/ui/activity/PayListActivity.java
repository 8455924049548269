/*
 * Lists the current user's bills, fetched by phone number, and lets the user view, pay or cancel
 * each one. getData asks ErpHttpMethods for the bills and moves to the main thread. It then hands
 * the list to the CommonAdapter, whose convert callback binds each row. Row buttons lead to
 * PayDetailActivity or PayActivity, or to cancel, which calls the cancel endpoint and reloads on
 * success. The list is fetched in onCreate and again in every onResume, so coming back from the
 * detail or payment screen shows fresh statuses.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.model.BillModel;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.ui.BaseRecyclerHolder;
import com.lanmefen.jijiahui.ui.CommonAdapter;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.PayActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

//支付列表
public class PayListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<BillModel> billModels;
    private CommonAdapter commonAdapter;
    private TextView title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initView();
        getData(UserInfoUtil.getPhone());
    }

    private void initView() {
        findViewById(R.id.head_back).setOnClickListener((View v) -> {
            finish();
        });

        title=(TextView)findViewById(R.id.title);
        title.setText("支付");

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built from the billModels field. Rows are filled later, when getData
        // passes the fetched list to setData.
        commonAdapter=new CommonAdapter<BillModel>(this,billModels,R.layout.item_collection) {
            @Override
            public void convert(BaseRecyclerHolder holder, BillModel billModel, int position, boolean isScrolling) {
                holder.setText(R.id.type,"收款类型："+billModel.getIncomeName());
                // An empty remark is shown as 无 ("none") instead of a blank after the label.
                holder.setText(R.id.remark,"备注："+(billModel.getRemark().isEmpty()?"无":billModel.getRemark()));
                holder.setText(R.id.money,"¥"+billModel.getPlanPrice());
                // All three status views are hidden first because holders are recycled. A row
                // reused from a completed bill would otherwise keep its complete badge. Status 0
                // then shows pay, 1 shows complete and 2 shows cancel; any other value leaves all
                // three hidden.
                holder.getView(R.id.pay).setVisibility(View.GONE);
                holder.getView(R.id.complete).setVisibility(View.GONE);
                holder.getView(R.id.cancle).setVisibility(View.GONE);
                if(billModel.getStatus()==0){
                    holder.getView(R.id.pay).setVisibility(View.VISIBLE);
                }else if(1==billModel.getStatus()){
                    holder.getView(R.id.complete).setVisibility(View.VISIBLE);
                }else if(2==billModel.getStatus()){
                    holder.getView(R.id.cancle).setVisibility(View.VISIBLE);
                }
                // Listeners are set again on every bind, so each one captures this row's billModel
                // rather than the bill the recycled holder showed before.
                holder.getView(R.id.details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.setClass(PayListActivity.this,PayDetailActivity.class);
                        intent.putExtra("billModel",billModel);
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(billModel.getId());
                    }
                });
                holder.getView(R.id.pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(PayListActivity.this,PayActivity.class);
                        // The price goes to PayActivity as a string, together with the income
                        // name, the bill id and flag 1.
                        intent.putExtra("planPrice",String.valueOf(billModel.getPlanPrice()));
                        intent.putExtra("incomeName",billModel.getIncomeName());
                        intent.putExtra("id",billModel.getId());
                        intent.putExtra("flag",1);

                        startActivity(intent);

                    }
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    //取消
    private void cancel(int id){
        // observeOn moves the result to the main thread, so onNext may start getData and show
        // toasts. On success the whole list is reloaded, so the row's new status comes from the
        // server.
        ErpHttpMethods.getInstance().unionpayCancle(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getData(UserInfoUtil.getPhone());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getData(String mobile){
        // Each successful response replaces the adapter's data, and notifyDataSetChanged rebinds
        // every visible row. On error only a toast is shown, and the current rows stay.
        ErpHttpMethods.getInstance().getBills(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<BillModel>>() {
                    @Override
                    public void onNext(List<BillModel> billModels) {
                        commonAdapter.setData(billModels);
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reload runs each time the screen returns to the foreground, for example after
        // PayActivity or PayDetailActivity finishes.
        getData(UserInfoUtil.getPhone());
    }
}
