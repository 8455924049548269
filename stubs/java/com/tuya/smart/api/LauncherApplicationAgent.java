// Stand-in for the smart-home framework's view of the app that launched it.
package com.tuya.smart.api;

public class LauncherApplicationAgent {
    public String getPackageName() {
        return MicroContext.getApplication().getPackageName();
    }
}
