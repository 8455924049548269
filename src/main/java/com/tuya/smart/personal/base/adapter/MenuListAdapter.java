/*
 * Adapter for menu rows built from a MenuBean list; setData replaces the whole list and redraws.
 * getView binds the title, an optional subtitle, content descriptions and a switch whose state
 * comes from the bean's switch mode. Clicks go to the OnMenuClickListener. A switch row reports
 * the state the user asks for, and a plain row reports only when its click field is "1".
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a menu: title, subtitle and, when the row has a switch mode, a switch. Switch modes: the
 * low four bits are 1 for on and 2 for off; 0x10 marks a switch the user cannot change (17, 18).
 */
public class MenuListAdapter extends BaseAdapter {
    private static final int SWITCH_ON = 1;
    private static final int SWITCH_READ_ONLY = 0x10;

    public interface OnMenuClickListener {
        /**
         * @param checked for a switch row, the state the user asks for
         */
        void onMenuClick(MenuBean bean, boolean checked);
    }

    /**
     * setData copies the caller's items into this list, so later changes to the caller's list
     * don't show until setData is called again.
     */
    private final List<MenuBean> mList = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final OnMenuClickListener mListener;

    public MenuListAdapter(Context context, OnMenuClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void setData(List<MenuBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given, so every field below is set each time to overwrite the
        // previous row's values.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.personal_item_menu, parent, false);
        final MenuBean bean = getItem(position);
        TextView title = view.findViewById(R.id.menu_title);
        TextView subTitle = view.findViewById(R.id.menu_subtitle);
        final CompoundButton switchButton = view.findViewById(R.id.menu_switch);
        title.setText(bean.getTitle());
        subTitle.setText(bean.getSubTitle());
        // Empty or null subtitles are hidden.
        subTitle.setVisibility(TextUtils.isEmpty(bean.getSubTitle()) ? View.GONE : View.VISIBLE);
        view.setContentDescription(bean.getItemContentDesc());
        final int mode = bean.getSwitchMode();
        // Mode 0 means the row has no switch.
        switchButton.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        // The low four bits decide the check: 17 (0x11) masks to 1 and shows on, and 18 (0x12)
        // masks to 2 and shows off.
        switchButton.setChecked((mode & 0x0F) == SWITCH_ON);
        // Bit 0x10 disables the switch: 17 and 18 are read-only, while 1 and 2 can change.
        switchButton.setEnabled((mode & SWITCH_READ_ONLY) == 0);
        switchButton.setContentDescription(bean.getSwitchBtnContentDesc());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode != 0) {
                    // A click on a read-only switch row is swallowed.
                    if (switchButton.isEnabled()) {
                        // Reports the opposite of the shown state as the requested one. The switch
                        // is not toggled here, so it changes only when setData redraws.
                        mListener.onMenuClick(bean, !switchButton.isChecked());
                    }
                } else if ("1".equals(bean.getClick())) {
                    mListener.onMenuClick(bean, false);
                }
            }
        });
        return view;
    }
}
