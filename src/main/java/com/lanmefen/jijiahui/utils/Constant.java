/*
 * Holds shared constants: a key name for a badge count, the default country calling code, and web
 * addresses for the chat service, a product chat link, and the agreement and privacy pages.
 */
package com.lanmefen.jijiahui.utils;

public class Constant {
    //用于统计角标数量
    public final static String BADGECOUNT = "badgeCount";
    public static final String customer_service = "https://chat.company.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID";
    /**
     * Not final, so any code can change it at runtime.
     */
    public static String COUNTRYCODE = "86";//国家地区号码
    public static final String customer_service_product = "https://chat.company.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID&agent_id=YOUR_AGENT_ID&product_send=true&product_促销价=1688&product_title=整装（一室一厅）&product_image=http://img.company.example/Public/package/头像.png";

    public static final String agreement = "http://www.company.example/app/html_jijiaAgreement.html";
    public static final String privacy = "http://www.company.example/app/jijia_PrivacyPolicy.html";
}
