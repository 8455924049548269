package com.tuya.smart.homepage.view.classic.utils;

import com.tuya.smart.homepage.view.base.bean.HomeUIEmptyTip;
import com.tuya.smart.homepage.view.base.bean.HomeUILastTip;
import com.tuya.smart.homepage.view.base.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.ArrayList;
import java.util.List;

/**
 * How items show in the home list.
 */
public final class ItemUIUtil {
    private ItemUIUtil() {
    }

    /**
     * The rows of a list: the user's own items, then a header and the items shared with the user,
     * then the footer. A list without items is the empty tip alone.
     */
    public static List<IHomeUIItem> generateShownData(List<HomeItemUIBean> beans) {
        List<IHomeUIItem> result = new ArrayList<>();
        if (beans == null || beans.isEmpty()) {
            result.add(new HomeUIEmptyTip());
            return result;
        }
        List<HomeItemUIBean> shared = new ArrayList<>();
        for (HomeItemUIBean bean : beans) {
            if (bean.isShare()) {
                shared.add(bean);
            } else {
                result.add(bean);
            }
        }
        if (!shared.isEmpty()) {
            result.add(new HomeUIShareTip());
            result.addAll(shared);
        }
        result.add(new HomeUILastTip());
        return result;
    }

    /**
     * The switch shows for items with a switch dp, unless a warning takes its place.
     */
    public static boolean isShowSwitch(HomeItemUIBean bean) {
        return bean.getSwitchStatus() != -1 && bean.getMonitorUIBean() == null;
    }
}
