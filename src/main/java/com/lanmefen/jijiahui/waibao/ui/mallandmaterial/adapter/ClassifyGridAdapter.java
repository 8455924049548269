/*
 * Shows category child entries in a list-style adapter, with each entry's logo above its name. The
 * base adapter inflates the layout from getLayoutId, wraps it with newViewHolder and calls convert
 * for each position. Holders are reused, so convert must reset every view it touches.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ClassifyChildModel;

public class ClassifyGridAdapter  extends SimpleListAdapter<ClassifyChildModel,ClassifyGridAdapter.ViewHolder> {
    public ClassifyGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, ClassifyChildModel model, int position) {
        // Only a non-empty logo URL starts a load. The same loading drawable serves as
        // placeholder, error and fallback image.
        if(!TextUtils.isEmpty(model.getLogo())){
            Glide.with(context).load(model.getLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_loading)
                            .error(R.drawable.ic_loading)
                            .fallback(R.drawable.ic_loading))
                    .into(holder.mImage);
        } else {
            // Clearing cancels any load still pending on this reused view, so an earlier item's
            // logo cannot land after the placeholder is set.
            Glide.with(context).clear(holder.mImage);
            holder.mImage.setImageResource(R.drawable.ic_loading);
        }
        holder.mTextView.setText(model.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;
        private ImageView mImage;

        public ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.textView);
            mImage = view.findViewById(R.id.image);
            KnifeKit.bind(this, view);
        }
    }

}
