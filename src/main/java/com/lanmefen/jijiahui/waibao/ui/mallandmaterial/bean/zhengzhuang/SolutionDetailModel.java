/*
 * Holds a solution detail that carries a single image path.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang;

public class SolutionDetailModel {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
