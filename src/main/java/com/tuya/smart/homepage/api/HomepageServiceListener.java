package com.tuya.smart.homepage.api;

/**
 * What the home page service reports to the home page.
 */
public interface HomepageServiceListener {
    void onFamilyDevsChanged();

    void onNetChangedUpdateCache();

    void onRoomRelationChanged();

    void onCreateFamilySuccess();
}
