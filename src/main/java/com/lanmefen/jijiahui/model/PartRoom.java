/*
 * Holds a part type code and name as a two-field mutable bean; both start null and are stored
 * exactly as set.
 */
package com.lanmefen.jijiahui.model;

public class PartRoom {
    private String partTypeCode;
    private String partTypeName;
    public String getPartTypeName() {
        return partTypeName;
    }

    public void setPartTypeName(String partTypeName) {
        this.partTypeName = partTypeName;
    }

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

}
