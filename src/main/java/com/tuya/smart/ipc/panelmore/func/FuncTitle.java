/*
 * A configurable group header. The caller sets its label resource and can hide it with
 * setSupport(false), which makes isSupport report false. mNameResId starts at 0, so setNameResId
 * must be called before items are built for getString to find a resource.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A group header of the settings list.
 */
public class FuncTitle extends DevFunc {
    private int mNameResId;
    /**
     * Defaults to true, so a header is shown unless setSupport(false) is called.
     */
    private boolean mSupport = true;

    public FuncTitle(int what) {
        super(what);
    }

    public void setNameResId(int nameResId) {
        mNameResId = nameResId;
    }

    public void setSupport(boolean support) {
        mSupport = support;
    }

    @Override
    public boolean isSupport() {
        return mSupport;
    }

    @Override
    public int getNameResId() {
        return mNameResId;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem(getId(), context.getString(mNameResId)));
        return list;
    }
}
