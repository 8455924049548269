/*
 * Shows the current user's contracts in a vertical list and sends a tapped contract either to
 * signing or to its detail screen. Each time the fragment resumes, it requests the list for the
 * phone number from UserInfoUtil through MicroDecorationApi, and the reply replaces the adapter's
 * data wholesale. The observer of the latest request is kept in a field so onPause can dispose it,
 * which stops a reply from touching the adapter while the fragment is paused. The inner adapter's
 * row click calls selectToShowWhat, which picks the target activity from the contract's signed
 * flag.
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
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewContractModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;
import com.lanmefen.jijiahui.waibao.ui.fragment.BaseFragment;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class AllContractListFragment extends BaseFragment {

    private String title;
    private RecyclerView rlv_list;
    private NewContractAdapter mAdapter;
    /**
     * Holds only the observer of the most recent request; each refreshData overwrites it, so
     * onPause disposes just that one.
     */
    private DisposableObserver<ArrayList<NewContractModel>> mContractObserver;
    private final String TAG = "ContractListFragment" ;

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_contract_list,container, false);
        rlv_list = contentView.findViewById(R.id.rlv_list);
        rlv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItem =
                new DividerItemDecoration(getContext(), 1, R.color.app_bg_default, 24);
        rlv_list.addItemDecoration(dividerItem);
        // Starts empty so the list can be shown before the first reply; the adapter is created
        // once here and later only gets new lists through setData.
        mAdapter = new NewContractAdapter(getActivity(),new ArrayList<>());
        rlv_list.setAdapter(mAdapter);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the signing or detail screens, so
        // changes made there show up.
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mContractObserver != null) {
            // Disposing ends delivery to this observer, so a request still running when the user
            // leaves never reaches the adapter through onNext.
            mContractObserver.dispose();
        }
    }

    private void refreshData() {
        MicroDecorationApi.getInstance()
                .new_contract_list(mContractObserver = new DisposableObserver<ArrayList<NewContractModel>>() {
                    @Override
                    public void onNext(ArrayList<NewContractModel> newContractModels) {
                        Log.d(TAG, newContractModels.toString());
                        // The received list replaces the adapter's reference outright rather than
                        // being merged, and notifyDataSetChanged then redraws every row.
                        mAdapter.setData(newContractModels);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the adapter keeps whatever it showed before,
                        // or stays empty on the first load.
                        Log.d(TAG, "contract_list onError" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                },UserInfoUtil.getPhone());
    }

    /**
     * Inner (non-static) adapter so it can call the fragment's getResources and selectToShowWhat
     * while binding NewContractModel rows to item_contract views.
     */
    public class NewContractAdapter extends RecyclerView.Adapter<NewContractAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<NewContractModel> items = new ArrayList<>();

        public NewContractAdapter(Context context, ArrayList<NewContractModel> items) {
            super();
            this.context = context;
            this.items = items;
        }

        /**
         * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards, as
         * refreshData does.
         */
        public void setData(ArrayList<NewContractModel> items) {
            this.items = items;
        }

        @Override
        public NewContractAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_contract, parent, false);
            return new NewContractAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final NewContractModel bean = items.get(position);

            holder.tv_item_contractname.setText(bean.contractGenre);
            // Rows are numbered from 1, so the first row shows "1." followed by the customer name.
            holder.tv_item_username.setText((position + 1) + "." + bean.customerName);
            holder.tv_item_date.setText(bean.createDate);
            holder.tv_total_price.setText(bean.totalPrice + " 元");
            holder.tv_item_yifu.setText(bean.actualpayment + " 元");
            holder.tv_item_daifu.setText(bean.unpaid + " 元");
            holder.tv_item_status.setText(bean.state);
            // An unsigned contract shows the sign prompt instead of its state text, but the
            // colours below are still chosen from the state.
            if (!bean.isSigned){
                holder.tv_item_status.setText("我要签约");
            }
            holder.tv_item_status.setVisibility(View.VISIBLE);
            // Only two state strings get their own style, the completed one a green background
            // with cyan text and the unpaid one yellow; every other state falls to the pink
            // background with red text.
            if (bean.state.equals("已完成")) {
                holder.tv_item_status.setBackgroundResource(R.drawable.round_green_btn);
                holder.tv_item_status.setTextColor(getResources().getColor(R.color.cyan));
            }else if (bean.state.equals("未支付")){
                holder.tv_item_status.setBackgroundResource(R.drawable.round_yellow_btn);
                holder.tv_item_status.setTextColor(getResources().getColor(R.color.yellow1));
            }else{
                holder.tv_item_status.setBackgroundResource(R.drawable.rount_pink_btn);
                holder.tv_item_status.setTextColor(getResources().getColor(R.color.red_75451));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is captured at bind time, so a click reports the contract bound to
                    // this holder in its latest bind.
                    selectToShowWhat(bean.contractId,bean.isSigned,bean.iscustomization,bean.appointmentId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            //合同名字
            private TextView tv_item_contractname;
            //客户
            private TextView tv_item_username;
            //日期
            private TextView tv_item_date;
            //总价
            private TextView tv_total_price;
            //已付款
            private TextView tv_item_yifu;
            //待付款
            private TextView tv_item_daifu;
            //状态
            private TextView tv_item_status;

            public MyViewHolder(View view) {
                super(view);
                tv_item_contractname = view.findViewById(R.id.tv_item_contractname);
                tv_item_username = view.findViewById(R.id.tv_item_username);
                tv_item_date = view.findViewById(R.id.tv_item_date);
                // The total price field is looked up by the id tv_item_price.
                tv_total_price = view.findViewById(R.id.tv_item_price);
                tv_item_yifu = view.findViewById(R.id.tv_item_yifu);
                tv_item_daifu = view.findViewById(R.id.tv_item_daifu);
                tv_item_status = view.findViewById(R.id.tv_item_status);
            }
        }
    }
    /**
     * 判断合同是否签约
     */
    private void selectToShowWhat(int contractId, boolean isSigned ,int iscustomization, int appointmentId) {
        // Signed contracts open the order detail and unsigned ones open the signing screen with
        // the same three ids, though the two helpers take them in different parameter order.
        if(isSigned){
            showDetail(contractId,iscustomization, appointmentId);
        }else{
            showContractActivity(iscustomization,contractId,appointmentId);
        }
    }

    // 跳转到合同签署页面
    private void showContractActivity(int iscustomization, int conid,int appointmentId) {
        Intent intent = new Intent(getContext(), ContractActivity.class);
        intent.putExtra("iscustomization",iscustomization);
        // The signing screen receives the extras under the names iscustomization, contractId and
        // appointmentId.
        intent.putExtra("contractId",conid);
        intent.putExtra("appointmentId",appointmentId);
        getActivity().startActivity(intent);
    }

    private void showDetail(int contractId,int iscustomization,int appointId) {
        Intent intent = new Intent(getActivity(), ContractOrderActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("iscustomization",iscustomization);
        // The appointment id is stored under "appointId" here, unlike the "appointmentId" key used
        // for the signing screen.
        intent.putExtra("appointId",appointId);
        startActivity(intent);
    }

}
