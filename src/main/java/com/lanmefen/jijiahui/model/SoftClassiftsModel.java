/*
 * A read-only holder for one package, filled by parsing. price stays text, so it must be parsed
 * before any arithmetic, unlike the BigDecimal amounts in other models.
 */
package com.lanmefen.jijiahui.model;

/**
 * One soft-furnishing package of a style.
 */
public class SoftClassiftsModel {
    private String code;
    private String name;
    private String price;
    private String templateCode;
    private String pic;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getPic() {
        return pic;
    }
}
