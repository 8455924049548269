/*
 * Binds collected goods into recycler grid cells that show an image, a name and, when allowed, a
 * price with its currency label. A single RequestOptions built in the constructor supplies the
 * loading drawable for every image. A tap forwards the position, item and holder to the base
 * adapter's item-click callback.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.collect;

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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;

import java.util.ArrayList;

public class GoodsListAdapter extends SimpleRecAdapter<CollectListModel,GoodsListAdapter.ViewHolder> {
    /**
     * Passed as the tag on each click and unassigned in this class, so it is 0 unless set from
     * outside.
     */
    int TAG_VIEW;
    private RequestOptions requestOptions;
    public GoodsListAdapter(Context context) {
        super(context);
        if(data==null)
            data=new ArrayList<>();
        requestOptions =new RequestOptions().placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CollectListModel item=data.get(position);
        holder.materialName.setText(item.getGoods_name());
        // The price and its currency label are hidden together when the item hides its price or
        // has an empty price, and shown together otherwise.
        if(item.isHidePrice()){
            holder.materialRMB.setVisibility(View.GONE);
            holder.materialPrice.setVisibility(View.GONE);

        }else{
            if (TextUtils.isEmpty(item.getPrice())) {
                holder.materialRMB.setVisibility(View.GONE);
                holder.materialPrice.setVisibility(View.GONE);
            }else{
                holder.materialPrice.setText(item.getPrice());
                // Both views are set back to VISIBLE explicitly because a recycled holder may
                // still carry GONE from an earlier item. For example, a holder last used for an
                // empty price would otherwise hide a later item's price of 99.
                holder.materialRMB.setVisibility(View.VISIBLE);
                holder.materialPrice.setVisibility(View.VISIBLE);
            }
        }

        // The shared options show the loading drawable while loading, on failure and for a null
        // URL.
        Glide.with(context).load(item.getGoods_image())
                .apply(requestOptions)
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_VIEW,holder);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_grid_material;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView materialName;
        private TextView materialRMB;
        private TextView materialPrice;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView)view.findViewById(R.id.material_icon);
            materialName = (TextView)view.findViewById(R.id.material_name);
            materialRMB = (TextView)view.findViewById(R.id.material_rmb);
            materialPrice = (TextView)view.findViewById(R.id.material_price);
            KnifeKit.bind(this, view);
        }
    }
}
