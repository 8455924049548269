/*
 * Mutable pair of src and title strings with getters and setters; both start as null.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

public class GoodsDesc {
    private String src;
    private String title;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
