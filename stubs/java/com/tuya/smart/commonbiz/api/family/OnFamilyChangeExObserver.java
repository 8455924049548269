// Stand-in for the smart-home framework's home observer: also no home left, the current home
// renamed or removed.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver {
    void onNotifyNoneFamily();

    void onCurrentFamilyNameChanged(String name);

    /** isActiveDelete: the user removed the home (or left it) here, rather than someone else. */
    void onCurrentFamilyRemoved(long homeId, String homeName, boolean isActiveDelete);
}
