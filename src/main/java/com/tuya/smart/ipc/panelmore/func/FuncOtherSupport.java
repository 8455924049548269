/*
 * Turns a list of third-party control entries into one settings group: a title row, then one row
 * per entry in list order. isSupport reports false for an empty list, so an empty group is not
 * shown.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party controls (voice assistants) the device supports. Each row's id is the page it
 * opens, which the screen hands to the router.
 */
public class FuncOtherSupport extends DevFunc {
    private final List<ThirdControlBean> mControls;

    public FuncOtherSupport(int what, ArrayList<ThirdControlBean> controls) {
        super(what);
        // The list is kept by reference, so changes the caller makes to it later appear the next
        // time items are built.
        mControls = controls;
    }

    @Override
    public boolean isSupport() {
        return !mControls.isEmpty();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_third_control;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateTitleItem(getId(), context.getString(getNameResId())));
        for (ThirdControlBean control : mControls) {
            // Each row takes the entry's URL as its id and its title as text, with an empty second
            // text and MIDDLE position.
            list.add(DelegateUtil.generateCheckClickItem(control.getUrl(), control.getTitle(), "",
                    NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        return list;
    }
}
