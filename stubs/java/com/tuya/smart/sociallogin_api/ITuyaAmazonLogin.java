// Stand-in for the smart-home SDK's Amazon Alexa linking contract.
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

public interface ITuyaAmazonLogin {
    void checkSkillTips(Activity activity, long homeId);

    void supportAlexaFlip(Activity activity, ITuyaAlexaSupport callback);

    void alexaBind(Activity activity, String code, String state);
}
