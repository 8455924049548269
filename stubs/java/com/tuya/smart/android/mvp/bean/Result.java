// Stand-in for the smart-home SDK's model result, carried in a Message's obj.
package com.tuya.smart.android.mvp.bean;

public class Result<T> {
    public T obj;
    public String error;
    public String errorCode;

    public Result(T obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public T getObj() {
        return obj;
    }

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
