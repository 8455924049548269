// Stand-in for the smart-home framework's country list service.
package com.tuya.smart.api.loginapi;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroService;
import com.tuyasmart.stencil.utils.CountryUtils;

import java.util.List;

public class LoginCountryService extends MicroService {
    public List<CountryBean> getCountryBeans() {
        return CountryUtils.getCountriesData(MicroContext.getApplication());
    }
}
