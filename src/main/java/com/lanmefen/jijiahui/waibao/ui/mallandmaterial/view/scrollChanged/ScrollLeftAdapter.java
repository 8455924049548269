package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.scrollChanged;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanmefen.jijiahui.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollLeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Row TextViews are kept in bind order, so index i is assumed to be data position i.
     */
    private List<TextView> tv = new ArrayList<>();

    public ScrollLeftAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.left_text, item).addOnClickListener(R.id.item);
        tv.add((TextView) helper.getView(R.id.left_text));
        // Once every row has been bound, the first entry is highlighted.
        if (tv != null && getData() != null&&tv.size()==getData().size()) {
            selectItem(0);
        }
        helper.getView(R.id.item).setSelected(true);
    }

    /**
     * Requires that at least getData().size() rows have been bound, because tv is indexed by data
     * position.
     */
    public void selectItem(int position) {


        for (int i = 0; i < getData().size(); i++) {
            if (position == i) {
                tv.get(i).setBackgroundColor(Color.WHITE);
                tv.get(i).setTextColor(Color.BLACK);
                tv.get(i).setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // The text must be focusable for the marquee to scroll. A repeat limit of -1 makes
                // it scroll forever.
                tv.get(i).setFocusable(true);
                tv.get(i).setFocusableInTouchMode(true);
                tv.get(i).setMarqueeRepeatLimit(-1);
            } else {
                tv.get(i).setBackgroundColor(ContextCompat.getColor(mContext, R.color.pub_color_bg_sub));
                tv.get(i).setTextColor(ContextCompat.getColor(mContext, R.color.type_normal));
                tv.get(i).setEllipsize(TextUtils.TruncateAt.END);
                tv.get(i).setFocusable(false);
                tv.get(i).setFocusableInTouchMode(false);
                tv.get(i).setMarqueeRepeatLimit(0);
            }
        }
    }
}
