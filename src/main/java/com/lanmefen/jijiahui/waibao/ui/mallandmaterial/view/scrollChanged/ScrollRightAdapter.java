/*
 * Section adapter whose header rows show a title and a description and whose item rows show a
 * price with a ¥ sign, a name and a Glide-loaded picture; the picture's view reports clicks
 * through the adapter.
 */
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
    private List<String> titles;
    public ScrollRightAdapter(int sectionHeadResId, int layoutResId, List<ScrollBean> data,List<String> titles,Context mContext) {
        super(sectionHeadResId, layoutResId, data);
        this.titles = titles;
        this.mContext = mContext;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ScrollBean svo) {
        // Header holds title and description separated by "S". A title may itself hold "S", so it
        // is taken from titles, one per header in order.
        int index = -1;
        // The header's rank among headers is found by counting headers up to and including it,
        // e.g. data H,i,i,H,i with the second H gives index 1; titles needs one entry per header,
        // in data order.
        for (ScrollBean bean : getData().subList(0, getData().indexOf(svo) + 1)) {
            if (bean.isHeader) {
                index++;
            }
        }
        String title = titles.get(index);
        helper.setText(R.id.right_title,title);
        // The description is what follows the title and one separator character, e.g. title Tea in
        // TeaSGreen gives Green.
        helper.setText(R.id.description,svo.header.substring(title.length() + 1));
    }

    @Override
    protected void convert(BaseViewHolder helper, ScrollBean item) {
        helper.setText(R.id.price,"¥"+item.t.getPrice())
                .setText(R.id.name,item.t.getText());
        Glide.with(mContext).load(item.t.getPic()).into((ImageView) helper.getView(R.id.click));
        helper.addOnClickListener(R.id.click);

    }

}
