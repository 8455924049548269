/*
 * Binds the case rows on a designer's detail screen: name, optional style tag, a community, room
 * type and area summary, description, a cover image and up to two thumbnails, all loaded through
 * Glide with shared ic_loading options. It extends SimpleListAdapter, so binding happens in
 * convert, which receives the holder, the item and its position directly instead of reading data
 * itself. The constructor still makes the inherited data list non-null. The time view is emptied
 * on every bind, and no tap handling is attached here.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师详情适配器
 */
public class DesignerDetailAdapter extends SimpleListAdapter<CaseListModel.ListBean, DesignerDetailAdapter.ViewHolder> {
    /**
     * Created once and applied to every load, so placeholder, failed loads and null URLs all show
     * ic_loading.
     */
    private RequestOptions requestOptions;
    int TAG_VIEW;

    public DesignerDetailAdapter(Context context) {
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
    protected void convert(ViewHolder holder, CaseListModel.ListBean caseListModel, int position) {
        holder.caseName.setText(caseListModel.getWork_name());
        // Both branches set visibility so a reused row never keeps the style tag state of the row
        // bound before it.
        if (TextUtils.isEmpty(caseListModel.getStyle())) {
            holder.caseRoomType.setVisibility(View.GONE);
        } else {
            holder.caseRoomType.setVisibility(View.VISIBLE);
        }
        holder.caseRoomType.setText(caseListModel.getStyle());
        // Concatenated, so a null part shows as "null"; village A, room type B and area 90 read "A
        // /  B  /  90㎡".
        holder.caseRoomInfo.setText(caseListModel.getVillage_name() + "  /  " + caseListModel.getRoom_type() + "  /  " + caseListModel.getArea() + "㎡");
        // Set to an empty string on every bind, so no row shows a time and a reused view loses any
        // earlier text.
        holder.caseTime.setText("");
        holder.caseDesc.setText("简介：" + caseListModel.getWork_desc());
        Glide.with(context).load(caseListModel.getWork_head_img()).apply(requestOptions).into(holder.image1);
        List<CaseListModel.ListBean.WorkImagesBean> work_images = caseListModel.getWork_images();
        // A null image list leaves the thumbnails on the fallback image. Only indices 0 and 1 fill
        // image2 and image3, and later entries are ignored.
        Glide.with(context).load((String) null).apply(requestOptions).into(holder.image2);
        // The (String) cast selects the load(String) overload; a bare null would match several
        // load overloads and not compile.
        Glide.with(context).load((String) null).apply(requestOptions).into(holder.image3);
        // An empty list skips the loop and leaves both thumbnails on the fallback set just above.
        if(work_images != null) {
            for (int i = 0; i < work_images.size(); i++) {
                if (i == 0) {
                    Glide.with(context).load(work_images.get(i).getImg_url()).apply(requestOptions).into(holder.image2);
                } else if (i == 1) {
                    Glide.with(context).load(work_images.get(i).getImg_url()).apply(requestOptions).into(holder.image3);
                }
            }
        }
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
            KnifeKit.bind(this, view);
        }
    }

}
