package com.tuya.smart.scenewidget.bean;

/**
 * A tap on a widget item: the scene to run.
 */
public class ShortcutCommandBean {
    private final String id;

    public ShortcutCommandBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
