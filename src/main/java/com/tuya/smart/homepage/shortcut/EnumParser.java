/*
 * Exposes an enum data point for shortcut UI: its name as the title, its display names, the
 * current value's position in the range list, and the dps built for a chosen range entry.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;

public class EnumParser extends BaseShortcutDataParser<IEnumDpParseBean> {
    public EnumParser(String dpId, IEnumDpParseBean shortcutBean) {
        super(dpId, shortcutBean);
    }

    @Override
    public String getTitle() {
        if (mData != null) {
            return mData.getName();
        }
        return "";
    }

    public int getIndex() {
        // Gives -1 when the current value is not in the range list.
        return mData.getRangList().indexOf(mData.getCurDpValue());
    }

    public String[] getNames() {
        return mData.getDisplayNameList().toArray(new String[mData.getDisplayNameList().size()]);
    }

    /**
     * index is a position in the range list; a null entry or null data gives an empty string
     * instead of a dps value.
     */
    public String getDps(int index) {
        if (mData == null)
            return "";
        Object object = mData.getRangList().get(index);
        if (object == null)
            return "";
        return mData.getDps(object);
    }
}
