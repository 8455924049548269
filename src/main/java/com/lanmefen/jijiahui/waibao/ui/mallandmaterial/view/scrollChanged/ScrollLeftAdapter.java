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
     * Row TextViews are kept by data position, so index i is data position i. A slot is null
     * while its row is not bound.
     */
    private List<TextView> tv = new ArrayList<>();

    private int selectedPosition;

    public ScrollLeftAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.left_text, item).addOnClickListener(R.id.item);
        TextView view = helper.getView(R.id.left_text);
        int pos = helper.getLayoutPosition();
        int old = tv.indexOf(view);
        if (old >= 0) {
            tv.set(old, null);
        }
        while (tv.size() <= pos) {
            tv.add(null);
        }
        tv.set(pos, view);
        // Every bind restyles the bound rows, so a recycled row takes its new position's style.
        // The first entry is highlighted until another is selected.
        selectItem(selectedPosition);
        helper.getView(R.id.item).setSelected(true);
    }

    /**
     * Styles the rows bound so far; a row bound later takes the style when it is bound.
     */
    public void selectItem(int position) {

        selectedPosition = position;
        for (int i = 0; i < tv.size(); i++) {
            if (tv.get(i) == null) {
                continue;
            }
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
