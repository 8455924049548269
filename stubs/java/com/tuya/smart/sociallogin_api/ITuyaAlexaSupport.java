// Stand-in for the smart-home SDK's Alexa support answer.
package com.tuya.smart.sociallogin_api;

public interface ITuyaAlexaSupport {
    void support(boolean supported);
}
