/*
 * Binds studio records into RecyclerView list rows. Each row shows the name, a star rating taken
 * from the like count, a reservation count, a remote cover image and up to four orange tag labels.
 * The base adapter supplies the data list and the context; newViewHolder wraps each inflated
 * getLayoutId layout and onBindViewHolder fills it for one position. Tag texts come from getTags,
 * and each label's view id is parsed from the matching entry of the comma-separated getTag string,
 * so the two lists are read by the same index. A row tap is forwarded to the registered item-click
 * callback with the position, the item and TAG_VIEW.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.designer;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.StudioListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.StarView;

import java.util.ArrayList;
import java.util.List;

public class StudioListAdapter extends SimpleRecAdapter<StudioListModel.ListBean, StudioListAdapter.ViewHolder> {

    /**
     * Passed as the tag argument of every item-click callback. This class never assigns it, so it
     * stays 0 unless other code in the package sets it.
     */
    int TAG_VIEW;
    private RequestOptions requestOptions;


    public StudioListAdapter(Context context) {
        super(context);
        // The base class may leave data null. Setting an empty list here lets onBindViewHolder
        // index it and lets callers add items without a null check.
        if (data == null) {
            data = new ArrayList<>();
        }
        // One options object is shared by every row: ic_loading shows while the image loads, when
        // the load fails and when the image address is null.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);//异常时候显示的图片
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        private TextView studioName;

        private StarView star;

        private TextView studioReservationNumber;

        private LinearLayout studioTags;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.studio_icon);
            studioName = (TextView) itemView.findViewById(R.id.studio_name);
            star = (StarView) itemView.findViewById(R.id.star);
            studioReservationNumber = (TextView) itemView.findViewById(R.id.studio_reservation_number);
            studioTags = (LinearLayout) itemView.findViewById(R.id.studio_tags);
            KnifeKit.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder newViewHolder(View view) {

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final StudioListModel.ListBean item = data.get(position);
        holder.studioName.setText(item.getStudio_name());
        try {
            // like_num arrives as text. A value that does not parse is printed and the star mark
            // is reset to zero.
            holder.star.setMark(Float.parseFloat(item.getLike_num()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.star.setMark(0f);
        }
        holder.studioReservationNumber.setText("预约数：" + item.getReservation_num());
        Glide.with(context).load(item.getImg()).apply(requestOptions).into(holder.image);
        // Example: tag "12,15" splits into ids {"12","15"}, so the label for tags.get(0) gets view
        // id 12 and the label for tags.get(1) gets 15.
        String[] ids = item.getTag().split(",");
        // Rows are recycled, so the labels left by the item previously bound to this holder are
        // cleared before the new ones are added.
        holder.studioTags.removeAllViews();
        List<String> tags = item.getTags();
        for (int i = 0; i < tags.size(); i++) {
            TextView onetv = (TextView) View.inflate(context, R.layout.textview, null);
            onetv.setId(Integer.parseInt(ids[i]));
            onetv.setText(tags.get(i));
            onetv.setTextColor(Color.parseColor("#FFFF6010"));
            onetv.setBackgroundColor(Color.parseColor("#FFFFECE3"));
            // Only labels strictly between the first and the last get 2dp side margins. With three
            // tags only index 1 gets them; with one or two tags none do.
            if (i > 0 && i != tags.size() - 1) {
                float margin = context.getResources().getDimension(R.dimen.dp_2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) margin, 0, (int) margin, 0);
                onetv.setLayoutParams(params);
            }
            // At most four labels are attached to the row; any later tags are still inflated but
            // are not added.
            if (holder.studioTags.getChildCount() < 4) {
                holder.studioTags.addView(onetv);
            }


        }
        // The listener keeps the position and item from this bind, and a tap does nothing when no
        // item-click callback is registered.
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
        return R.layout.item_studio_list;
    }
}
