// Stand-in for the camera SDK's value-added service request: the addresses of the camera service
// pages, from the camera cloud stand-in.
package com.tuya.smart.camera.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.base.bean.CloudUrlBean;

import java.util.ArrayList;

public class HBusiness extends Business {
    public HBusiness() {
        IPCCloud.getInstance();
    }

    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        asyncArrayList(new ApiParams("ipc.cloud.url.list", "1.0"), CloudUrlBean.class, listener);
    }
}
