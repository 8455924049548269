/*
 * Binds goods records into grid cells that show an image, a name and a price, using the xdroidmvp
 * SimpleListAdapter hooks. newViewHolder wraps the layout from getLayoutId and convert fills each
 * holder; this adapter sets up no click handling.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.MallListModel;

import java.util.ArrayList;

public class MallGoodsListAdapter extends SimpleListAdapter<MallListModel, MallGoodsListAdapter.ViewHolder> {
    private RequestOptions requestOptions;

    public MallGoodsListAdapter(Context context) {
        super(context);
        // Ensures data is a non-null list, so the adapter starts empty.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Shows ic_loading while loading, on failure and when the image address is null.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);//异常时候显示的图片
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView goodsName, goodsPrice;


        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.goods_icon);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            KnifeKit.bind(this, itemView);

        }
    }

    @Override
    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, MallListModel item, int position) {
        // Loads through the application context, so Glide ties the request to the application's
        // lifetime rather than to the hosting screen's.
        Glide.with(context.getApplicationContext()).load(item.getGoods_image()).apply(requestOptions).into(holder.image);
        holder.goodsName.setText(item.getGoods_name());
        // The price text is shown exactly as the model gives it, with nothing added.
        holder.goodsPrice.setText(item.getPrice());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_grid_goods;
    }
}
