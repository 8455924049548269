// Stand-in for the camera SDK's third-party control entry (a voice assistant page).
package com.tuya.smart.camera.uiview.bean;

/**
 * Stand-in for the camera SDK's third-party control entry (a voice assistant page), shown for
 * devices whose attribute has the bit attributeSign.
 */
public class ThirdControlBean {
    private int attributeSign;
    private String title;
    private String url;

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
