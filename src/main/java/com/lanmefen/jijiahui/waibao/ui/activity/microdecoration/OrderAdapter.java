/*
 * Feeds a RecyclerView with a list of reservations, one row per item, showing type, creation time,
 * contact and status. Status 3 gets a grey badge and every other status a pink one. Tapping a row
 * routes by appointType: types 1 and 2 open OrderDetailActivity through its launch helper, and all
 * others open MyOrderDetailActivity with the id and type as extras.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewReservationSubject;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.OrderDetailActivity;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {
    private Context context;

    /**
     * The constructor and setData assign the caller's list reference directly, so later changes to
     * that list show through this adapter.
     */
    private ArrayList<NewReservationSubject> mOrderInfosBean = new ArrayList<>();

    /**
     * The context is used both to inflate rows and to start activities. For types 1 and 2 it is
     * cast to Activity, so it must be one.
     */
    public OrderAdapter(Context context, ArrayList<NewReservationSubject> orderInfosBean) {
        this.context = context;
        this.mOrderInfosBean = orderInfosBean;
    }

    /**
     * Only swaps the list reference. The RecyclerView redraws only after one of the adapter's
     * notify methods is called.
     */
    public void setData(ArrayList<NewReservationSubject> data) {
        this.mOrderInfosBean = data;
    }
    @Override
    public OrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_microdecoration_order, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(OrderAdapter.MyViewHolder holder, int position) {
        final NewReservationSubject bean = mOrderInfosBean.get(position);
        holder.tv_order_type.setText(bean.appointTypeDesc);
        holder.tv_date.setText(bean.createDateTime);
        holder.tv_phone.setText(bean.contact);
        holder.tv_order_status.setText(bean.appointStatusDesc);

        // Mirrors the status styling on the detail screen: 3 is grey, everything else pink.
        if (bean.appointStatus == 3) {
            holder.tv_order_status.setBackgroundResource(R.drawable.round_grey_btn);
            holder.tv_order_status.setTextColor(Color.parseColor("#ff999999"));
        } else {
            holder.tv_order_status.setBackgroundResource(R.drawable.rount_pink_btn);
            holder.tv_order_status.setTextColor(Color.parseColor("#F75451"));
        }
        // The listener captures this position's bean, so each rebind replaces it with the current
        // item's data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types 1 and 2 go to the whole-decoration detail screen. Every other type,
                // including 0, 4 and 6, goes to MyOrderDetailActivity.
                if (1 != bean.appointType && 2 != bean.appointType) {
                    Intent intent = new Intent(context, MyOrderDetailActivity.class);
                    intent.putExtra("appointId", bean.appointId);
                    intent.putExtra("appointType", bean.appointType);
                    context.startActivity(intent);
                }else {
                    OrderDetailActivity.launch((Activity) context, bean.appointType, bean.appointId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, so it changes as soon as setData swaps it.
        return mOrderInfosBean.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_index, tv_date, tv_phone, tv_order_status, tv_order_type;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_index = (TextView) itemView.findViewById(R.id.tv_index);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            tv_order_type = (TextView) itemView.findViewById(R.id.tv_order_type);
        }
    }
}
