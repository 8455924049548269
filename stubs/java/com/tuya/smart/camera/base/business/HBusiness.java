// Stand-in for the camera SDK's value-added service request (camera page addresses).
package com.tuya.smart.camera.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.base.bean.CloudUrlBean;

import java.util.ArrayList;

/**
 * The addresses of the camera service pages, from the camera cloud stand-in.
 */
public class HBusiness extends Business {
    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        asyncArrayList(new ApiParams("ipc.cloud.url.list", "1.0"), CloudUrlBean.class, listener);
    }
}
