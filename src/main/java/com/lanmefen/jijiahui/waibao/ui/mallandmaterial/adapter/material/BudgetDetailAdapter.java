/*
 * Shows budget detail entries as label/value rows; the caller supplies the list at construction,
 * and convert writes each entry's label and value into the row's two text views.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerDetailModel;

import java.util.List;

public class BudgetDetailAdapter extends SimpleListAdapter<CustomerDetailModel.BudgetDetailBean, BudgetDetailAdapter.ViewHolder> {

    public BudgetDetailAdapter(Context cxt, List<CustomerDetailModel.BudgetDetailBean> data) {
        super(cxt);
        // Keeps the caller's list reference rather than a copy, so later changes to that list are
        // changes to this adapter's data; a null list is stored as is.
        this.data = data;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(final ViewHolder holder, CustomerDetailModel.BudgetDetailBean model, int position) {

        holder.mLabel.setText(model.getLabel());
        holder.mValue.setText(model.getValue());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_material_budget_detail;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mLabel;
        private TextView mValue;


        public ViewHolder(View itemView) {
            super(itemView);
            mLabel= (TextView) itemView.findViewById(R.id.tv_label);
            mValue= (TextView) itemView.findViewById(R.id.tv_value);
            KnifeKit.bind(this, itemView);
        }
    }
}
