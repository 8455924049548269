package com.tuya.smart.personal.base.bean.result;

/**
 * The state of a request whose answer comes through a Result: loading, done, or failed with the
 * cloud's code and message.
 */
public class NetworkState {
    public enum Status {
        RUNNING, SUCCESS, FAILED
    }

    public static final NetworkState LOADING = new NetworkState(Status.RUNNING, null, null);
    public static final NetworkState SUCCESS = new NetworkState(Status.SUCCESS, null, null);

    private final Status status;
    private final String errorCode;
    private final String errorMsg;

    private NetworkState(Status status, String errorCode, String errorMsg) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static NetworkState falied(String errorCode, String errorMsg) {
        return new NetworkState(Status.FAILED, errorCode, errorMsg);
    }

    public Status getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
