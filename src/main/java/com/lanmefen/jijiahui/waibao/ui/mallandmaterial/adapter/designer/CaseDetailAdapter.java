/*
 * Binds a case's work images into rows that show the room area, the image's alt text and the
 * image, loaded through Glide with ic_loading as placeholder, error and fallback. Items live in
 * the inherited data list, which the constructor makes non-null so binding and the click handler
 * can index it. Tapping a row's image gathers the URL of every item in data, in order, and opens
 * ShowBigImageContainer with that list and the tapped position.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer;

import android.content.Context;
import android.content.Intent;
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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseDetailModel;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;

import java.util.ArrayList;

/**
 * 设计师案例详情适配器
 */
public class CaseDetailAdapter extends SimpleRecAdapter<CaseDetailModel.WorkImagesBean, CaseDetailAdapter.ViewHolder> {
    /**
     * Built once in the constructor and reused for every load, so each image shows ic_loading
     * while loading, after a failed load and when its URL is null.
     */
    private RequestOptions requestOptions;
    int TAG_VIEW;

    public CaseDetailAdapter(Context context) {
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
        CaseDetailModel.WorkImagesBean caseDetailModel = data.get(position);
        holder.caseName.setText(caseDetailModel.getRoom_area());
        String img_alt = caseDetailModel.getImg_alt();
        holder.caseDesc.setText(img_alt);
        // A row without a URL hides its image, so there is nothing to tap; otherwise the image is
        // made visible again because a recycled holder may have been hidden by an earlier row.
        if(TextUtils.isEmpty(caseDetailModel.getImg_url())){
            holder.image.setVisibility(View.GONE);
        }else {
            Glide.with(context).load(caseDetailModel.getImg_url()).apply(requestOptions).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item's URL goes into the list, empty ones included, so index i of the list
                // still matches adapter position i; with three items, tapping the second sends
                // position 1 and a three-entry list.
                ArrayList<String> list = new ArrayList<>();
                for(int i = 0;i<data.size();i++){
                    list.add(data.get(i).getImg_url());
                }
                Intent intent = new Intent(context,ShowBigImageContainer.class);
                intent.putExtra("position",position);
                intent.putStringArrayListExtra("list",list);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_case_detail_list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView caseName;
        private TextView caseDesc;

        public ViewHolder(View view) {
            super(view);
            caseName = (TextView) view.findViewById(R.id.case_name);
            image = (ImageView) view.findViewById(R.id.case_icon);
            caseDesc = (TextView) view.findViewById(R.id.case_desc);
            KnifeKit.bind(this, view);
        }
    }

}
