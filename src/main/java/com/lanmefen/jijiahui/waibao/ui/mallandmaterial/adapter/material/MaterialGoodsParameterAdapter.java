/*
 * Shows goods parameters one row per item, where each item is a list of string pieces that convert
 * joins into a single line of text.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialGoodsParameterAdapter extends SimpleListAdapter<List<String>, MaterialGoodsParameterAdapter.ViewHolder> {

    public MaterialGoodsParameterAdapter(Context cxt) {
        super(cxt);
        // Makes sure data is a list, not null, from construction on.
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(final ViewHolder holder, List<String> putValues, int position) {
        String result = "";
        // Pieces are joined in order with no separator: ["Size", ": ", "600x600"] gives "Size:
        // 600x600", and an empty list gives an empty line.
        for (String value : putValues) {
            result += value;
        }
        holder.mParameter.setText(result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_material_goods_parameter;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mParameter;

        public ViewHolder(View itemView) {
            super(itemView);
            mParameter=itemView.findViewById(R.id.material_parameter);
            KnifeKit.bind(this, itemView);
        }
    }

}
