/*
 * Holds one list of MaterialInfoModel, which stays null unless filled from outside.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.util.List;

public class MaterialListModel {
    private List<MaterialInfoModel> list;

    public List<MaterialInfoModel> getList() {
        return list;
    }
}
