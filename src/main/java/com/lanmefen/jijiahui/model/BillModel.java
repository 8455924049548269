/*
 * A read-only holder for one bill, filled field by field when a reply is parsed, since it has no
 * setters. Serializable lets a whole bill be written through Java serialization.
 */
package com.lanmefen.jijiahui.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One bill to pay: status 0 to pay, 1 paid, 2 cancelled.
 */
public class BillModel implements Serializable {
    private int id;
    private String incomeName;
    /**
     * BigDecimal keeps the amount exact, without the binary rounding a double would add.
     */
    private BigDecimal planPrice;
    private int status;
    private String remark;
    /**
     * Both dates stay as the text the reply sent and are not parsed here.
     */
    private String createDate;
    private String payDate;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public BigDecimal getPlanPrice() {
        return planPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
