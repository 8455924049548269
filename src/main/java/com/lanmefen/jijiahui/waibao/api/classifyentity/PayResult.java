/*
 * Keeps only resultStatus from the raw result map; with a null map or a missing key the status
 * stays null.
 */
package com.lanmefen.jijiahui.waibao.api.classifyentity;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为 "9000" 表示支付成功
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
