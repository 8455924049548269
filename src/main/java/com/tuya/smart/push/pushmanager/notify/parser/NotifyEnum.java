/*
 * Maps controller strings to handler classes. to() scans the constants in order and returns the
 * first whose controller equals the input exactly. It returns null for a null or unknown input,
 * and the dispatcher then skips handling.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

public enum NotifyEnum {
    BROWSER(NotifyEnum.BROWSER_TYPE, BrowserNotify.class),
    MESSAGE(NotifyEnum.MESSAGE_TYPE, MessageNotify.class),
    SYSTEM(NotifyEnum.SYSTEM_TYPE, SystemNotify.class),
    ACTION(NotifyEnum.ACTION_TYPE, ActionNotify.class);

    private Class<?> clazz;
    private String controller;
    public static final String BROWSER_TYPE = "browser";
    public static final String MESSAGE_TYPE = "message";
    public static final String SYSTEM_TYPE = "system";
    public static final String ACTION_TYPE = "action";

    NotifyEnum(String controller, Class<?> clazz) {
        this.controller = controller;
        this.clazz = clazz;
    }

    public static NotifyEnum to(String type) {
        if (type != null) {
            for (NotifyEnum ne : NotifyEnum.values()) {
                if (ne.controller.equals(type)) {
                    return ne;
                }
            }
        }
        return null;
    }

    public Class<?> getClazz() {
        return this.clazz;
    }

    public String getController() {
        return controller;
    }
}
