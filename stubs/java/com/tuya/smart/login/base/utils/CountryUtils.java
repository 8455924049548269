// Stand-in for the smart-home SDK's country helper: the country of the signed-in user's phone
// number (China when unknown).
package com.tuya.smart.login.base.utils;

import android.content.Context;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.CountryData;

public class CountryUtils {
    public static CountryData getCountryData(Context context) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String code = user == null || user.getPhoneCode() == null ? "86" : user.getPhoneCode();
        CountryData data = new CountryData();
        data.setCountryCode(code);
        data.setCountryName(code);
        for (CountryBean country : com.tuyasmart.stencil.utils.CountryUtils.getCountriesData(context)) {
            if (country.getCode().equals(code)) {
                data.setCountryName(country.getChinese());
            }
        }
        return data;
    }
}
