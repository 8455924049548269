/*
 * Holds one sample item, built only through setters; price is a BigDecimal so it stays exact,
 * while sale and type are free text.
 */
package com.lanmefen.jijiahui.model;

import java.math.BigDecimal;

/**
 * One item of the sample shop data.
 */
public class FoodBean {
    private int id;
    private String name;
    private BigDecimal price;
    private String sale;
    private String type;
    private int icon;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
