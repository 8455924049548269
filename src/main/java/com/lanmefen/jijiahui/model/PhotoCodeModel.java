package com.lanmefen.jijiahui.model;

/**
 * The picture captcha: where to load its image.
 */
public class PhotoCodeModel {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
