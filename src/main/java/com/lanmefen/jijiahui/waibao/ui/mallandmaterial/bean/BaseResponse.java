package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * The app API's reply envelope {code, msg, data}. Code 0 is success; the screens read every other
 * code themselves, so none of them is turned into a network error.
 */
public class BaseResponse<T> implements IModel {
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

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
