package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.util.List;

/** One page of a paged list. */
public class BasePage<T> {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
