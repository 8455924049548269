// Stand-in for the smart-home framework's home observer: also the list of the user's homes.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {
    /** isRemoveFamily: the last home was just removed (rather than none found when loading). */
    void onNotifyNoneFamily(boolean isRemoveFamily);

    void onNotifyAvailableFamiliesChanged(List<HomeBean> homes, HomeBean currentHome);
}
