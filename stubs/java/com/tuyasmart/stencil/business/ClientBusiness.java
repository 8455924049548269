// Stand-in for the smart-home SDK's client business requests: signing a file upload to the cloud
// storage.
package com.tuyasmart.stencil.business;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class ClientBusiness extends Business {
    public void getStorageUploadSign(String objectKey, String contentType, String method, String bizType,
                                     ResultListener<StorageSign> listener) {
        ApiParams params = new ApiParams("storage.upload.sign", "1.0");
        params.setSessionRequire(true);
        params.putPostData("objectKey", objectKey);
        params.putPostData("contentType", contentType);
        params.putPostData("method", method);
        params.putPostData("bizType", bizType);
        asyncRequest(params, StorageSign.class, listener);
    }
}
