/*
 * Base for sheet dialogs that list items in a RecyclerView: subclasses supply the adapter through
 * getAdapter, and initRecyclerList attaches it with a linear layout manager inside the inflated
 * content view.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.dialog;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.lanmefen.jijiahui.R;

import java.util.List;

public abstract class AbsSheetDialog<T> extends AbstractDialog{


    protected List<T> datas;
    protected OnItemClickListener<T> listener;
    protected String title;

    /**
     * Always full width and content height, placed by the given gravity, using the shared dialog
     * style.
     */
    protected AbsSheetDialog(Context context, int gravity) {
        super(context, R.style.pub_dialog_style, true, gravity, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * getAdapter is called here, so the subclass data must be ready before this runs; in this
     * package it is called from initView.
     */
    protected void initRecyclerList(View view, @IdRes int id, int orientation) {
        RecyclerView rec = (RecyclerView) view.findViewById(id);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(context);
        layoutMgr.setOrientation(orientation);
        rec.setLayoutManager(layoutMgr);
        rec.setAdapter(getAdapter());
    }
}
