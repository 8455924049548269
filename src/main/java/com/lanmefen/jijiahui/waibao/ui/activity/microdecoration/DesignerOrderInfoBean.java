/*
 * Plain holder for one order row: imgUrl has only a getter, while targetName, address and status
 * can also be set.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

/**
 * 设计师订单：对象名称、地址、图片和状态（0 处理中，其他为已拒绝）
 */
public class DesignerOrderInfoBean {
    private String imgUrl;
    private String targetName;
    private String address;
    /**
     * Defaults to 0 until set, which counts as processing under the rule above.
     */
    private int status;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
