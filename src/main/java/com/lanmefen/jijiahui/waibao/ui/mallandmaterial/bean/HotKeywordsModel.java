package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

/** A search keyword of one channel (goods or designer). */
public class HotKeywordsModel {
    private String type;
    private String keywords;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
