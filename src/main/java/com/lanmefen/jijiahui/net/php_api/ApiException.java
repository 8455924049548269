/*
 * Unchecked exception carrying a server-reported error message, so it can be thrown without a
 * throws clause.
 */
package com.lanmefen.jijiahui.net.php_api;

public class ApiException extends RuntimeException {
    //用于与服务器交互时错误code判断
    public static final int USER_NOT_EXIST = 100;
    public static final int WRONG_PASSWORD = 101;
    public static volatile long oldTime;
    public String msg;


    public ApiException(String msg) {
        super(msg);
    }
}
