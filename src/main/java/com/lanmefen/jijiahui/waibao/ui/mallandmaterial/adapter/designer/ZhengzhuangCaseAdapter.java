/*
 * Binds case records into RecyclerView list rows, each showing the work name, a "room type /
 * area㎡" line and a remote head image, and forwards row taps to the item-click callback.
 * newViewHolder wraps the layout from getLayoutId, and onBindViewHolder reads the item at the
 * bound position from the inherited data list.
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

public class ZhengzhuangCaseAdapter extends SimpleRecAdapter<DesignerHomeModel.CaseBean, ZhengzhuangCaseAdapter.ViewHolder> {
    /**
     * Sent as the tag argument of the click callback. No code in this class assigns it, so it
     * stays 0 unless it is set elsewhere in the package.
     */
    int TAG_VIEW;
    private RequestOptions requestOptions;


    public ZhengzhuangCaseAdapter(Context context) {
        super(context);
        // Guarantees a non-null list, so data.get in onBindViewHolder and callers that add items
        // need no null check.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Shared by all rows: ic_loading shows while the image loads, on failure, and when the
        // image address is null.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);//异常时候显示的图片
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView caseName;
        private TextView caseRoomInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.case_icon);
            caseName = (TextView) itemView.findViewById(R.id.case_name);
            caseRoomInfo = (TextView) itemView.findViewById(R.id.case_room_info);
            KnifeKit.bind(this, itemView);

        }
    }

    @Override
    public ViewHolder newViewHolder(View view) {

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final DesignerHomeModel.CaseBean item = data.get(position);
        holder.caseName.setText(item.getWork_name());
        // Example: a room type X with an area of 120 shows as "X / 120㎡".
        holder.caseRoomInfo.setText(item.getRoom_type_name() + " / " + item.getArea() + "㎡");

        Glide.with(context).load(item.getWork_head_img()).apply(requestOptions).into(holder.image);

        // Keeps this bind's position and item; a tap is ignored when no callback is registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zhengzhuang_case;
    }
}
