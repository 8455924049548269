// Stand-in for the smart-home framework's parsed choice data point: its values and their names.
package com.tuya.smart.commonbiz.bean;

import java.util.List;

public interface IEnumDpParseBean extends IDpParseBean {
    List<Object> getRangList();

    List<String> getDisplayNameList();
}
