/*
 * Binds the rows of a case list: name, style tag, a summary of community, room type and area,
 * time, description, a head image and up to two thumbnails. All images load through Glide with one
 * shared set of ic_loading drawables. Items live in the inherited data list, which the constructor
 * guarantees is non-null. A tap is not handled here; it is forwarded with the position, the bound
 * item, TAG_VIEW and the holder to the adapter's item-click listener, and nothing happens when
 * none is set.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer;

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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师模块案例列表适配器
 */
public class CaseListAdapter extends SimpleRecAdapter<CaseListModel.ListBean, CaseListAdapter.ViewHolder> {
    /**
     * Created once and applied to every load, so the placeholder, failed loads and null URLs all
     * show ic_loading.
     */
    private RequestOptions requestOptions;
    /**
     * Passed as the tag argument of every item-click callback; as an int field it is 0 until
     * something assigns it.
     */
    int TAG_VIEW;

    public CaseListAdapter(Context context) {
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
        final CaseListModel.ListBean caseListModel = data.get(position);
        holder.caseName.setText(caseListModel.getWork_name());
        // Hidden when the style is null or empty, shown otherwise; both branches set visibility so
        // a recycled row never keeps the state of the row bound before it.
        if (TextUtils.isEmpty(caseListModel.getStyle())) {
            holder.caseRoomType.setVisibility(View.GONE);
        } else {
            holder.caseRoomType.setVisibility(View.VISIBLE);
        }
        holder.caseRoomType.setText(caseListModel.getStyle());
        // Built by string concatenation, so a null part shows as the text "null"; village A, room
        // type B and area 90 give "A  /  B  /  90㎡".
        holder.caseRoomInfo.setText(caseListModel.getVillage_name() + "  /  " + caseListModel.getRoom_type() + "  /  " + caseListModel.getArea() + "㎡");
        holder.caseTime.setText(caseListModel.getWork_time());
        holder.caseDesc.setText("简介：" + caseListModel.getWork_desc());
        Glide.with(context).load(caseListModel.getWork_head_img()).apply(requestOptions).into(holder.image1);
        List<CaseListModel.ListBean.WorkImagesBean> work_images = caseListModel.getWork_images();
        // Both thumbnails are cleared before the loop so a recycled holder does not keep a
        // previous row's pictures when this case has fewer than two images; with one image only
        // image2 is loaded and image3 stays empty.
        Glide.with(context).clear(holder.image2);
        Glide.with(context).clear(holder.image3);
        // Only entries 0 and 1 reach a view; further images are passed over without effect.
        for (int i = 0; i < work_images.size(); i++) {
            if (i == 0) {
                Glide.with(context).load(work_images.get(i).getImg_url()).apply(requestOptions).into(holder.image2);
            } else if (i == 1) {
                Glide.with(context).load(work_images.get(i).getImg_url()).apply(requestOptions).into(holder.image3);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, caseListModel, TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_case_list;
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

        public ViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.case_icon1);
            image2 = (ImageView) view.findViewById(R.id.case_icon2);
            image3 = (ImageView) view.findViewById(R.id.case_icon3);
            caseName = (TextView) view.findViewById(R.id.case_name);
            caseRoomType = (TextView) view.findViewById(R.id.case_room_type);
            caseRoomInfo = (TextView) view.findViewById(R.id.case_room_info);
            caseTime = (TextView) view.findViewById(R.id.case_time);
            caseDesc = (TextView) view.findViewById(R.id.case_desc);
            roomLayout = (LinearLayout) view.findViewById(R.id.room_layout);
            KnifeKit.bind(this, view);
        }
    }

}
