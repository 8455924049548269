package com.tuya.smart.personal.base.bean;

/**
 * The family (home) a message's scene or device belongs to.
 */
public class GroupBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
