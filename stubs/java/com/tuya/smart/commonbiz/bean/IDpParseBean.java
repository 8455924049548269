// Stand-in for the smart-home framework's parsed data point: one dp of a device with its value.
package com.tuya.smart.commonbiz.bean;

public interface IDpParseBean {
    String getDpId();

    String getName();

    /** The schema type: bool, enum, value or string. */
    String getType();

    Object getCurDpValue();

    /** The dps JSON that sets this dp to value. */
    String getDps(Object value);
}
