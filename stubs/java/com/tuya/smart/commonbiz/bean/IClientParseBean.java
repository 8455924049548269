// Stand-in for the smart-home framework's parsed device (or group): its switch and its data points.
package com.tuya.smart.commonbiz.bean;

import java.util.List;

public interface IClientParseBean {
    /** The devId, or the group id as text. */
    String getId();

    /** 1 when the switch dp is on, 0 when off, -1 when there is no switch dp. */
    int getSwitchStatus();

    /** The dps JSON that turns the switch on or off; null without a switch dp. */
    String getSwitchDps(boolean open);

    /** The dps, in schema order; read-only ones have no values to choose. */
    List<IDpParseBean> getDpParseBeans();
}
