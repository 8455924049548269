package com.tuya.smart.personal.base.config;

/**
 * The pages of the about menu's privacy and service-agreement rows (the app's own ones).
 */
public class MenuConfig {
    private static final String PRIVATE_HTML = "http://www.vendor.example/app/privacy_policy.html";
    private static final String SERVICE_AGREEMENT = "http://www.vendor.example/app/user_agreement.html";

    public static String getPrivateHtml() {
        return PRIVATE_HTML;
    }

    public static String getServiceAgreement() {
        return SERVICE_AGREEMENT;
    }
}
