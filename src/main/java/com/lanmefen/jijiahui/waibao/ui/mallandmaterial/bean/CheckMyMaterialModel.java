package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

/**
 * 查找是否为自己的主材或是软装查询是否为自己的
 */
public class CheckMyMaterialModel {
}
