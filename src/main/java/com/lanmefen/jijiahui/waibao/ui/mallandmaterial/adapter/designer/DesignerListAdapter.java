/*
 * Binds the designer rows on the designer home page: avatar, star mark, name, optional position,
 * experience, fee and specialty style. The avatar loads through Glide with shared ic_loading
 * options, and items come from the inherited data list, which the constructor makes non-null. A
 * tap on a row is forwarded with its position, item, TAG_VIEW and holder to the adapter's
 * item-click listener when one is set.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer;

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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StarView;

import java.util.ArrayList;

/**
 * 设计师模块首页设计师列表适配器
 */
public class DesignerListAdapter extends SimpleRecAdapter<DesignerListModel.ListBean, DesignerListAdapter.ViewHolder> {
    /**
     * Built once so the avatar shows ic_loading while loading, on a failed load and for a null
     * URL.
     */
    private RequestOptions requestOptions;
    /**
     * Sent as the tag argument of the item-click callback; as an int field it is 0 unless assigned
     * elsewhere.
     */
    int TAG_VIEW;

    public DesignerListAdapter(Context context) {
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
        final DesignerListModel.ListBean listBean = data.get(position);
        // Every row gets the same mark of 4.0; no field of the item feeds the star view.
        holder.star.setMark(4.0f);
        holder.designerName.setText(listBean.getName());
        // Cleared first so a recycled row whose designer has no position does not keep the
        // previous designer's text; a position P displays as " /P".
        holder.designerPosition.setText("");
        if(!TextUtils.isEmpty(listBean.getPosition())){
            holder.designerPosition.setText(" /" + listBean.getPosition());
        }
        holder.designerWorkingTime.setText(listBean.getExperience());
        // The labels are prefixed in code, so a null fee or style shows as "null" after its label.
        holder.designerFeeStandard.setText("设计费：" + listBean.getFee_standard());
        holder.designerStyle.setText("擅长  " + listBean.getStyle());
        Glide.with(context).load(listBean.getHead_img()).apply(requestOptions).into(holder.image);
        // A new listener is set on each bind, so a recycled row reports the designer it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position,listBean,TAG_VIEW,holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_designer_list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private StarView star;
        private TextView designerName;
        private TextView designerPosition;
        private TextView designerWorkingTime;
        private TextView designerFeeStandard;
        private TextView designerStyle;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.designer_icon);
            star = (StarView) view.findViewById(R.id.star);
            designerName = (TextView) view.findViewById(R.id.designer_name);
            designerPosition = (TextView) view.findViewById(R.id.designer_position);
            designerWorkingTime = (TextView) view.findViewById(R.id.designer_working_time);
            designerFeeStandard = (TextView) view.findViewById(R.id.designer_fee_standard);
            designerStyle = (TextView) view.findViewById(R.id.designer_style);
            KnifeKit.bind(this, view);
        }
    }

}
