package com.lanmefen.jijiahui.net.php_api;

/**
 * The app API's reply envelope: code 0 or msg "ok" means success, data holds the payload.
 */
public class HttpBaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
