/*
 * Fills each comment list row with the commenter's name, the comment text and its time, using the
 * xdroidmvp SimpleListAdapter binding hooks. newViewHolder wraps the layout from getLayoutId, and
 * convert writes the three text views for each item.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleCommentModel;

import java.util.ArrayList;

public class ArticleCommentListAdapter extends SimpleListAdapter<ArticleCommentModel, ArticleCommentListAdapter.ViewHolder> {
    int TAG_VIEW;
    private RequestOptions requestOptions;

    public ArticleCommentListAdapter(Context context) {
        super(context);
        // Ensures data is a non-null list, so the adapter starts empty rather than null.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Sets ic_loading for the placeholder, the failure case and the null-address case.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);//异常时候显示的图片
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, ArticleCommentModel item, int position) {
        // String.valueOf turns the customer name into text whatever type its getter returns; the
        // content and the time are set as given.
        holder.tvName.setText(String.valueOf(item.getCustomer_name()));
        holder.tvContent.setText(item.getContent());
        holder.tvDate.setText(item.getAdd_time());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_article_comment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvContent, tvDate;
        private ImageView image;

        /**
         * Views are found once per inflated row and kept in the holder, so convert does not need
         * to look them up again on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvContent = (TextView) itemView.findViewById(R.id.content);
            tvDate = (TextView) itemView.findViewById(R.id.date);
            image = (ImageView) itemView.findViewById(R.id.image);
            KnifeKit.bind(this, itemView);
        }
    }
}
