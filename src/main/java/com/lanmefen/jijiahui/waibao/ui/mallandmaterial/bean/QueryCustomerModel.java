package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

/**
 * 查找房间面积
 */
public class QueryCustomerModel {
    // 房间
    private String roomDesc;
    // 面积
    private String floorArea;
}
