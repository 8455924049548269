/*
 * Holds one article comment: author name, text and add time, all as Strings, with no date parsing
 * here.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall;

public class ArticleCommentModel {
    private String customer_name;
    private String content;
    private String add_time;

    public String getCustomer_name() {
        return customer_name;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
