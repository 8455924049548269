// Stand-in for the smart-home framework's push center: it hands each push to the framework modules
// that listen for its kind (c); none of them is in this app, so it only logs the push.
package com.tuya.smart.api;

import android.util.Log;

import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.MicroService;

public class PushCenterService extends MicroService {
    public void onPostData(PushBean pushBean) {
        Log.d("PushCenterService", "push " + pushBean.getC() + " " + pushBean.getA());
    }
}
