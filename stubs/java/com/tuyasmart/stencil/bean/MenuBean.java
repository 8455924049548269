// Stand-in for the smart-home SDK's menu row as shown, with its statistics event name.
package com.tuyasmart.stencil.bean;

public class MenuBean extends IMenuBean {
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
