/*
 * Shows Bean rows in a sheet dialog with an optional title and a cancel button. If any row starts
 * checked, all rows use a layout with a check mark, and tapping a row marks it checked before it
 * is reported; otherwise rows are plain and taps are reported as they are. Row taps and cancel
 * both go through onItemClick, which dismisses the dialog and calls the listener.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;

import java.util.List;

public class BottomVerSheetDialog extends AbsSheetDialog<BottomVerSheetDialog.Bean> {
    /**
     * Set by getAdapter when any row is checked; it makes a row tap also set that row's isChecked.
     */
    private boolean isChecked;

    public BottomVerSheetDialog(Context context, String title, List<Bean> datas) {
        super(context, Gravity.CENTER);
        this.title = title;
        this.datas = datas;
        // The super constructor already ran initView while title and datas were null; this second
        // call builds the list and the title from the real values.
        initView(rootView);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        int layoutId = R.layout.pub_adapter_dlg_bottom_ver;
        // One checked row is enough to pick the check layout for every row; e.g. rows [false,
        // true, false] use pub_adapter_dlg_bottom_ver_check and set isChecked.
        if(null != datas && datas.size() > 0){
            int size = datas.size();
            for (int i = 0; i < size; i++){
                if(datas.get(i).isChecked){
                    layoutId = R.layout.pub_adapter_dlg_bottom_ver_check;
                    isChecked = true;
                    break;
                }
            }
        }

        SheetAdapter adapter = new SheetAdapter(context, layoutId);
        adapter.setData(datas);

        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        initRecyclerList(rootView, R.id.rv_list, RecyclerView.VERTICAL);

        TextView cancle = (TextView) rootView.findViewById(R.id.tv_cancle);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // An empty or null title hides the title view rather than leaving a blank line.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else {
            tvTitle.setVisibility(View.GONE);
        }

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is reported as position -1, which onItemClick turns into onCancel.
                onItemClick(-1, null);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.pub_dialog_bottom_ver;
    }

    /**
     * One row: display text, an optional id (null with the three-argument constructor), a color
     * resource id passed to ContextCompat.getColor, and whether the row starts checked.
     */
    public static class Bean{
        public Bean(String item, String id, int color, boolean isChecked) {
            this.id = id;
            this.item = item;
            this.color = color;
            this.isChecked = isChecked;
        }

        public Bean(String item, int color, boolean isChecked) {

            this.item = item;
            this.color = color;
            this.isChecked = isChecked;
        }

        public String id;
        public String item;
        public int color;
        public boolean isChecked;
    }


    public class SheetAdapter extends SimpleRecAdapter<BottomVerSheetDialog.Bean, SheetAdapter.ViewHolder> {
        protected int mLayoutId;

        SheetAdapter(Context ctx, int layoutId) {
            super(ctx);
            this.mLayoutId = layoutId;
        }

        @Override
        public int getLayoutId() {
            return mLayoutId;
        }

        @Override
        public ViewHolder newViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final BottomVerSheetDialog.Bean bean = data.get(position);
            holder.mItem.setText(bean.item);
            holder.mItem.setTextColor(ContextCompat.getColor(context, bean.color));
            holder.mCheck.setVisibility(bean.isChecked ? View.VISIBLE : View.GONE);
            // Hides the divider on the last row; with 3 rows, position 2 has no bottom line.
            holder.mBottomLine.setVisibility(position >= getItemCount() - 1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In check mode the tapped row is marked checked and other rows keep their
                    // flags; the tap is then reported and the dialog dismissed.
                    if(isChecked){
                        bean.isChecked = true;
                        notifyDataSetChanged();
                    }

                    onItemClick(position, bean);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mCheck;
            private TextView mItem;
            private View mBottomLine;

            public ViewHolder(View itemView) {
                super(itemView);
                mCheck = (ImageView) itemView.findViewById(R.id.iv_check);
                mItem = (TextView) itemView.findViewById(R.id.tv_item);
                mBottomLine = itemView.findViewById(R.id.v_bttom_line);
                KnifeKit.bind(this, itemView);
            }
        }
    }

}
