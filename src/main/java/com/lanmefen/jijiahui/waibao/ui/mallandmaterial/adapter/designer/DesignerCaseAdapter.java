/*
 * Binds the case cards on the designer home page: price, like count, case name, designer with
 * optional studio, a summary of room type, style and area, description, the cover image and the
 * designer's avatar. Both images load through Glide with shared ic_loading options made in the
 * constructor. Items are read from the inherited data list, which the constructor makes non-null.
 * A row's tap goes to the adapter's item-click listener, if one is set, with its position, the
 * bound case, TAG_VIEW and the holder.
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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerHomeModel;

import java.util.ArrayList;

/**
 * 设计师模块首页设计案例列表适配器
 */
public class DesignerCaseAdapter extends SimpleRecAdapter<DesignerHomeModel.CaseBean, DesignerCaseAdapter.ViewHolder> {
    /**
     * Shared by both image loads so each shows ic_loading while loading, on failure and for a null
     * URL.
     */
    private RequestOptions requestOptions;
    int TAG_VIEW;

    public DesignerCaseAdapter(Context context) {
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
        final DesignerHomeModel.CaseBean caseBean = data.get(position);
        holder.casePrice.setText(caseBean.getPrice());
        holder.caseLikeNumber.setText(caseBean.getLike_num());
        holder.caseName.setText(caseBean.getWork_name());
        // With a null or empty studio only the designer is shown; otherwise the two are joined, so
        // designer D and studio S read "D / S".
        if (TextUtils.isEmpty(caseBean.getStudio_name())) {
            holder.caseDesignerName.setText(caseBean.getDesigner_name());
        } else {
            holder.caseDesignerName.setText(caseBean.getDesigner_name() + " / " + caseBean.getStudio_name());
        }
        // Parts are concatenated, so a null value shows as "null"; room type A, style B and area
        // 80 read "A  /  B  /  80㎡".
        holder.caseWorkName.setText(caseBean.getRoom_type_name() + "  /  " + caseBean.getStyle_name() + "  /  " + caseBean.getArea() + "㎡");
        holder.caseWorkDesc.setText(caseBean.getWork_desc());
        Glide.with(context).load(caseBean.getWork_head_img()).apply(requestOptions).into(holder.image);
        Glide.with(context).load(caseBean.getDesigner_img()).apply(requestOptions).into(holder.caseHeadImage);
        // A new listener is set on every bind, so a recycled view always reports the position and
        // case it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position, caseBean,TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_soft_decoration_case;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView caseHeadImage;
        private TextView casePrice;
        private TextView caseDesignerName;
        private TextView caseLikeNumber;
        private TextView caseName;
        private TextView caseWorkName;
        private TextView caseWorkDesc;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.case_icon);
            caseHeadImage = (ImageView) view.findViewById(R.id.case_head_img);
            casePrice = (TextView) view.findViewById(R.id.case_price);
            caseDesignerName = (TextView) view.findViewById(R.id.case_designer_name);
            caseLikeNumber = (TextView) view.findViewById(R.id.case_like_number);
            caseName = (TextView) view.findViewById(R.id.case_name);
            caseWorkName = (TextView) view.findViewById(R.id.case_work_name);
            caseWorkDesc = (TextView) view.findViewById(R.id.case_work_desc);
            KnifeKit.bind(this, view);
        }
    }

}
