/*
 * Builds one non-clickable row showing the sharer's name. It replaces the inherited row building,
 * so its value text comes from mShareFrom, and it passes -1 as its what code.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Who shared the device with the user; the name arrives later through setShareFrom.
 */
public class FuncDevFrom extends DevFunc {
    /**
     * Starts empty so the row can render before any name is set.
     */
    private String mShareFrom = "";

    public FuncDevFrom() {
        super(-1);
    }

    /**
     * The row reads this field only when items are next built, so the list must be rebuilt to show
     * a new name.
     */
    public void setShareFrom(String shareFrom) {
        mShareFrom = shareFrom;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_share_from;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // START position with clickable false: the row shows text and offers no action.
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), mShareFrom,
                NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        return list;
    }
}
