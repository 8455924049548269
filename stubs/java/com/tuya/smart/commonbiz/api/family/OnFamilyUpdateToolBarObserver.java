// Stand-in for the smart-home framework's observer of whether the user has a home.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyUpdateToolBarObserver {
    void onToolbarUpdate(boolean hasFamily);
}
