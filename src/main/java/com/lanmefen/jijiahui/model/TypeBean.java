package com.lanmefen.jijiahui.model;

/**
 * A type name of the sample shop data.
 */
public class TypeBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
