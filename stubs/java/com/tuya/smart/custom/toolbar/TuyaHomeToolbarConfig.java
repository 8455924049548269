// Stand-in for the smart-home UI kit's home toolbar settings: the app's menu and its click callback.
package com.tuya.smart.custom.toolbar;

public class TuyaHomeToolbarConfig {
    private int mMenuLayoutId;
    private TuyaHomeToolbar.OnMenuClickCallback mOnMenuClickCallback;
    private boolean mShowFamilyOnly;

    public int getMenuLayoutId() {
        return mMenuLayoutId;
    }

    public TuyaHomeToolbar.OnMenuClickCallback getOnMenuClickCallback() {
        return mOnMenuClickCallback;
    }

    /** True when the toolbar shows only the family name (with its family-manage menu). */
    public boolean showFamilyManageOnly() {
        return mShowFamilyOnly;
    }

    public static class Builder {
        private final TuyaHomeToolbarConfig mConfig = new TuyaHomeToolbarConfig();

        public Builder menuLayoutId(int menuLayoutId) {
            mConfig.mMenuLayoutId = menuLayoutId;
            return this;
        }

        public Builder onMenuClickCallback(TuyaHomeToolbar.OnMenuClickCallback callback) {
            mConfig.mOnMenuClickCallback = callback;
            return this;
        }

        public Builder showFamilyOnly() {
            mConfig.mShowFamilyOnly = true;
            return this;
        }

        public TuyaHomeToolbarConfig build() {
            return mConfig;
        }
    }
}
