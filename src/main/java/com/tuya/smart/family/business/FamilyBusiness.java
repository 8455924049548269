package com.tuya.smart.family.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * The family module's cloud requests.
 */
public class FamilyBusiness extends Business {

    /**
     * Whether members may be given custom rights (the result is "true" or "false").
     */
    public void getFamilyEditConfig(ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("family.edit.config.get", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }
}
