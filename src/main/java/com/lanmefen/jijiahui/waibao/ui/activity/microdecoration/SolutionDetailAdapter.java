/*
 * Shows one card per solution, each with a fee breakdown and a nested material list that can be
 * expanded and collapsed independently. Callers pass the list to setData and then notify the
 * adapter. onBindViewHolder copies the model's text and image into a holder and hands the item's
 * material_list to the SolutionMaterialAdapter that the holder owns. The open/closed state of both
 * sections lives on the model's openFee and openMaterial flags, not on the view, so it survives
 * recycling. Tapping either section title flips the matching flag and redraws only that section
 * through processFeeExpand or processMaterialExpand.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.selectimageview.DividerItemDecoration;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewSolutionItemDetailModel;

import java.util.ArrayList;

public class SolutionDetailAdapter extends RecyclerView.Adapter<SolutionDetailAdapter.MyViewHolder> {
    /**
     * No default value is set, so setData has to run before the RecyclerView asks for getItemCount
     * or binds a row.
     */
    private ArrayList<NewSolutionItemDetailModel> data;
    private Context context;

    public SolutionDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is swapped; the caller must call a notify method for rows already on
     * screen to change.
     */
    public void setData(ArrayList<NewSolutionItemDetailModel> data) {
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_microdecoration_solution_detail, parent, false);
        SolutionDetailAdapter.MyViewHolder holder = new SolutionDetailAdapter.MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NewSolutionItemDetailModel bean = data.get(position);
        holder.tv_room_name.setText(bean.solutionName);
        // Amounts get a fixed text prefix or suffix by string concatenation, which also makes the
        // argument a String, so the CharSequence overload of setText is used.
        holder.tv_price.setText("￥" + bean.packageTotalPrice);
        holder.tv_fee_desc.setText(bean.fee_detail_desc);
        holder.tv_direct_charge.setText(bean.fee_detail.directCharge + "元");
        holder.tv_customization.setText(bean.fee_detail.customizationTotalPrice + "元");
        holder.tv_manage_price.setText(bean.fee_detail.managePrice + "元");
        // Appending an empty string turns the ratio into a String, so setText shows it as text and
        // never treats it as a resource id; unlike the amounts it gets no suffix.
        holder.tv_manage_ratio.setText(bean.fee_detail.manageRatio + "");
        holder.tv_total_price.setText(bean.fee_detail.totalPrice + "元");
        holder.tv_tax.setText(bean.fee_detail.taxPrice + "元");
        holder.tv_tax_ratio.setText(bean.fee_detail.taxRatio + "");
        holder.tv_budget_total_price.setText(bean.fee_detail.solutionPrice + "元");
        holder.tv_material_desc.setText(bean.material_detail_desc);
        Glide.with(context).load(bean.tagImage).into(holder.iv_room_icon);
        // The holder's own material adapter gets this item's list, and a full refresh redraws it,
        // because the holder may last have shown another solution's materials.
        holder.adapter.setData(bean.material_list);
        holder.adapter.notifyDataSetChanged();

        // The stored flags are applied on every bind, so a recycled holder never keeps the
        // expanded or collapsed look of the item it showed before.
        processFeeExpand(holder, bean.openFee);
        processMaterialExpand(holder, bean.openMaterial);
        // A new listener is set on each bind and captures the current bean, so a recycled holder
        // toggles the item it now shows. The flag is flipped on the model and only this holder's
        // views are updated, without notifying the adapter.
        holder.ll_fee_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.openFee = !bean.openFee;
                processFeeExpand(holder, bean.openFee);
            }
        });

        holder.ll_material_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.openMaterial = !bean.openMaterial;
                processMaterialExpand(holder, bean.openMaterial);
            }
        });
    }

    /**
     * false hides the fee detail block and shows the down arrow; true shows the block and the up
     * arrow.
     */
    private void processFeeExpand(MyViewHolder holder, boolean openFee) {
        if (openFee == false) {
            holder.ll_fee_detail.setVisibility(View.GONE);
            holder.iv_expand0.setImageResource(R.mipmap.down);
        } else {
            holder.ll_fee_detail.setVisibility(View.VISIBLE);
            holder.iv_expand0.setImageResource(R.mipmap.up);
        }
    }

    /**
     * Collapsing hides the nested list, shows the down arrow and refreshes the nested adapter.
     * Expanding only makes the list visible and shows the up arrow, relying on the data bound in
     * onBindViewHolder.
     */
    private void processMaterialExpand(MyViewHolder holder, boolean openMaterial) {
        if (openMaterial == false) {
            holder.rlv.setVisibility(View.GONE);
            holder.iv_expand1.setImageResource(R.mipmap.down);
            holder.adapter.notifyDataSetChanged();
        } else {
            holder.rlv.setVisibility(View.VISIBLE);
            holder.iv_expand1.setImageResource(R.mipmap.up);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up every view once when the holder is created, and builds a nested vertical list with
     * 1-sized light-gray dividers and its own SolutionMaterialAdapter, which is reused for
     * whatever item the holder is bound to later.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_room_name, tv_price, tv_fee_desc, tv_material_desc;
        private ImageView iv_room_icon, iv_expand0, iv_expand1;
        private TextView tv_direct_charge;
        private TextView tv_customization;
        private TextView tv_manage_price;
        private TextView tv_manage_ratio;
        private TextView tv_tax_ratio;
        private TextView tv_total_price;
        private LinearLayout ll_material_title, ll_fee_title, ll_fee_detail;
        private TextView tv_tax;
        private TextView tv_budget_total_price;
        private RecyclerView rlv;
        private SolutionMaterialAdapter adapter;

        public MyViewHolder(View v) {
            super(v);
            tv_room_name = v.findViewById(R.id.tv_room_name);
            tv_price = v.findViewById(R.id.tv_price);
            iv_room_icon = v.findViewById(R.id.iv_room_icon);

            tv_fee_desc = v.findViewById(R.id.tv_fee_desc);
            tv_material_desc = v.findViewById(R.id.tv_material_desc);
            tv_direct_charge = v.findViewById(R.id.tv_direct_charge);
            tv_customization = v.findViewById(R.id.tv_customization);
            tv_manage_price = v.findViewById(R.id.tv_manage_price);
            tv_manage_ratio = v.findViewById(R.id.tv_manage_ratio);
            tv_total_price = v.findViewById(R.id.tv_total_price);

            tv_tax = v.findViewById(R.id.tv_tax);
            tv_tax_ratio = v.findViewById(R.id.tv_tax_ratio);
            tv_budget_total_price=v.findViewById(R.id.tv_budget_total_price);

            ll_fee_title = v.findViewById(R.id.ll_fee_title);
            ll_material_title = v.findViewById(R.id.ll_material_title);
            ll_fee_detail = v.findViewById(R.id.ll_fee_detail);
            iv_expand0 = v.findViewById(R.id.iv_expand0);
            iv_expand1 = v.findViewById(R.id.iv_expand1);

            rlv = v.findViewById(R.id.rlv_solution_material_list);
            rlv.setLayoutManager(new LinearLayoutManager(context));
            rlv.addItemDecoration(new DividerItemDecoration(context, 1, R.color.light_gray, 1));
            // Nested scrolling is off so the nested list takes no scrolling of its own; the outer
            // list does the scrolling.
            rlv.setNestedScrollingEnabled(false);
            adapter = new SolutionMaterialAdapter(context);
            rlv.setAdapter(adapter);
        }
    }
}
