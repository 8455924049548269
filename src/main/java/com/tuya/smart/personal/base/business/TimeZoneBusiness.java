/*
 * Fetches the cloud's list of time zones, parsed into TimezoneeBean items and handed to the
 * listener asynchronously.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;

/**
 * The time zones the cloud offers.
 */
public class TimeZoneBusiness extends Business {
    private static final String API_TIMEZONE_LIST = "timezone.list";

    public void requestTimeZone(ResultListener<ArrayList<TimezoneeBean>> listener) {
        // setSessionRequire is not called here, unlike the other Business calls in this package,
        // so the request keeps ApiParams' default.
        ApiParams params = new ApiParams(API_TIMEZONE_LIST, "1.0");
        asyncArrayList(params, TimezoneeBean.class, listener);
    }
}
