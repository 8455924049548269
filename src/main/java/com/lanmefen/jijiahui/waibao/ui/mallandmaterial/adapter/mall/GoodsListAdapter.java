/*
 * Binds material records into grid cells that show a name, an image and, when allowed, a sale
 * price next to a currency label; taps go to the item-click callback. onBindViewHolder decides the
 * price visibility first from isHidePrice and then from whether getSalePrice is empty.
 * newViewHolder wraps the layout from getLayoutId.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class GoodsListAdapter extends SimpleRecAdapter<MaterialInfoModel, GoodsListAdapter.ViewHolder> {

    /**
     * Passed as the tag argument of the click callback. It is not assigned in this class, so it
     * stays 0 unless it is set elsewhere in the package.
     */
    int TAG_VIEW;
    private RequestOptions requestOptions;


    public GoodsListAdapter(Context context) {
        super(context);
        // Guarantees a non-null list for data.get in onBindViewHolder.
        if (data == null) {
            data = new ArrayList<>();
        }
        // One shared options object that shows ic_loading while loading, on failure and for a null
        // image address.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);//异常时候显示的图片
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        private TextView materialName;

        private TextView materialRMB;

        private TextView materialPrice;



        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.material_icon);
            materialName = (TextView) itemView.findViewById(R.id.material_name);
            materialRMB = (TextView) itemView.findViewById(R.id.material_rmb);
            materialPrice = (TextView) itemView.findViewById(R.id.material_price);
            KnifeKit.bind(this, itemView);

        }
    }

    @Override
    public ViewHolder newViewHolder(View view) {

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final MaterialInfoModel item = data.get(position);
        holder.materialName.setText(item.getName());
        // When the item asks to hide its price, the label and the price are both hidden, whatever
        // the sale price holds.
        if (item.isHidePrice()){
            holder.materialRMB.setVisibility(View.GONE);
            holder.materialPrice.setVisibility(View.GONE);
        }else {
            // TextUtils.isEmpty treats null and "" alike, so a missing price also hides both
            // views. Example: a sale price of "99" shows "99" with the label, while "" hides both.
            if (TextUtils.isEmpty(item.getSalePrice())){
                holder.materialRMB.setVisibility(View.GONE);
                holder.materialPrice.setVisibility(View.GONE);
            }else {
                holder.materialPrice.setText(item.getSalePrice());
                // Cells are recycled, so VISIBLE must be set explicitly to undo a GONE left by an
                // earlier item bound to this holder.
                holder.materialRMB.setVisibility(View.VISIBLE);
                holder.materialPrice.setVisibility(View.VISIBLE);
            }
        }
        Glide.with(context).load(item.getPicPath()).apply(requestOptions).into(holder.image);


        // The listener captures this bind's position and item, and taps are ignored when no
        // callback is registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position,item,TAG_VIEW,holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grid_material;
    }
}
