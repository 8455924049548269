/*
 * Lists the home page pop-up's function entries: style switch, device order and room manager.
 * updateHomeRole builds one FuncItemBean per entry from the parallel resource arrays, holding both
 * the few-style and the multi-style title and icon, and binding picks the pair matching the style
 * set by updateStyle. Each row's view carries the entry's index as its tag and shares the click
 * listener given to the constructor, so a listener can tell entries apart by comparing the tag
 * with the INDEX_ constants.
 */
package com.tuya.smart.homepage.view.classic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.homepage.view.classic.R;

import java.util.ArrayList;
import java.util.List;

public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<FuncItemBean> funcItemBeans;
    private View.OnClickListener mOnClickListener;
    private Context mContext;
    /**
     * The four arrays are parallel, indexed by INDEX_STYLE_SHIFT, INDEX_ORDER and
     * INDEX_ROOM_MANAGER, and must keep the same length and order.
     */
    private static int[] RES_FUNC_ICON_STYLE_FEW = {
            R.drawable.home_device_grid_icon,
            R.drawable.homepage_client_order,
            R.drawable.homepage_room_manager
    };
    private static int[] RES_FUNC_NAME_STYLE_FEW = {
            R.string.sl_homepage_grid_sort,
            R.string.sl_homepage_client_order,
            R.string.sl_homepage_room_manager
    };
    private static int[] RES_FUNC_ICON_STYLE_MULTI = {
            R.drawable.home_device_list_icon,
            R.drawable.homepage_client_order,
            R.drawable.homepage_room_manager
    };
    private static int[] RES_FUNC_NAME_STYLE_MULTI = {
            R.string.sl_homepage_list_sort,
            R.string.sl_homepage_client_order,
            R.string.sl_homepage_room_manager
    };

    private Style mCurStyle = Style.TYPE_FEW;
    public static final int INDEX_STYLE_SHIFT = 0;
    public static final int INDEX_ORDER = 1;
    public static final int INDEX_ROOM_MANAGER = 2;
    /**
     * Start value; the first updateHomeRole call with any other role builds the list.
     */
    private int role = -999;

    public FuncAdapter(Context context, View.OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnClickListener = listener;
        mContext = context;
        funcItemBeans = new ArrayList<>();
    }

    public void updateHomeRole(int role) {
        // Rebuilds only when the role changes. Role -1 skips the order entry, giving 2 items
        // instead of 3: position 0 is the style switch with index 0 and position 1 the room
        // manager with index 2.
        if (this.role != role) {
            this.role = role;
            if (funcItemBeans == null) {
                funcItemBeans = new ArrayList<>();
            }
            funcItemBeans.clear();
            for (int i = 0; i < RES_FUNC_NAME_STYLE_FEW.length; i++) {
                if ((this.role == -1) && (i == INDEX_ORDER)) {
                    continue;
                }
                FuncItemBean bean = new FuncItemBean();
                bean.index = i;
                bean.funcName = RES_FUNC_NAME_STYLE_FEW[i];
                bean.funcMultName = RES_FUNC_NAME_STYLE_MULTI[i];
                bean.funcIcon = RES_FUNC_ICON_STYLE_FEW[i];
                bean.funcMultIcon = RES_FUNC_ICON_STYLE_MULTI[i];
                funcItemBeans.add(bean);
            }
        }
    }

    /**
     * Only stores the style; rows show it when they are next bound, which this method does not
     * trigger.
     */
    public void updateStyle(Style curStyle) {
        mCurStyle = curStyle;
    }

    @NonNull
    @Override
    public FuncAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.homepage_item_pop_window_func, viewGroup, false));
        // One listener serves all rows; it tells them apart by the tag set in ViewHolder.update.
        if (mOnClickListener != null ) {
            viewHolder.itemView.setOnClickListener(mOnClickListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FuncAdapter.ViewHolder viewHolder, int i) {
        if (funcItemBeans == null) {
            return;
        }
        // Position i counts shown items and can differ from bean.index when the order entry is
        // skipped, so content descriptions are chosen by bean.index.
        FuncItemBean bean = funcItemBeans.get(i);
        viewHolder.update(bean, mCurStyle);
        if(bean.index== INDEX_ORDER){
            viewHolder.itemView.setContentDescription(mContext.getString(R.string.auto_test_homepage_devicesort));
        }else if(bean.index == INDEX_ROOM_MANAGER){
            viewHolder.itemView.setContentDescription(mContext.getString(R.string.auto_test_homepage_roommanage));
        }

    }

    @Override
    public int getItemCount() {
        return funcItemBeans != null ? funcItemBeans.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private ImageView mIvIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_func_title);
            mIvIcon = itemView.findViewById(R.id.iv_func_icon);
        }

        public void update(FuncItemBean bean, Style curStyle) {
            if (bean == null) {
                return;
            }
            // The tag is bean.index, not the adapter position, so a click names the function even
            // when an entry is hidden.
            itemView.setTag(bean.index);
            // Any style other than TYPE_FEW uses the multi-style title and icon.
            if (curStyle == Style.TYPE_FEW) {
                mTvTitle.setText(bean.funcName);
                mIvIcon.setImageResource(bean.funcIcon);
            } else {
                mTvTitle.setText(bean.funcMultName);
                mIvIcon.setImageResource(bean.funcMultIcon);
            }
        }
    }

    /**
     * String and drawable resource ids for both styles, plus the function index.
     */
    static class FuncItemBean {
        public int index;
        public int funcName;
        public int funcIcon;
        public int funcMultName;
        public int funcMultIcon;
    }

}
