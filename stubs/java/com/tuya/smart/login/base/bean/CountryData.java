// Stand-in for the smart-home SDK's country of the user's phone number.
package com.tuya.smart.login.base.bean;

import java.io.Serializable;

public class CountryData implements Serializable {
    private String countryName;
    private String countryCode;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
