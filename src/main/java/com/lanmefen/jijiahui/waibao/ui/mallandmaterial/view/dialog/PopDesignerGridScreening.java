/*
 * Full-screen popup with a grid of screening options that writes the chosen option's name into a
 * caller's TextView, keeping that view's starting text. The first constructor handles taps through
 * the GridView item listener, which sets the label and closes the popup. The second keeps the
 * adapter and lets each cell's CheckBox handle taps: it makes the tapped option the only selected
 * one, recolors the options and the label, restores the starting text on uncheck, calls ItemClick
 * and closes. A tap on the view with id view also closes the popup.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerScreeningModel;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopDesignerGridScreening extends BasePopupWindow {
    private GridView mPopList;
    private PopOrderScreeningAdapter mAdapter;
    private View mView;
    private ItemClick itemClick;
    private TextView textView;
    /**
     * Label text captured at construction; restored when the selected option is unchecked.
     */
    private String text;
    /**
     * Null when the first constructor was used, since only the second one stores the adapter.
     */
    public PopOrderScreeningAdapter getAdapter() {
        return mAdapter;
    }
    /**
     * list must not be null here: the item listener indexes it directly, while the adapter
     * replaces null with an empty list.
     */
    public PopDesignerGridScreening(Context context, final List<DesignerScreeningModel.ScreeningBean> list, final TextView textView) {
        super(context, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        this.textView = textView;
        text = textView.getText().toString();
        mPopList = (GridView) findViewById(R.id.popList);
        mView = (View) findViewById(R.id.view);
        mPopList.setAdapter(new PopOrderScreeningAdapter(context, list));
        mPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the name is written; the option's select flag and the label color stay as
                // they are.
                textView.setText(list.get(position).getName());
                dismiss();
            }
        });
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * No GridView item listener is set here, so selection runs through the adapter's CheckBox
     * handler, which also calls itemClick.
     */
    public PopDesignerGridScreening(Context context, List<DesignerScreeningModel.ScreeningBean> list, TextView textView, ItemClick itemClick) {
        super(context, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        this.textView = textView;
        this.itemClick = itemClick;
        text = textView.getText().toString();
        mPopList = (GridView) findViewById(R.id.popList);
        mView = (View) findViewById(R.id.view);
        mAdapter = new PopOrderScreeningAdapter(context, list);
        mPopList.setAdapter(mAdapter);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_designer_grid_screening);
    }
    public interface ItemClick {
        /**
         * position is the tapped index; selet is the CheckBox state after the tap, false when the
         * current choice was unchecked.
         */
        void onItemClick(int position, boolean selet);

    }

    public class PopOrderScreeningAdapter extends BaseAdapter {
        private List<DesignerScreeningModel.ScreeningBean> list = new ArrayList<>();
        private Context mContext;

        public PopOrderScreeningAdapter(Context mContext, List<DesignerScreeningModel.ScreeningBean> list) {
            this.mContext = mContext;
            // A null list becomes an empty one so getCount returns 0; setData stores its argument
            // as it is.
            this.list = list == null ? new ArrayList<DesignerScreeningModel.ScreeningBean>() : list;

        }

        public void setData(List<DesignerScreeningModel.ScreeningBean> list) {
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click handling here does not use ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on each call and convertView is not reused, so each cell
            // takes its state fresh from its bean.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_designer_grid_sceeening, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mPop_tab.setText(list.get(position).getName());
            boolean select = list.get(position).isSelect();
            viewHolder.mPop_tab.setChecked(select);
            // A color of 0 means none has been set yet, so the layout's text color stays.
            if(list.get(position).getColor() !=0){
                viewHolder.mPop_tab.setTextColor(list.get(position).getColor());
            }
            viewHolder.mPop_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled by the time onClick runs, so isChecked
                    // gives the new state.
                    CheckBox tv = (CheckBox) v;
                    // 只保留当前项的选中状态，其余项全部取消
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            if (tv.isChecked()) {
                                list.get(i).setSelect(true);
                                list.get(i).setColor(mContext.getResources().getColor(R.color.redF75451));
                            } else {
                                list.get(i).setSelect(false);
                                list.get(i).setColor(mContext.getResources().getColor(R.color.gray_6));
                            }
                        } else {
                            list.get(i).setSelect(false);
                            list.get(i).setColor(mContext.getResources().getColor(R.color.gray_6));
                        }
                    }

                    // Copies the tapped cell's text into the label in red, or on uncheck restores
                    // the saved text in gray.
                    if (tv.isChecked()) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.redF75451));
                        textView.setText(((TextView)v).getText());
                    }else{
                        textView.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                        textView.setText(text);
                    }
                    if (itemClick != null) {
                        itemClick.onItemClick(position, tv.isChecked());
                    }
                    // The popup closes after every tap, checked or not, once the callback has run.
                    dismiss();
                }
            });
            viewHolder.mPop_tab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
            return view;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox mPop_tab;

            public ViewHolder(View itemView) {
                super(itemView);
                mPop_tab = (CheckBox) itemView.findViewById(R.id.pop_tab);
                KnifeKit.bind(this, itemView);
            }
        }
    }
}
