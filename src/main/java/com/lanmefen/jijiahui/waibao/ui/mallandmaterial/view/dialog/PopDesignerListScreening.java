/*
 * Full-screen popup that lists screening options and writes the chosen one into a caller-supplied
 * TextView. The adapter's row click toggles the tapped option, clears every other one, restyles
 * the label, reports through the optional ItemClick callback and closes the popup. Tapping the
 * view with id view closes it with no change. The option beans are changed in place in the list
 * the caller passes, so their selection and color carry over to any later popup built on that same
 * list.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerScreeningModel;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopDesignerListScreening extends BasePopupWindow {

    private ListView mPopOrderList;
    private View mView;
    private ItemClick itemClick;
    private TextView textView;
    private String text;

    public PopDesignerListScreening(Context mContext,List<DesignerScreeningModel.ScreeningBean> list,TextView textView) {
        super(mContext, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.textView = textView;
        // Kept as the label to restore when the tapped option ends up deselected; it is read
        // before any option is picked.
        text = textView.getText().toString();
        mPopOrderList = (ListView) findViewById(R.id.popList);
        mView = findViewById(R.id.view);
        mPopOrderList.setAdapter(new PopOrderScreeningAdapter(mContext, list));

        // This path only writes the option's name into the label: it changes neither the label's
        // color nor the beans' selection, and calls no ItemClick.
        mPopOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(list.get(position).getName());
                PopDesignerListScreening.this.dismiss();
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopDesignerListScreening.this.dismiss();
            }
        });
    }

    /**
     * Unlike the other constructor, no ListView item listener is set, so choices come only through
     * the adapter's row click, which passes them to itemClick.
     */
    public PopDesignerListScreening(Context mContext,List<DesignerScreeningModel.ScreeningBean> list,TextView textView,ItemClick itemClick) {
        super(mContext, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.textView = textView;
        this.itemClick = itemClick;
        text = textView.getText().toString();
        mPopOrderList = (ListView) findViewById(R.id.popList);
        mView = findViewById(R.id.view);
        mPopOrderList.setAdapter(new PopOrderScreeningAdapter(mContext, list));


        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopDesignerListScreening.this.dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_designer_list_screening);
    }

    public interface ItemClick{
        /**
         * check is the tapped option's selection state after the toggle: true if it is now
         * selected, false if the tap cleared it.
         */
        void onItemClick(int postion,boolean check);
    }

    public class PopOrderScreeningAdapter extends BaseAdapter {

        private Context mContext;
        private List<DesignerScreeningModel.ScreeningBean> list = new ArrayList<>();

        public PopOrderScreeningAdapter(Context mContext, List<DesignerScreeningModel.ScreeningBean> list) {
            this.mContext = mContext;
            // The caller's list itself is kept, not a copy; a null list becomes an empty one, so
            // getCount returns 0.
            this.list = list==null?new ArrayList<DesignerScreeningModel.ScreeningBean>():list;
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so convertView is never reused and no style
            // carries over from an earlier row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_designer_list_sceeening, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            holder.mPop_tab.setText(list.get(position).getName());
            // A color of 0 means none was set, so the row keeps the layout's text color until any
            // option is tapped, since a tap sets every bean's color.
            if (list.get(position).getColor()!=0){
                holder.mPop_tab.setTextColor(list.get(position).getColor());
            }
            holder.mPop_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle the tapped entry and reset all others
                    for (int i = 0; i<list.size();i++){
                        if (i==position){
                            if (list.get(i).isSelect()){
                                list.get(i).setSelect(false);
                                list.get(i).setColor(mContext.getResources().getColor(R.color.gray_9));
                            }else {
                                list.get(i).setSelect(true);
                                list.get(i).setColor(mContext.getResources().getColor(R.color.black_333333));
                            }
                        }else {
                            list.get(i).setSelect(false);
                            list.get(i).setColor(mContext.getResources().getColor(R.color.gray_9));
                        }
                    }
                    // Example: tapping an unselected option selects it, so the label turns red and
                    // shows its text; tapping it again clears it, turns the label gray and
                    // restores the saved text.
                    if (list.get(position).isSelect()){
                        textView.setTextColor(mContext.getResources().getColor(R.color.redF75451));
                        textView.setText(((TextView)v).getText());
                    }else {
                        textView.setTextColor(mContext.getResources().getColor(R.color.gray_9));
                        textView.setText(text);
                    }
                    if (itemClick != null) {
                        itemClick.onItemClick(position,list.get(position).isSelect());
                    }
                    // Runs in every case, after the callback.
                    dismiss();
                }
            });
            return convertView;
        }

        /**
         * Holds only the row's TextView, looked up by id before KnifeKit binds the fields.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mPop_tab;
            public ViewHolder(View view) {
                super(view);
                mPop_tab = (TextView) view.findViewById(R.id.pop_tab);
                KnifeKit.bind(this,view);
            }
        }
    }
}
