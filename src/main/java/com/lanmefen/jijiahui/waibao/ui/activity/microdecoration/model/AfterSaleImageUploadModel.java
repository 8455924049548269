/*
 * Pairs an uploaded after-sale image's path with its url, and toString prints both quoted for
 * logging.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * 上传图片 路径
 */
public class AfterSaleImageUploadModel {
    public String path;
    public String url;

    @Override
    public String toString() {
        return "AfterSaleImageUploadModel{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
