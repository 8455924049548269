/*
 * Shows the signed-in user's contracts as a list whose data source, row button and click target
 * all depend on the from value the host sets through setFrom. On every resume it fetches one of
 * three contract lists by phone number, keeps only contracts with a positive actualpayment, and
 * hands them to ContractAdapter. A row tap goes through selectToShowWhat: from 1 opens the
 * material screen and 3 the progress screen. From 2 first asks the server for the project comment
 * and opens the evaluate screen only when one comes back. The evaluate lookup's observer sits in
 * evaluateDisposables until onDestroy clears it.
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
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectEvaluateModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.fragment.BaseFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class ContractListFragment extends BaseFragment{
    private final String TAG = "ContractListFragment";

    private RecyclerView rlv_list;
    private ContractAdapter mAdapter;
    private String title;
    /**
     * Defaults to 0, for which onResume fetches nothing and row taps do nothing. The host must
     * call setFrom before the fragment resumes.
     */
    private int from = 0;

    /**
     * Holds the evaluate-lookup observers so onDestroy can dispose any that are still pending.
     * clear() leaves the container usable for later adds.
     */
    private final CompositeDisposable evaluateDisposables = new CompositeDisposable();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_list, container, false);
        rlv_list= (RecyclerView)view.findViewById(R.id.rlv_list);
        rlv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1,R.color.app_bg_default,24);
        rlv_list.addItemDecoration(itemDecoration);
        // Starts with an empty list, so getItemCount is 0 until the first fetch replaces the data.
        mAdapter = new ContractAdapter(getActivity(), new ArrayList<ContractModel>());
        rlv_list.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a detail screen refreshes the list. From 1, 2
        // and 3 pick the information, comment and process endpoints; any other value leaves the
        // current rows untouched.
        if(from==1){
            refresh1();
        }
        if(from==2){
            refresh2();
        }

        if(from==3){
            refresh3();
        }

    }

    @Override
    public void onDestroy() {
        // Clearing disposes outstanding evaluate lookups so their callbacks do not start
        // activities after the fragment is gone.
        evaluateDisposables.clear();
        super.onDestroy();
    }

    private void refresh1(){
        MicroDecorationApi.getInstance().get_information_contract_list(new DisposableObserver<ArrayList<ContractModel>>() {
            @Override
            public void onNext(ArrayList<ContractModel> contractModels) {
                Log.d(TAG,contractModels.toString());
                // When from is nonzero the list is filtered. A contract passes only if
                // actualpayment is above 0.00001, so 0 and float noise such as 0.000001 are
                // dropped while 0.01 stays.
                if(from==0){
                    mAdapter.setData(contractModels);
                    mAdapter.notifyDataSetChanged();
                }else {
                    ArrayList<ContractModel> temp =new ArrayList<>();
                    for (ContractModel c:contractModels ) {
                        if(c.actualpayment > 0.00001f){
                            temp.add(c);
                        }
                    }
                    mAdapter.setData(temp);
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the list keeps whatever rows it showed before.
                Log.d(TAG,"contract_list onError"+e.getMessage());
            }
            @Override
            public void onComplete() {

            }
        },UserInfoUtil.getPhone());
    }

    private void refresh3(){
        // Same handling as refresh1, fed from the process contract list.
        MicroDecorationApi.getInstance().get_process_contract_list(new DisposableObserver<ArrayList<ContractModel>>() {
            @Override
            public void onNext(ArrayList<ContractModel> contractModels) {
                Log.d(TAG,contractModels.toString());
                if(from==0){
                    mAdapter.setData(contractModels);
                    mAdapter.notifyDataSetChanged();
                }else {
                    ArrayList<ContractModel> temp =new ArrayList<>();
                    for (ContractModel c:contractModels ) {
                        if(c.actualpayment > 0.00001f){
                            temp.add(c);
                        }
                    }
                    mAdapter.setData(temp);
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.d(TAG,"contract_list onError"+e.getMessage());
            }
            @Override
            public void onComplete() {

            }
        },UserInfoUtil.getPhone());
    }

    private void refresh2(){
        // Same handling as refresh1, fed from the comment contract list.
        MicroDecorationApi.getInstance().get_comment_contract_list(new DisposableObserver<ArrayList<ContractModel>>() {
            @Override
            public void onNext(ArrayList<ContractModel> contractModels) {
                Log.d(TAG,contractModels.toString());
                if(from==0){
                    mAdapter.setData(contractModels);
                    mAdapter.notifyDataSetChanged();
                }else {
                    ArrayList<ContractModel> temp =new ArrayList<>();
                    for (ContractModel c:contractModels ) {
                        if(c.actualpayment > 0.00001f){
                            temp.add(c);
                        }
                    }
                    mAdapter.setData(temp);
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.d(TAG,"contract_list onError"+e.getMessage());
            }
            @Override
            public void onComplete() {

            }
        },UserInfoUtil.getPhone());
    }

    /**
     * Reads the fragment's from field at bind time, so each row's button text and click target
     * follow the current mode.
     */
    public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.MyViewHolder> {
        private ArrayList<ContractModel> items = new ArrayList<>();
        private Context context;
        public ContractAdapter(Context context, ArrayList<ContractModel> items) {
            this.context = context;
            this.items = items;
        }
        /**
         * Swaps in the given list by reference without notifying. Each refresh follows it with
         * notifyDataSetChanged.
         */
        public void setData(ArrayList<ContractModel> items){
            this.items = items;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_contract, parent, false);
            return new MyViewHolder(v);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final ContractModel bean = items.get(position);
            holder.tv_item_contractname.setText(bean.contractGenre);
            // Numbers rows from one, e.g. position 0 with customerName A shows 1.A.
            holder.tv_item_username.setText((position+1)+"."+bean.customerName);
            holder.tv_item_date.setText(bean.createDate);
            holder.tv_total_price.setText(bean.totalPrice+" 元");
            holder.tv_item_yifu.setText(bean.actualpayment+" 元");
            holder.tv_item_daifu.setText(bean.unpaid+" 元");
            // Only from 1 to 3 style the status view. For other values it keeps whatever the
            // layout or an earlier binding left.
            if(from==1){
                holder.tv_item_status.setText("查看资料");
                holder.tv_item_status.setVisibility(View.VISIBLE);
                holder.tv_item_status.setBackgroundResource(R.drawable.rount_pink_btn);
                holder.tv_item_status.setTextColor(getResources().getColor(R.color.red_75451));
            }else if(from==2){
                holder.tv_item_status.setText("查看评价");
                holder.tv_item_status.setVisibility(View.VISIBLE);
                holder.tv_item_status.setBackgroundResource(R.drawable.rount_pink_btn);
                holder.tv_item_status.setTextColor(getResources().getColor(R.color.red_75451));
            }else if(from==3){
                holder.tv_item_status.setText("查看进度");
                holder.tv_item_status.setVisibility(View.VISIBLE);
                holder.tv_item_status.setBackgroundResource(R.drawable.rount_pink_btn);
                holder.tv_item_status.setTextColor(getResources().getColor(R.color.red_75451));
            }
            // The listener captures this row's bean, so a recycled holder gets a fresh listener
            // bound to its new contract on each bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectToShowWhat(bean.contractId);
                }
            });
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_item_contractname;
            private TextView tv_item_username;
            private TextView tv_item_date;
            private TextView tv_total_price;
            private TextView tv_item_yifu;
            private TextView tv_item_daifu;
            private TextView tv_item_status;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_item_contractname = itemView.findViewById(R.id.tv_item_contractname);
                tv_item_username = itemView.findViewById(R.id.tv_item_username);
                tv_item_date = itemView.findViewById(R.id.tv_item_date);
                tv_total_price = itemView.findViewById(R.id.tv_item_price);
                tv_item_yifu = itemView.findViewById(R.id.tv_item_yifu);
                tv_item_daifu = itemView.findViewById(R.id.tv_item_daifu);
                tv_item_status = itemView.findViewById(R.id.tv_item_status);
            }
        }
    }

    /**
     * Routes a row tap by from: 1 goes to material, 2 to evaluate, 3 to progress. Any other value
     * ignores the tap.
     */
    private void selectToShowWhat(int contractId){
        if(from==1){
            showProjectMaterialActivity(contractId);
        }else if(from==2){
            showProjectEvaluateActivity(contractId);
        }else if(from==3){
            showProjectProgressActivity(contractId);
        }
    }

    /**
     * Detail screens receive only the contract id, under the contractId extra.
     */
    private void showProjectMaterialActivity(int contractId){
        Intent i = new Intent(getActivity(), ProjectMaterialActivity.class);
        i.putExtra("contractId", contractId);
        startActivity(i);
    }

    private void showProjectProgressActivity(int contractId){
        Intent i = new Intent(getActivity(), ProjectProgressActivity.class);
        i.putExtra("contractId", contractId);
        startActivity(i);
    }

    /**
     * Opens the evaluate screen only after the project comment for this contract has been fetched,
     * using the ERP address, phone and contract id. A null result shows a toast instead.
     */
    private void showProjectEvaluateActivity(final int contractId){
        DisposableObserver<ProjectEvaluateModel> observer = new DisposableObserver<ProjectEvaluateModel>() {
            @Override
            public void onNext(ProjectEvaluateModel projectEvaluateModel) {
                Log.d(TAG,projectEvaluateModel.toString());
                if(projectEvaluateModel==null){
                    toast("无数据");
                }else{
                    Intent i = new Intent(getActivity(), ProjectEvaluateActivity.class);
                    i.putExtra("contractId", contractId);
                    startActivity(i);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG,String.valueOf(e.getMessage()));
                // Errors reach the user as a toast of the exception message.
                toast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        // Registered before the request starts, so onDestroy can dispose it even while the call is
        // in flight.
        evaluateDisposables.add(observer);
        MicroDecorationApi.getInstance().api_get_project_comment(observer, UserInfoUtil.getErpUrl(),UserInfoUtil.getPhone(),contractId);
    }
}
