// Stand-in for the smart-home framework's push message: its content (c) and action (a).
package com.tuya.smart.api.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    private String c;
    private String a;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
