/*
 * Holds one article with id, title and content. Here is_collect is a String, while the designer
 * and studio models keep it as an int.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall;

public class ArticleDetailsModel {
    private String article_id;
    private String title;
    private String content;
    private String is_collect;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIs_collect() {
        return is_collect;
    }
}
