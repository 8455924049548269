/*
 * Binds collected designer entries into recycler rows. Each row shows a work image as background,
 * a circular head photo, the designer's name, specialty text and fee standard. One RequestOptions
 * instance, built in the constructor, is reused for every background load. Taps are forwarded to
 * the base adapter's item-click callback with the row's position, item and holder.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;

import java.util.ArrayList;

public class DesignerListAdapter extends SimpleRecAdapter<CollectListModel,DesignerListAdapter.ViewHolder> {
    /**
     * Sent as the tag on each click. Nothing here assigns it, so it is 0 unless set from outside.
     */
    int TAG_VIEW;
    private RequestOptions requestOptions;
    public DesignerListAdapter(Context context) {
        super(context);
        // Makes data non-null, so onBindViewHolder can read from it even before any list is
        // supplied.
        if(data==null) {
            data = new ArrayList<>();
        }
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
        final CollectListModel item = data.get(position);

        holder.designerName.setText(item.getName());
        holder.goodsAt.setText(item.getGoods_at());
        // The fee standard text goes into the view held as goodsSize.
        holder.goodsSize.setText(item.getFee_standard());

        // The background load uses the shared loading drawable for placeholder, failed and null
        // URLs.
        Glide.with(context).load(item.getWork_image())
                .apply(requestOptions)
                .into(holder.designerBgImg);

        // The head photo gets a circle crop only, with none of the shared loading drawables.
        Glide.with(context).load(item.getHead_img())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.designerHeadImg);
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
        return R.layout.mall_designer_item;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView designerHeadImg;
        private ImageView designerBgImg;
        private TextView designerName;
        private TextView goodsAt;
        private TextView goodsSize;

        public ViewHolder(View view) {
            super(view);
            designerHeadImg = (ImageView)view.findViewById(R.id.designer_head_img);
            designerBgImg = (ImageView)view.findViewById(R.id.designer_bg_img);
            designerName = (TextView)view.findViewById(R.id.designer_name);
            goodsAt = (TextView)view.findViewById(R.id.goods_at);
            goodsSize = (TextView)view.findViewById(R.id.goods_size);
            KnifeKit.bind(this, view);
        }
    }
}
