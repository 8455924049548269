/*
 * Holds one scene's display data as plain get and set properties with no checks. Because it is
 * Serializable, it can travel in an Intent or a Bundle. SmartSceneBean extends it with the scene's
 * editable content.
 */
package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * One scene as the scene list shows it: name, id or code, its icon, and a subtitle that warns of
 * missing or offline devices.
 */
public class SceneMenuBean implements Serializable {
    private String id;
    private String name;
    /**
     * id and code are stored side by side, and neither is required by this class.
     */
    private String code;
    private String coverIcon;
    private int locationMode;
    private int sceneResId;
    /**
     * The subtitle text and describeColor are stored independently; nothing here ties the colour
     * to the text.
     */
    private String subTitle;
    private int describeColor;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public int getSceneResId() {
        return sceneResId;
    }

    public void setSceneResId(int sceneResId) {
        this.sceneResId = sceneResId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getDescribeColor() {
        return describeColor;
    }

    public void setDescribeColor(int describeColor) {
        this.describeColor = describeColor;
    }
}
