/*
 * Lists customers with their name, phone, rank, budget type, address, budget fee and material
 * commit time. onBindViewHolder fills each row from the item at its position and sets two click
 * listeners. Tapping the phone opens the dialer with that number. Tapping the row forwards to the
 * base adapter's item-click callback when one is registered. The constructor only makes sure the
 * data list is not null.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerListBean;

import java.util.ArrayList;

public class CustomerListAdapter extends SimpleRecAdapter<CustomerListBean, CustomerListAdapter.ViewHolder> {


    /**
     * Sent as the tag argument of onItemClick; it is not assigned in this class, so it stays 0
     * unless set from the same package.
     */
    int TAG_VIEW;


    public CustomerListAdapter(Context cxt) {
        super(cxt);
        if (data == null) {
            data = new ArrayList<CustomerListBean>();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CustomerListBean item = data.get(position);
        String phone = item.getCustom_phone();
        holder.mCustomerName.setText(item.getCustom_name());
        holder.mCustomerPhone.setText(" " + phone);
        // The rank comes from the position, not the item: position 0 shows NO.01 and position 11
        // shows NO.012, because the 0 is fixed text.
        holder.mCustomerRank.setText("NO.0" + (position + 1));
        holder.mCustomerType.setText(item.getBudgetType());
        holder.mCustomerAddressName.setText(item.getCustom_address());
        // The fee is shown with 元 appended, so 3500 becomes 3500元.
        holder.mCustomerPrice.setText(item.getBudgetFee() + "元");
        holder.mCustomerDate.setText(item.getMaterial_committime());

        // The number is read from the item again at tap time; ACTION_DIAL only opens the dialer
        // with the number filled in and does not place the call.
        holder.mCustomerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getCustom_phone()));
                context.startActivity(intent);
            }
        });

        // A whole-row tap passes the bind-time position, item, TAG_VIEW and holder to the
        // registered callback; with no callback registered, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getRecItemClick()) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_list;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        private TextView mCustomerName;
        private TextView mCustomerPhone;
        private TextView mCustomerRank;
        private TextView mCustomerType;
        private TextView mCustomerAddressName;
        private TextView mCustomerPrice;
        private TextView mCustomerDate;
        private View mGridLine;

        public ViewHolder(View itemView) {
            super(itemView);

            mCustomerName=itemView.findViewById(R.id.customer_name);
            mCustomerPhone=itemView.findViewById(R.id.customer_phone);
            mCustomerRank=itemView.findViewById(R.id.customer_rank);
            mCustomerType=itemView.findViewById(R.id.customer_type);
            mCustomerAddressName=itemView.findViewById(R.id.customer_address);
            mCustomerPrice=itemView.findViewById(R.id.customer_price);
            mCustomerDate=itemView.findViewById(R.id.customer_material_date);
            mGridLine=itemView.findViewById(R.id.grid_line);

            KnifeKit.bind(this, itemView);
        }
    }

}
