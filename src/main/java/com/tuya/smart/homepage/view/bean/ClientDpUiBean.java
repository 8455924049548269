package com.tuya.smart.homepage.view.bean;

/**
 * One data point of a device or group as shown on its card.
 */
public class ClientDpUiBean {
    /**
     * The dp id.
     */
    private String mId;
    /**
     * UI id of the HomeItemUIBean this dp belongs to.
     */
    private String mParentId;
    private String mName;
    private String mValue;
    private String mIconFontContent;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getParentId() {
        return mParentId;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getIconFontContent() {
        return mIconFontContent;
    }

    public void setIconFontContent(String iconFontContent) {
        mIconFontContent = iconFontContent;
    }
}
