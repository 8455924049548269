/*
 * Wraps a list of MallListModel items, even though it shares its name with the designer package's
 * list.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall;

import java.util.List;

public class DesignerListModel {
    private List<MallListModel> list;

    public List<MallListModel> getList() {
        return list;
    }
}
