// Stand-in for the smart-home framework's "panel opened" listener.
package com.tuya.smart.panelcaller.api;

public interface OnPanelOpenListener {
    void onOpenPanel(String devId, long groupId);
}
