/*
 * Binds designer records into list rows: a background work image, a round head image, the name, a
 * goods_at text and the fee standard. It uses the xdroidmvp SimpleListAdapter hooks; newViewHolder
 * wraps the layout from getLayoutId and convert fills each holder.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.MallListModel;

import java.util.ArrayList;

public class MallDesignerListAdapter extends SimpleListAdapter<MallListModel, MallDesignerListAdapter.ViewHolder> {

    int TAG_VIEW;
    private RequestOptions requestOptions;


    public MallDesignerListAdapter(Context context) {
        super(context);
        // Makes sure data is a non-null list from construction onward.
        if (data == null) {
            data = new ArrayList<>();
        }
        // These ic_loading options serve the background image only.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);//异常时候显示的图片
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image,headImage;
        private TextView designerName,goods_at,goods_size;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.designer_bg_img);
            headImage = (ImageView) itemView.findViewById(R.id.designer_head_img);
            designerName = (TextView)itemView.findViewById(R.id.designer_name);
            goods_at  = (TextView)itemView.findViewById(R.id.goods_at);
            goods_size  = (TextView)itemView.findViewById(R.id.goods_size);
            KnifeKit.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, MallListModel item, int position) {
        // The background image shows ic_loading while loading, on failure and for a null address.
        Glide.with(context).load(item.getWork_image()).apply(requestOptions).into(holder.image);
        // The head image is cropped to a circle by its own options, which set no placeholder,
        // error or fallback image.
        Glide.with(context).load(item.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.headImage);
        // String.valueOf converts each value to text whatever type its getter returns. The
        // goods_size view shows the fee standard.
        holder.designerName.setText(String.valueOf(item.getName()));
        holder.goods_at.setText(String.valueOf(item.getGoods_at()));
        holder.goods_size.setText(String.valueOf(item.getFee_standard()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_designer_item;
    }
}
