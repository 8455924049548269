/*
 * A page linking an account, with role settings: a chosen country and the link result.
 */
package com.tuya.smart.family.view;

public interface ILinkAccountView extends IRightSettingView {

    void setCountry(String countryName, String countryCode, boolean isDefault);

    void linkAccountFail(String error, String errorCode);

    void linkAccountSuc(String account);
}
