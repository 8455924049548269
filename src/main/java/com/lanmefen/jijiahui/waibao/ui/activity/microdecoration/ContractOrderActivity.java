/*
 * Shows one contract's payment plan: the contract type, its total price and a list of payment
 * stages, each marked as settled or pending. Every resume reads contractId, iscustomization and
 * appointId from the intent and fetches the plan. The result is stored in contractPayModel, which
 * the pay and contract-detail actions check before acting. From here the user can open the
 * contract page in a WebActivity, open the budget list after a budget request succeeds, or go to
 * PayPrepareActivity.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.BudgetModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractPayItemBean;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractPayModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class ContractOrderActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "ContractOrderActivity";
    private Button btn_go_pay;
    private TextView tv_total_price;
    private TextView tv_contract_name;
    private LinearLayout ll_budget_content;
    private LinearLayout ll_contract_content;
    private LinearLayout ll_rlv_list;
    private RecyclerView rlv_list;
    private ContractPayAdapter mAdapter;
    private ContractPayModel contractPayModel;

    /**
     * These ids are re-read from intent extras on each refreshData, defaulting to 0 when an extra
     * is absent, so every request uses the ids the activity was started with.
     */
    private int contractId=0;

    private int appointId = 0;

    private int iscustomization = 0;

    private boolean isStandard = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_order);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the plan whenever the user comes back,
        // e.g. from PayPrepareActivity. This keeps stage states and the pay button current.
        refreshData();
    }

    private void refreshData(){
        contractId = getIntent().getIntExtra("contractId",0);
        iscustomization = getIntent().getIntExtra("iscustomization",0);
        appointId = getIntent().getIntExtra("appointId",0);
        MicroDecorationApi.getInstance().contract_order(new DisposableObserver<ContractPayModel>() {
            @Override
            public void onNext(ContractPayModel o) {
                Log.d(TAG,o.toString());
                contractPayModel = o;
                // A null needToPay hides the pay button; any non-null value shows it, whatever it
                // holds.
                if(contractPayModel.needToPay==null){
                    btn_go_pay.setVisibility(View.GONE);
                }else{
                    btn_go_pay.setVisibility(View.VISIBLE);
                }
                tv_contract_name.setText(contractPayModel.contractGenre);
                tv_total_price.setText(contractPayModel.contractTotalPrice+"元");
                // A new adapter is built on each load around the model's orders list, replacing
                // the previous one.
                mAdapter = new ContractPayAdapter(ContractOrderActivity.this,contractPayModel.orders);
                rlv_list.setAdapter(mAdapter);
                // Freezing stops the list from scrolling and defers its layout requests until it
                // is unfrozen.
                rlv_list.setLayoutFrozen(true);
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable e) {
                Log.d(TAG,String.valueOf(e.getMessage()),e);
                // Failures show the exception message as a toast. The screen keeps its previous
                // contents, and contractPayModel stays null if no load has succeeded.
                showToast(e.getMessage());
            }
            @Override
            public void onComplete() {

            }
        }, contractId, UserInfoUtil.getErpUrl(),iscustomization,appointId);
    }

    private void initView() {
        btn_go_pay = (Button)findViewById(R.id.btn_go_pay);
        tv_contract_name = findViewById(R.id.tv_contract_name);
        tv_total_price = findViewById(R.id.tv_total_price);
        ll_budget_content = findViewById(R.id.ll_budget_content);
        ll_contract_content = findViewById(R.id.ll_contract_content);
        ll_rlv_list = findViewById(R.id.ll_rlv_list);
        rlv_list = findViewById(R.id.rlv_list);
        rlv_list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back).setOnClickListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1,R.color.app_bg_default,1);
        rlv_list.addItemDecoration(itemDecoration);
        // The contract and budget rows, the pay button and the back arrow all route through
        // onClick.
        ll_contract_content.setOnClickListener(this);
        ll_budget_content.setOnClickListener(this);
        btn_go_pay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_go_pay:
                //去支付
                showPayActivity();
                break;
            case R.id.ll_budget_content:
                //预算清单
                showBudgetList();
                break;
            // The contract link opens only once the plan has loaded; before that the tap is
            // ignored.
            case R.id.ll_contract_content:
                //合同详情
                if(contractPayModel!=null){
                    showWebPage(contractPayModel.contractLink);
                }
                break;
        }
    }

    private void showWebPage(String url) {
        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("url", url);
        startActivity(i);
    }

    /**
     * Requests the budget for appointId and, on success, opens BudgetListActivity with that id
     * under the appointmentId key. The fetched BudgetModel itself is only logged, not passed on.
     */
    private void showBudgetList(){
        MicroDecorationApi.getInstance().budget(new DisposableObserver<BudgetModel>() {
            @Override
            public void onNext(BudgetModel budgetModel) {
                Log.d(TAG,budgetModel.toString());
                //跳转
                Intent i = new Intent(ContractOrderActivity.this, BudgetListActivity.class);
                i.putExtra("appointmentId",appointId);
                startActivity(i);
            }
            @Override
            public void onError(Throwable e) {
                // On failure the budget screen is not opened and the message is toasted.
                showToast(e.getMessage());
            }
            @Override
            public void onComplete() {

            }
        }, UserInfoUtil.getErpUrl(),appointId);
    }

    /**
     * Needs a loaded plan. PayPrepareActivity receives contractId and appointId, not the model.
     */
    private void showPayActivity(){
        if(contractPayModel!=null){
            Intent intent=new Intent(this, PayPrepareActivity.class);
            intent.putExtra("contractId", contractId);
            intent.putExtra("appointId", appointId);
            startActivity(intent);
        }else{
            showToast("未获取到合同订单详情");
        }
    }

    /**
     * Binds each payment stage in the model's orders list to an item_pay row.
     */
    public class ContractPayAdapter extends RecyclerView.Adapter<ContractPayAdapter.MyViewHolder> {
        private ArrayList<ContractPayItemBean> items;
        private Context context;
        public ContractPayAdapter(Context context, ArrayList<ContractPayItemBean> items) {
            this.context = context;
            this.items = items;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_pay, parent, false);
            return new MyViewHolder(v);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            //设置数据
            ContractPayItemBean item = items.get(position);
            holder.tv_item_index.setText(item.itemName);
            // Both branches set the pay text, date visibility, button background and colour, so a
            // recycled row never keeps the other state's look.
            if(!item.hasSettlement){
                //待付
                holder.tv_item_payinfo.setText(item.totalPrice+"元/"+item.actualPrice+"元");
                holder.tv_item_date.setVisibility(View.GONE);
                holder.btn_pay.setText("待付");
                holder.btn_pay.setBackgroundResource(R.drawable.rount_pink_btn);
                holder.btn_pay.setTextColor(getResources().getColor(R.color.red_75451));
            }else{
                //已付
                holder.tv_item_payinfo.setText(item.totalPrice+"元");
                holder.tv_item_date.setText(item.settlementDate);
                holder.tv_item_date.setVisibility(View.VISIBLE);
                holder.btn_pay.setBackgroundResource(R.drawable.rount_white_btn);
                holder.btn_pay.setTextColor(getResources().getColor(R.color.gray_9));
                holder.btn_pay.setText("已付");
            }
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_item_index;
            private TextView tv_item_date;
            private TextView tv_item_payinfo;
            private TextView btn_pay;
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_item_index = itemView.findViewById(R.id.tv_item_index);
                tv_item_date = itemView.findViewById(R.id.tv_item_date);
                tv_item_payinfo = itemView.findViewById(R.id.tv_item_payinfo);
                btn_pay = itemView.findViewById(R.id.btn_pay);
            }
        }
    }
}
