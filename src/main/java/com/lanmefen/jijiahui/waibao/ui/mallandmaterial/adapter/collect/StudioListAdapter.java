/*
 * Binds collected studios into recycler cells with a cover image and the studio name, sizing each
 * cell to half the screen width. Layout parameters and padding are reapplied on every bind. A tap
 * forwards the position, item and holder to the base adapter's item-click callback.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;

import java.util.ArrayList;

public class StudioListAdapter extends SimpleRecAdapter<CollectListModel,StudioListAdapter.ViewHolder> {
    /**
     * Passed as the tag on each click. This class never assigns it, so it stays 0 unless set from
     * outside.
     */
    int TAG_VIEW;
    private RequestOptions requestOptions;
    public StudioListAdapter(Context context) {
        super(context);
        // Guarantees a non-null data list before any bind reads from it.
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
        Glide.with(context).load(item.getImg())
                .apply(requestOptions)
                .into(holder.image);
        holder.studioName.setText(item.getStudio_name());
        // Measurements come from the whole display, not the parent list, so the cell width ignores
        // any margins around the list.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // each item takes half the screen width
        LinearLayout.LayoutParams scaleLayoutParams = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

        // getDimension returns the resource in pixels for this display's density, and the cast
        // drops any fraction. The padding sits inside the half-screen width rather than adding to
        // it.
        int dimension = (int) context.getResources().getDimension(R.dimen.dp_15);
        holder.itemView.setPadding(dimension, 0, dimension, 0);
        scaleLayoutParams.gravity = Gravity.CENTER;

        // On a 1080 px wide screen each cell gets 1080 / 2 = 540 px, with its height wrapping the
        // content. Odd widths round down, so 1081 also gives 540.
        holder.itemView.setLayoutParams(scaleLayoutParams);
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
        return R.layout.item_grid_studio;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView studioName;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView)view.findViewById(R.id.studio_icon);
            studioName = (TextView)view.findViewById(R.id.studio_name);
            KnifeKit.bind(this, view);
        }
    }
}
