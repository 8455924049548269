/*
 * Binds studio records into grid cells that show a logo and a title, using the xdroidmvp
 * SimpleListAdapter hooks: newViewHolder wraps the layout from getLayoutId and convert fills each
 * holder.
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

public class MallStudioListAdapter extends SimpleListAdapter<MallListModel, MallStudioListAdapter.ViewHolder> {

    int TAG_VIEW;
    private RequestOptions requestOptions;


    public MallStudioListAdapter(Context context) {
        super(context);
        // Guarantees a non-null data list after construction.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Shared options that show ic_loading while loading, on failure and for a null logo
        // address.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);//异常时候显示的图片
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView studioName;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.studio_icon);
            studioName = (TextView) itemView.findViewById(R.id.studio_name);
            KnifeKit.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, MallListModel item, int position) {

        // The logo loads through these shared options; the title is set as given.
        Glide.with(context).load(item.getLogo()).apply(requestOptions).into(holder.image);
        holder.studioName.setText(item.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_grid_studio;
    }
}
