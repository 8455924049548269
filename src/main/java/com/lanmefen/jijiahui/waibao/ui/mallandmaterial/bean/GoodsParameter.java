/*
 * Holds one goods parameter as a name/value String pair, serializable so it can be passed as a
 * Serializable object.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.io.Serializable;

/**
 * 商品参数
 */
public class GoodsParameter implements Serializable {
    private String spanName;
    private String spanValue;
    /**
     * Serialization checks this id on read; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;


    public String getSpanName() {
        return spanName;
    }

    public void setSpanName(String spanName) {
        this.spanName = spanName;
    }

    public String getSpanValue() {
        return spanValue;
    }

    public void setSpanValue(String spanValue) {
        this.spanValue = spanValue;
    }

}
