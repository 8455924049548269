// Stand-in for the smart-home SDK's social-login registry: the Amazon linking module, when the app
// holds it (com.tuya.social.amazon.AmazonManager).
package com.tuya.smart.socialloginmanager;

import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;

public class SocialLoginManager {
    private static final String AMAZON_MANAGER = "com.tuya.social.amazon.AmazonManager";

    public static ITuyaAmazonLogin getAmazonLoginInstance() {
        try {
            return (ITuyaAmazonLogin) Class.forName(AMAZON_MANAGER).getMethod("getAmazonManagerInstance").invoke(null);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
