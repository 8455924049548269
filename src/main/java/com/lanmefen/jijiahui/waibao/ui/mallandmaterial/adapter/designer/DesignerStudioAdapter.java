/*
 * Binds the studio tiles on the designer home page, each showing a studio name and a picture
 * loaded through Glide with ic_loading as placeholder, error and fallback. Items come from the
 * inherited data list, which the constructor makes non-null. A tap forwards the position, studio,
 * TAG_VIEW and holder to the adapter's item-click listener when one is registered.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer;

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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerHomeModel;

import java.util.ArrayList;

/**
 * 设计师模块首页工作室列表适配器
 */
public class DesignerStudioAdapter extends SimpleRecAdapter<DesignerHomeModel.StudioBean, DesignerStudioAdapter.ViewHolder> {
    private RequestOptions requestOptions;
    /**
     * Passed as the tag argument of the item-click callback; as an int field it is 0 unless
     * something assigns it.
     */
    int TAG_VIEW;

    public DesignerStudioAdapter(Context context) {
        super(context);
        if (null == data) {
            data = new ArrayList<>();
        }
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DesignerHomeModel.StudioBean studioBean = data.get(position);
        holder.studioName.setText(studioBean.getStudio_name());
        Glide.with(context).load(studioBean.getStudio_img()).apply(requestOptions).into(holder.image);
        // The listener is replaced on every bind, so a recycled tile always reports the studio and
        // position it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position,studioBean,TAG_VIEW,holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_studio;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView studioName;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.studio_icon);
            studioName = (TextView) view.findViewById(R.id.studio_name);
            KnifeKit.bind(this, view);
        }
    }

}
