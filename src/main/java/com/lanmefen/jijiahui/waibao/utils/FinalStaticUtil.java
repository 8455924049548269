package com.lanmefen.jijiahui.waibao.utils;

/**
 * 常量
 */
public class FinalStaticUtil {
    /**
     * 微信开放平台的 AppID（支付、分享、注册共用）
     */
    public static final String WX_APPID_PRODUCT = "wx0000000000000000";
}
