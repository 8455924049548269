/*
 * Holds one manual scene as the widget shows it. SceneControlWidgetProvider.updateGridView hands a
 * list of these to SceneDataManager, and the grid factory in SceneWidgetService builds one cell
 * from each item.
 */
package com.tuya.smart.scenewidget.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;

import java.util.List;

/**
 * One scene in the widget's grid.
 */
public class WidgetItemBean {
    /**
     * Put into each cell's fill-in intent as WIDGET_SCENE_ID, so a tap on the cell runs this
     * scene.
     */
    private String id;
    private String name;
    /**
     * Used for the cell icon only when coverIcon is empty; the picture is cut to a square from its
     * centre.
     */
    private String iconUrl;
    /**
     * When not empty, takes precedence over iconUrl, is scaled without cropping and gets
     * SceneDataManager's colour filter.
     */
    private String coverIcon;
    /**
     * Hex colour without the leading '#'. The cell adds the '#' before parsing, and a missing or
     * unparsable value gives the fixed fallback background.
     */
    private String displayColor;
    private boolean switchOn;
    private boolean online;
    private List<SceneTask> actions;
    /**
     * Starts as NORMAL. Any other value makes the cell show a run-status text in place of the
     * name.
     */
    public SceneWidgetPresenter.ExecuteStatus status = SceneWidgetPresenter.ExecuteStatus.NORMAL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }
}
