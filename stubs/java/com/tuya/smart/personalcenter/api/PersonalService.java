// Stand-in for the smart-home framework's personal-center service: the Echo help page, opened in
// the browser route.
package com.tuya.smart.personalcenter.api;

import android.net.Uri;

import com.tuya.smart.api.service.MicroService;

public class PersonalService extends MicroService {
    private static final String ECHO_HELP_PAGE = "https://www.vendor.example/echo";

    public String getEchoUrl(String title) {
        return "tuyasmart://browser?Uri=" + Uri.encode(ECHO_HELP_PAGE) + "&title=" + Uri.encode(title);
    }
}
