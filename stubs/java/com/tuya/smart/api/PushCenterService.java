// Stand-in for the smart-home framework's push center: a push's action (a) is a route url, which
// it opens (the push's content is the c field).
package com.tuya.smart.api;

import android.text.TextUtils;

import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroService;

public class PushCenterService extends MicroService {
    public void onPostData(PushBean pushBean) {
        if (pushBean != null && !TextUtils.isEmpty(pushBean.getA())) {
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), pushBean.getA())
                    .putString("content", pushBean.getC()));
        }
    }
}
