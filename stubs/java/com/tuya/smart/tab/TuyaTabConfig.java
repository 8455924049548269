// Stand-in for the smart-home app shell's tab configuration.
package com.tuya.smart.tab;

public class TuyaTabConfig {
    private static final TuyaTabConfig INSTANCE = new TuyaTabConfig();

    public static TuyaTabConfig getInstance() {
        return INSTANCE;
    }

    /** Asset file that lists the app-shell tabs. */
    public String getTabConfigFile() {
        return "tuya_tab_config.json";
    }
}
