/*
 * Offers one switch row for device-offline notices and forwards every action on it to a Handler as
 * a message instead of acting itself. Whether the row is offered is fixed at construction. Its
 * checked state can be changed later through setSupport.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncDevOffline extends DevFunc {

    /**
     * Checked state shown by the switch row; setSupport writes this field, not
     * isSupportOfflineNotice.
     */
    private boolean isOfflineNotice;
    private boolean isSupportOfflineNotice;


    /**
     * what goes to the DevFunc constructor, and both flags are stored as given.
     */
    public FuncDevOffline(int what, boolean isSupportOfflineNotice, boolean isOfflineNotice) {
        super(what);
        this.isSupportOfflineNotice = isSupportOfflineNotice;
        this.isOfflineNotice = isOfflineNotice;
    }

    /**
     * Changes only the shown state; isSupport keeps returning the flag given to the constructor.
     */
    public void setSupport(boolean offlineNotice) {
        isOfflineNotice = offlineNotice;
    }

    @Override
    public boolean isSupport() {
        return isSupportOfflineNotice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), mContext.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isOfflineNotice));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // Every operation type, click or toggle, is handled the same way: MessageUtil builds a
        // message from the base class's mMsgClick code and isOpen.
        Message msg = MessageUtil.getMessage(mMsgClick, isOpen);
        handler.sendMessage(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_activator_off_line_warn;
    }

}
