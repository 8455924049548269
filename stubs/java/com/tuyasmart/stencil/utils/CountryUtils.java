// Stand-in for the smart-home SDK's country helper: the countries (from the cloud data file) and
// whether the user's phone number is outside China.
package com.tuyasmart.stencil.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.List;

public class CountryUtils {
    public static boolean isForeign() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user != null && user.getPhoneCode() != null && !"86".equals(user.getPhoneCode());
    }

    public static List<CountryBean> getCountriesData(Context context) {
        return JSON.parseArray(TuyaCloud.getInstance().getSeed().getString("countries"), CountryBean.class);
    }
}
