package com.tuya.smart.push.pushmanager.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message parsed from its "tuya://c?a=..&ct=..&cc=.." form (see Util.parseMessage): the
 * controller (c) and action (a) of the framework bean, plus title, content, time and parameters.
 */
public class PushBean extends com.tuya.smart.api.bean.PushBean {
    private String ct;
    private String cc;
    private String ts;
    private String type;
    private String msgId;
    private String devId;
    private String link;
    private Map<String, Object> p = new HashMap<>();
    private boolean specialChannel;

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Map<String, Object> getP() {
        return p;
    }

    public void setP(JSONObject p) {
        this.p = p;
    }

    /**
     * Whether the message came through a channel of its own, whose intent is started directly.
     */
    public boolean isSpecialChannel() {
        return specialChannel;
    }
}
