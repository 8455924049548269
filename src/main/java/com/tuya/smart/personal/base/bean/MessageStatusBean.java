/*
 * Keeps one SDK MessageBean unchanged alongside its row state, with a getter and setter per field
 * and no checks. Flags therefore start false, type at 0, and data, day and month at null until
 * set. Day and month are stored strings, not read from data, so they show whatever was last set.
 * This is the element type of the lists MessageRepository delivers through Result.
 */
package com.tuya.smart.personal.base.bean;

import com.tuya.smart.sdk.bean.message.MessageBean;

/**
 * A message of the list with its state there: checked, in edit mode, its row type and its day and
 * month.
 */
public class MessageStatusBean {
    private boolean checked;
    private boolean edit;
    private int type;
    private MessageBean data;
    private String day;
    private String month;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageBean getData() {
        return data;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
