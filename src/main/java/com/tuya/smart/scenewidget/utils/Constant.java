package com.tuya.smart.scenewidget.utils;

public class Constant {
    /**
     * Broadcast to the widget provider: redraw (WIDGET_UI_UPDATE_KEY tells what changed).
     */
    public static final String WIDGET_ACTION_UI_UPDATE = "com.tuya.smart.scenewidget.action.UI_UPDATE";
    public static final String WIDGET_UI_UPDATE_KEY = "widget_ui_update_key";
    public static final String WIDGET_UI_UPDATE_ICON = "widget_ui_update_icon";
    /**
     * Broadcast to the widget provider: run the scene WIDGET_SCENE_ID.
     */
    public static final String WIDGET_ACTION_EXECUTE = "com.tuya.smart.scenewidget.action.EXECUTE";
    public static final String WIDGET_SCENE_ID = "widget_scene_id";
}
