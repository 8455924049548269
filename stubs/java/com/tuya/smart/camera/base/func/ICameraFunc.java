// Stand-in for the camera SDK's settings function interface.
package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Whether it shows, its rows, and what a click, switch or tick on them does.
 */
public interface ICameraFunc {
    enum OPERATE_TYPE {
        CLICK, SWITCH, CHECK
    }

    String getId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String id, OPERATE_TYPE operateType, boolean isOpen, Handler handler);

    int getNameResId();
}
