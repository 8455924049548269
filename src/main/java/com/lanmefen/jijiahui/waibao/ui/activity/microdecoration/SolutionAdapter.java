/*
 * Lists decoration solutions. Each has a number, a status badge, price lines and a nested list of
 * detail rows run by SolutionDetailAdapter. The sign button depends on the solution. A signed one
 * opens its contract link in WebActivity. An unsigned one with status 1 asks MicroDecorationApi to
 * prepare signing and then opens ContractActivity. Any other solution hides the button. Data
 * arrives only through setData.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractPreviewModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewSolutionModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class SolutionAdapter extends RecyclerView.Adapter<SolutionAdapter.MyViewHolder> {

    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<NewSolutionModel> mData =new ArrayList<>();

    public SolutionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without any notify call. The list redraws only once the caller
     * triggers one.
     */
    public void setData(ArrayList<NewSolutionModel> mData) {
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_microdecoration_plan,parent,false);
        return new MyViewHolder(view);
    }

    private final String TAG = "SolutionAdapter";

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NewSolutionModel bean = mData.get(position);
        // position + 1 is added as ints before the string is joined, so position 0 shows "1."
        // rather than "01.".
        holder.tv_item_index.setText(position+1+".");
        holder.tv_solution_desc.setText(bean.solutionDescription);
        // The server's status text is shown first. For a signed solution it is overwritten by the
        // fixed label just below.
        holder.tv_solution_status.setText(bean.solution_status);
        if (bean.isSigned){
            holder.tv_solution_status.setText("已签约");
            holder.tv_solution_status.setBackgroundResource(R.drawable.round_green_btn);
            holder.tv_solution_status.setTextColor(context.getResources().getColor(R.color.cyan));
        }else {
            // Status 1, status 2 or 3, and status 0 each get their own badge background and text
            // colour. Any other value keeps whatever background and colour the holder already had.
            if (bean.status==1){
                holder.tv_solution_status.setBackgroundResource(R.drawable.round_yellow_btn);
                holder.tv_solution_status.setTextColor(context.getResources().getColor(R.color.yellow2));
            }else if(bean.status==2||bean.status==3){
                holder.tv_solution_status.setBackgroundResource(R.drawable.round_grey_btn);
                holder.tv_solution_status.setTextColor(context.getResources().getColor(R.color.gray_9));
            }else if(bean.status==0){
                holder.tv_solution_status.setBackgroundResource(R.drawable.rount_pink_btn);
                holder.tv_solution_status.setTextColor(context.getResources().getColor(R.color.red_75451));
            }
        }
        // Each branch sets both the text and the click listener, so a recycled holder never keeps
        // the action of the solution it showed before. When the button is hidden, its old listener
        // stays attached, but a GONE view cannot be tapped.
        if (bean.isSigned){
            holder.ll_tv_solution_sign.setVisibility(View.VISIBLE);
            holder.tv_solution_sign.setText("查看合同");
            holder.tv_solution_sign.setBackgroundResource(R.drawable.rount_pink_btn);
            holder.tv_solution_sign.setTextColor(context.getResources().getColor(R.color.redF75451));

            holder.tv_solution_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看合同
                    showWebPage(bean.contract_link);
                }
            });
        }else{
            if (bean.status == 1){
                holder.ll_tv_solution_sign.setVisibility(View.VISIBLE);
                holder.tv_solution_sign.setText("我要签约");
                holder.tv_solution_sign.setBackgroundResource(R.drawable.shape_red_bg_round);
                holder.tv_solution_sign.setTextColor(context.getResources().getColor(R.color.white));

                holder.tv_solution_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我要签约
                        api_goto_sign(bean);
                    }
                });
            }else {
                holder.ll_tv_solution_sign.setVisibility(View.GONE);
            }

        }


        holder.tv_solution_total_price.setText("¥"+bean.solutionTotalPrice);
        holder.tv_solution_actual_price.setText("¥"+bean.afterCouponPrice);
        // Using a threshold of 1e-8 instead of > 0 treats a zero carrying tiny floating-point
        // residue as no discount, which hides the discount row.
        if (bean.otherCouponPrice>0.00000001){
            holder.tv_solution_discount_price.setText("¥"+bean.otherCouponPrice);
            holder.ll_tv_solution_discount_price.setVisibility(View.VISIBLE);
        }else {
            holder.ll_tv_solution_discount_price.setVisibility(View.GONE);
        }
        // The holder's detail adapter is reused across binds. Only its data is swapped, and then
        // it is refreshed.
        holder.adapter.setData(bean.solution_detail);
        holder.adapter.notifyDataSetChanged();
        
    }

    /**
     * The URL goes to WebActivity under the extra key "url" exactly as given.
     */
    private void showWebPage(String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_item_index;
        private TextView tv_solution_desc;
        private TextView tv_solution_status;
        private TextView tv_solution_total_price;
        private TextView tv_solution_discount_price;
        private TextView tv_solution_actual_price;
        private TextView tv_solution_sign;
        private LinearLayout ll_tv_solution_sign;
        private LinearLayout ll_tv_solution_discount_price;
        private RecyclerView rlv;
        /**
         * Created once in the constructor and kept for the life of the holder, unlike the per-bind
         * nested adapters in the other lists.
         */
        private SolutionDetailAdapter adapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_item_index = (TextView) itemView.findViewById(R.id.tv_item_index);
            tv_solution_desc = (TextView) itemView.findViewById(R.id.tv_solution_desc);
            tv_solution_status = (TextView) itemView.findViewById(R.id.tv_solution_status);
            tv_solution_total_price = (TextView) itemView.findViewById(R.id.tv_solution_total_price);
            tv_solution_discount_price = (TextView) itemView.findViewById(R.id.tv_solution_discount_price);
            tv_solution_actual_price = (TextView) itemView.findViewById(R.id.tv_solution_actual_price);
            tv_solution_sign = (TextView) itemView.findViewById(R.id.tv_solution_sign);
            ll_tv_solution_sign = (LinearLayout) itemView.findViewById(R.id.ll_tv_solution_sign);
            ll_tv_solution_discount_price = (LinearLayout) itemView.findViewById(R.id.ll_tv_solution_discount_price);
            rlv = (RecyclerView) itemView.findViewById(R.id.rlv_solution_detail_list);
            rlv.setLayoutManager(new LinearLayoutManager(context));
            rlv.addItemDecoration(new DividerItemDecoration(context,1,R.color.light_gray,1));
            // Nested scrolling is off so the nested list takes no scrolling of its own; the outer
            // list handles all scrolling.
            rlv.setNestedScrollingEnabled(false);
            adapter = new SolutionDetailAdapter(context);
            rlv.setAdapter(adapter);
        }
    }

    protected void showToast(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Centres the toast on screen. It is used for API errors from api_goto_sign.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Sends appointmentId, the ERP URL from UserInfoUtil, the customization flag and a fixed 0 to
     * the sign endpoint. The returned ContractPreviewModel is only logged. ContractActivity is
     * then opened with subject's appointmentId and flag and a contractId of 0. On error, the
     * exception message is shown as a centred toast and nothing is opened.
     */
    private void api_goto_sign(final NewSolutionModel subject) {
        Log.d(TAG, "xxxxxxxxxxxx" + subject.appointmentId);
        MicroDecorationApi.getInstance().api_goto_sign(new DisposableObserver<ContractPreviewModel>() {
            @Override
            public void onNext(ContractPreviewModel data) {
                Log.d(TAG, data.toString());
                //跳转至合同界面
                Intent intent = new Intent(context, ContractActivity.class);
                intent.putExtra("iscustomization",subject.iscustomization);
                intent.putExtra("contractId", 0);
                intent.putExtra("appointmentId", subject.appointmentId);
                context.startActivity(intent);

            }

            @Override
            public void onError(Throwable e) {

                showToast(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        }, subject.appointmentId, UserInfoUtil.getErpUrl(),subject.iscustomization,0);

    }
}
