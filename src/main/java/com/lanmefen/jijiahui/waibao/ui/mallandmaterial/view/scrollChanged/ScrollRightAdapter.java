package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.scrollChanged;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanmefen.jijiahui.R;

import java.util.List;

public class ScrollRightAdapter extends BaseSectionQuickAdapter<ScrollBean, BaseViewHolder> {
    private Context mContext;
    public ScrollRightAdapter(int sectionHeadResId, int layoutResId, List<ScrollBean> data,Context mContext) {
        super(sectionHeadResId, layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ScrollBean svo) {
        // Header holds title and description separated by "S"
        String[] strings = svo.header.split("S");
        helper.setText(R.id.right_title,strings[0]);
        helper.setText(R.id.description,strings[1]);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScrollBean item) {
        helper.setText(R.id.price,"¥"+item.t.getPrice())
                .setText(R.id.name,item.t.getText());
        Glide.with(mContext).load(item.t.getPic()).into((ImageView) helper.getView(R.id.click));
        // Image taps are reported through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.click);

    }

}
