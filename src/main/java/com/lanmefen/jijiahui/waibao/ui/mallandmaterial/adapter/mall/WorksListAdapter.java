/*
 * Binds collected design works to RecyclerView rows. Each row shows the work's name, style,
 * village/room/area line and description, plus a head image and up to two more images loaded with
 * Glide. The constructor makes sure the data list is not null and builds one set of Glide options
 * that every image load reuses. onBindViewHolder fills the holder's views from the item at that
 * position. It also sets a row click listener that forwards to the base adapter's item-click
 * callback when one is registered.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import java.util.List;

public class WorksListAdapter extends SimpleRecAdapter<CollectListModel, WorksListAdapter.ViewHolder> {
    /**
     * Shared by all image loads: the same ic_loading drawable shows while loading, when a load
     * fails and when the URL is null.
     */
    private RequestOptions requestOptions;

    public WorksListAdapter(Context cxt) {
        super(cxt);
        // Makes sure data is a list rather than null, so binding and list updates start from an
        // empty list.
        if (data == null) {
            data = new ArrayList<CollectListModel>();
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

    /**
     * Passed as the tag argument of onItemClick; it is not assigned in this class, so it stays 0
     * unless set from the same package.
     */
    int TAG_VIEW;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CollectListModel item = data.get(position);
        holder.caseName.setText(item.getWork_name());
        // An empty or null style hides the style label, and setting visibility in both branches
        // keeps a recycled row from showing the previous item's state; the text is set either way.
        if (TextUtils.isEmpty(item.getStyle())) {
            holder.caseRoomType.setVisibility(View.GONE);
        } else {
            holder.caseRoomType.setVisibility(View.VISIBLE);
        }
        holder.caseRoomType.setText(item.getStyle());
        // For example, village V, room type R and area 90 give "V  /  R  /  90㎡"; a null field is
        // printed as the text null.
        holder.caseRoomInfo.setText(item.getVillage_name() + "  /  " + item.getRoom_type() + "  /  " + item.getArea() + "㎡");
        // Cleared on every bind, so a recycled row shows no time text left over from an earlier
        // item.
        holder.caseTime.setText("");
        holder.caseDesc.setText("简介：" + item.getWork_desc());

        Glide.with(context).load(item.getWork_head_img()).apply(requestOptions).into(holder.image1);

        List<CollectListModel.WorkImagesBean> imgs = item.getWork_images();
        // Reset both views so a recycled row shows the fallback unless this item has images for them.
        Glide.with(context).load((String) null).apply(requestOptions).into(holder.image2);
        Glide.with(context).load((String) null).apply(requestOptions).into(holder.image3);
        if (imgs != null) {
            // Only the first two work images are used: index 0 goes to image2 and index 1 to
            // image3, and any further ones are ignored; with a single image, image3 keeps the
            // fallback set above.
            for (int i = 0; i < imgs.size(); i++) {
                if (i == 0) {
                    Glide.with(context).load(imgs.get(i).getImg_url()).apply(requestOptions).into(holder.image2);
                } else if (i == 1) {
                    Glide.with(context).load(imgs.get(i).getImg_url()).apply(requestOptions).into(holder.image3);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getRecItemClick()) {
                    // position and item are the values captured when this row was bound.
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_designer_detail_list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image1;

        private ImageView image2;

        private ImageView image3;

        private TextView caseName;

        private TextView caseRoomType;

        private TextView caseRoomInfo;

        private TextView caseTime;

        private TextView caseDesc;


        private LinearLayout roomLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.case_icon1);
            image2 = (ImageView) itemView.findViewById(R.id.case_icon2);
            image3 = (ImageView) itemView.findViewById(R.id.case_icon3);
            caseName = (TextView) itemView.findViewById(R.id.case_name);
            caseRoomType = (TextView) itemView.findViewById(R.id.case_room_type);
            caseRoomInfo = (TextView) itemView.findViewById(R.id.case_room_info);
            caseTime = (TextView) itemView.findViewById(R.id.case_time);
            caseDesc = (TextView) itemView.findViewById(R.id.case_desc);
            KnifeKit.bind(this, itemView);
        }
    }

}
