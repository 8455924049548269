// Stand-in for the smart-home SDK's home business requests: the signed-in user's profile.
package com.tuyasmart.stencil.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuyasmart.stencil.bean.UserExBean;

public class StencilHomeBusiness extends Business {
    public void userInfoUpdate(ResultListener<UserExBean> listener) {
        ApiParams params = new ApiParams("user.info.get", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, UserExBean.class, listener);
    }
}
