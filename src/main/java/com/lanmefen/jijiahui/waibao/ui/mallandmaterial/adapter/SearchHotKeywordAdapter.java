/*
 * Shows hot search keywords in a recycler list, one text row per keyword, and reports taps through
 * the base adapter's item-click callback. The constructor makes sure the data list is non-null
 * before any bind reads from it.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.HotKeywordsModel;

import java.util.ArrayList;

public class SearchHotKeywordAdapter extends SimpleRecAdapter<HotKeywordsModel,SearchHotKeywordAdapter.ViewHolder> {
    /**
     * Passed unchanged as the tag argument on every click. Nothing in this class assigns it, so it
     * stays 0 unless set from outside.
     */
    int TAG_VIEW;

    public SearchHotKeywordAdapter(Context context) {
        super(context);
        if(data==null)
            data=new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        final HotKeywordsModel item = data.get(position);
        holder.mtv.setText(item.getKeywords());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the position captured at bind time, along with the item and
                // holder. If no listener is registered, the tap is ignored.
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_VIEW,holder);
                }
            }
        });
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_list;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mtv;
        public ViewHolder(View view) {
            super(view);
            mtv = view.findViewById(R.id.tv);
            KnifeKit.bind(this, view);
        }
    }
}
