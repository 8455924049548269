// Stand-in for the camera SDK's settings-row factory.
package com.tuya.smart.camera.base.utils;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;

public class DelegateUtil {
    public static IDisplayableItem generateSwitchItem(String id, String name, NormaItem.LOCATE locate, boolean checked) {
        return new SwitchItem(id, name, locate, checked);
    }

    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean clickable) {
        return new CheckClickItem(id, title, subTitle, locate, status, clickable);
    }

    public static TitleItem generateTitleItem(String id, String title) {
        return new TitleItem(id, title);
    }
}
