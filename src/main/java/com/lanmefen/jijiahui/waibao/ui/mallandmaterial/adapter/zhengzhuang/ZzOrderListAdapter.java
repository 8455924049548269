/*
 * Binds ZzOrderListModel orders into rows showing the creation time, the customer account and an
 * appointment status label. It extends SimpleRecAdapter and fills rows directly in
 * onBindViewHolder, reading the item from data by position. The label's style depends only on
 * appointStatus: 3 gets the gray style and every other value gets the pink and red style.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.zhengzhuang;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderListModel;

import java.util.ArrayList;

public class ZzOrderListAdapter extends SimpleRecAdapter<ZzOrderListModel, ZzOrderListAdapter.ViewHolder> {
    int TAG_VIEW;
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_index;
        private TextView tv_date;
        private TextView tv_phone;
        private TextView tv_order_status;

        public ViewHolder(View view) {
            super(view);
            tv_index = view.findViewById(R.id.tv_index);
            tv_date = view.findViewById(R.id.tv_date);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_order_status = view.findViewById(R.id.tv_order_status);
            KnifeKit.bind(this, view);
        }
    }

    public ZzOrderListAdapter(Context context) {
        super(context);
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must be a valid index into data, or get throws.
        ZzOrderListModel zzOrderListModel = data.get(position);
        holder.tv_date.setText(zzOrderListModel.getCreateDateTime());
        holder.tv_phone.setText(zzOrderListModel.getCustomerAccount());
        // Both branches set the background and the text color, so a recycled row does not keep the
        // previous order's style.
        if (zzOrderListModel.getAppointStatus() ==3){
            holder.tv_order_status.setBackgroundResource(R.drawable.shape_white_owner_bg_round);
            holder.tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.gray_9));
        }else {
            holder.tv_order_status.setBackgroundResource(R.drawable.rount_pink_btn);
            holder.tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.red_75451));
        }

        // The label text comes from the item's description, whichever style was applied.
        holder.tv_order_status.setText(zzOrderListModel.getAppointStatusDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        // Each order row inflates this layout, which must contain every id the holder looks up.
        return R.layout.item_microdecoration_order;
    }
}
