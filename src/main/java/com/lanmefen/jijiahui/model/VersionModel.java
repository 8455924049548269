package com.lanmefen.jijiahui.model;

/**
 * The newest app version the server offers, and where its package lies.
 */
public class VersionModel {
    private int version_code;
    private String version_name;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUrl() {
        return url;
    }
}
