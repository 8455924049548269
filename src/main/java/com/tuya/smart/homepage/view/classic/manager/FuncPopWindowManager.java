/*
 * Shows a dropdown function menu. The constructor builds a vertical RecyclerView backed by a
 * FuncAdapter whose items report clicks to the given listener, and show wraps that view in a
 * PopupWindow anchored under a given view. Role and style are pushed into the adapter before or
 * during show, and hide dismisses the window if it was ever created.
 */
package com.tuya.smart.homepage.view.classic.manager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.homepage.view.classic.R;
import com.tuya.smart.homepage.view.classic.adapter.FuncAdapter;
import com.tuya.smart.homepage.view.classic.utils.DividerItemDecoration;

public final class FuncPopWindowManager {

    private View mRootView;
    private FuncAdapter mFuncAdapter;
    private PopupWindow popupWindow;

    public FuncPopWindowManager(Context context, View.OnClickListener onClickListener) {
        mFuncAdapter = new FuncAdapter(context, onClickListener);
        mRootView = LayoutInflater.from(context).inflate(R.layout.homepage_pop_window_func, null);
        RecyclerView rv = mRootView.findViewById(R.id.recycler_func);
        rv.addItemDecoration(new DividerItemDecoration());
        rv.setAdapter(mFuncAdapter);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void updateHomeRole(int role) {
        if (mFuncAdapter != null) {
            mFuncAdapter.updateHomeRole(role);
        }
    }

    /**
     * The window is created once and then reused; it is focusable and sized to its content. It is
     * shown below the anchor but raised by the dp_12 offset, so it overlaps the anchor's lower
     * edge. The adapter then takes the new style and redraws.
     */
    public void show(View view, Style style) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int offsetY = view.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        popupWindow.showAsDropDown(view, 0, -offsetY);

        mFuncAdapter.updateStyle(style);
        mFuncAdapter.notifyDataSetChanged();
    }

    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
