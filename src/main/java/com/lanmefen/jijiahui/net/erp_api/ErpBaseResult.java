package com.lanmefen.jijiahui.net.erp_api;

/**
 * The ERP API's reply envelope: status tells success, info carries the message, data the payload.
 */
public class ErpBaseResult<T> {
    private boolean status;
    private Object info;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public Object getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
