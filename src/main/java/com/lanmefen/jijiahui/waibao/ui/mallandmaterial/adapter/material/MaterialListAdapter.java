/*
 * Binds materials to grid cells that show the picture, name and sale price, hiding the price area
 * for items flagged to hide it. The constructor makes sure the data list is not null and builds
 * one set of Glide options that every picture load reuses. onBindViewHolder fills a cell and sets
 * a click listener that forwards to the base adapter's item-click callback when one is set.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.material;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;

import java.util.ArrayList;

public class MaterialListAdapter extends SimpleRecAdapter<MaterialInfoModel, MaterialListAdapter.ViewHolder> {

    /**
     * ic_loading serves as placeholder, error and fallback image, so loading, failed and null
     * picture paths all look the same.
     */
    private RequestOptions requestOptions;

    public MaterialListAdapter(Context cxt) {
        super(cxt);
        if (data == null) {
            data = new ArrayList<MaterialInfoModel>();
        }

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);
    }


    /**
     * Tag argument for onItemClick; it is not assigned in this class, so it stays 0 unless set
     * from the same package.
     */
    int TAG_VIEW;


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MaterialInfoModel item = data.get(position);
        holder.mName.setText(item.getName());
        // The price text is set even when it will be hidden, and visibility is set in both
        // branches so a recycled cell does not keep the previous item's price visibility.
        holder.mPrice.setText(item.getSalePrice());
        if (item.isHidePrice()) {
            holder.mMaterialRmbLayout.setVisibility(View.GONE);
        } else {
            holder.mMaterialRmbLayout.setVisibility(View.VISIBLE);
        }

        Glide.with(context).load(data.get(position).getPicPath()).apply(requestOptions).into(holder.mIcon);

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
        return R.layout.item_grid_material;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView mIcon;
        private TextView mName;
        private TextView mPrice;
        private View mMaterialRmbLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.material_icon);
            mName= (TextView) itemView.findViewById(R.id.material_name);
            mPrice= (TextView) itemView.findViewById(R.id.material_price);
            mMaterialRmbLayout=itemView.findViewById(R.id.material_rmb_layout);
            KnifeKit.bind(this, itemView);
        }
    }

}
