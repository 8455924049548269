/*
 * Binds collected article records into list rows, each with a cover image, a title, a view count
 * and a collect count, and forwards row taps to the item-click callback. newViewHolder wraps the
 * layout from getLayoutId, and onBindViewHolder reads each position's item from the inherited data
 * list.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall;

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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;

import java.util.ArrayList;

public class ArticleListAdapter extends SimpleRecAdapter<CollectListModel, ArticleListAdapter.ViewHolder> {

    /**
     * Passed as the tag argument of the click callback. This class never assigns it, so it holds 0
     * unless it is set from elsewhere in the package.
     */
    int TAG_VIEW;
    private RequestOptions requestOptions;

    public ArticleListAdapter(Context context) {
        super(context);
        // A non-null list lets onBindViewHolder and callers use data without null checks.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Shared by all rows: ic_loading covers the loading, failed and null-address cases.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_loading)
                .fallback(R.drawable.ic_loading);//异常时候显示的图片
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvArticleTitle;
        private TextView tvViewQuantity;
        private TextView tvCollectQuantity;
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            tvArticleTitle = (TextView) itemView.findViewById(R.id.tv_article_title);
            tvViewQuantity = (TextView) itemView.findViewById(R.id.tv_view_quantity);
            tvCollectQuantity = (TextView) itemView.findViewById(R.id.tv_collect_quantity);
            image = (ImageView) itemView.findViewById(R.id.image);
            KnifeKit.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final ArticleListAdapter.ViewHolder holder, final int position) {

        final CollectListModel item = data.get(position);
        Glide.with(context).load(item.getImage()).apply(requestOptions).into(holder.image);
        // String.valueOf converts the title whatever its type. The counts get labels appended: a
        // view count of 25 shows "25 浏览" and a collect count of 3 shows "3 收藏".
        holder.tvArticleTitle.setText(String.valueOf(item.getTitle()));
        holder.tvViewQuantity.setText(item.getView_count() + " 浏览");
        holder.tvCollectQuantity.setText(item.getCollect_count() + " 收藏");
        // Reports the position and item captured at this bind, and only when an item-click
        // callback is registered.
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
    public ArticleListAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_article;
    }
}
