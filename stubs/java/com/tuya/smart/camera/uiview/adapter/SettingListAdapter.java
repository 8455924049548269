// Stand-in for the camera SDK's settings-list adapter (rows built in code).
package com.tuya.smart.camera.uiview.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Group headers, clickable rows (with their value and a tick or an arrow) and switch rows, built in
 * code.
 */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.Holder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ROW = 1;

    public interface OnItemOperateListener {
        void onItemClick(IDisplayableItem item);

        void onItemSwitch(IDisplayableItem item, boolean checked);
    }

    private final List<IDisplayableItem> mItems = new ArrayList<>();
    private final OnItemOperateListener mListener;

    public SettingListAdapter(OnItemOperateListener listener) {
        mListener = listener;
    }

    public void setData(List<IDisplayableItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof TitleItem ? TYPE_TITLE : TYPE_ROW;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        Holder holder = new Holder(row);
        holder.title = new TextView(parent.getContext());
        row.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (viewType == TYPE_TITLE) {
            row.setPadding(pad, pad, pad, pad / 3);
            holder.title.setTextColor(Color.GRAY);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            return holder;
        }
        row.setPadding(pad, 0, pad, 0);
        row.setMinimumHeight((int) (52 * density));
        row.setBackgroundColor(Color.WHITE);
        holder.title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.value = new TextView(parent.getContext());
        holder.value.setTextColor(Color.GRAY);
        row.addView(holder.value);
        holder.mark = new TextView(parent.getContext());
        holder.mark.setTextColor(Color.rgb(0xFF, 0x7B, 0x27));
        holder.mark.setPadding(pad / 2, 0, 0, 0);
        row.addView(holder.mark);
        holder.switcher = new Switch(parent.getContext());
        row.addView(holder.switcher);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final IDisplayableItem item = mItems.get(position);
        holder.title.setText(item.getTitle());
        if (holder.value == null) {
            return;
        }
        holder.value.setText(item instanceof NormaItem ? ((NormaItem) item).getSubTitle() : null);
        holder.switcher.setOnCheckedChangeListener(null);
        holder.itemView.setOnClickListener(null);
        if (item instanceof SwitchItem) {
            holder.mark.setText(null);
            holder.switcher.setVisibility(View.VISIBLE);
            holder.switcher.setChecked(((SwitchItem) item).isChecked());
            holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mListener.onItemSwitch(item, isChecked);
                }
            });
            return;
        }
        holder.switcher.setVisibility(View.GONE);
        boolean clickable = !(item instanceof CheckClickItem) || ((CheckClickItem) item).isClickable();
        boolean checked = item instanceof CheckClickItem && ((CheckClickItem) item).getCheckStatus() == CheckClickItem.CHECK_STATUS.CHECK;
        holder.mark.setText(checked ? "\u2713" : clickable ? "\u203A" : null);
        if (clickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView value;
        TextView mark;
        Switch switcher;

        Holder(View itemView) {
            super(itemView);
        }
    }
}
