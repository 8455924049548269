// Stand-in for the camera SDK's plain settings function (one row that posts its message).
package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row named by getNameResId, showing getSubTitle, whose click posts the function's message.
 */
public abstract class DevFunc implements ICameraFunc {
    protected int mMsgClick;

    public DevFunc(int what) {
        mMsgClick = what;
    }

    @Override
    public String getId() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        if (getNameResId() != 0) {
            list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getSubTitle(context),
                    NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        return list;
    }

    /** The value shown on the row. */
    protected String getSubTitle(Context context) {
        return "";
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        if (operateType == OPERATE_TYPE.CLICK && mMsgClick >= 0) {
            handler.sendEmptyMessage(mMsgClick);
        }
    }
}
