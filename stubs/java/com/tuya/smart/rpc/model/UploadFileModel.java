// Stand-in for the smart-home SDK's file upload model: signs the upload, PUTs the file to the cloud
// storage and reports 1004 with a FileUploadData (1001: signing failed, 1003: upload failed).
package com.tuya.smart.rpc.model;

import android.content.Context;
import android.os.Handler;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuyasmart.stencil.business.ClientBusiness;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFileModel extends BaseModel {
    public static final int WHAT_SIGN_FAILURE = 1001;
    public static final int WHAT_UPLOAD_FAILURE = 1003;
    public static final int WHAT_UPLOAD_SUCCESS = 1004;

    private final ClientBusiness mBusiness = new ClientBusiness();
    private Call mCall;

    /** Where an uploaded file lives: endUri + cloudKey. */
    public static class FileUploadData {
        public String endUri;
        public String cloudKey;
    }

    public UploadFileModel(Context context, Handler handler) {
        super(context, handler);
    }

    public void upload(final String fileName, final File file, String contentType, final String bizType,
                       final Map<String, String> extraHeaders) {
        mBusiness.getStorageUploadSign(fileName, contentType, "PUT", bizType, new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse response, StorageSign sign, String apiName) {
                resultError(WHAT_SIGN_FAILURE, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, final StorageSign sign, String apiName) {
                String type = sign.getHeaders().get("Content-Type");
                Request.Builder request = new Request.Builder().url(sign.getUrl())
                        .put(RequestBody.create(MediaType.parse(type), file));
                for (Map.Entry<String, String> header : sign.getHeaders().entrySet()) {
                    request.addHeader(header.getKey(), header.getValue());
                }
                if (extraHeaders != null) {
                    for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                        request.addHeader(header.getKey(), header.getValue());
                    }
                }
                mCall = TuyaSmartNetWork.getOkHttpClient().newCall(request.build());
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        resultError(WHAT_UPLOAD_FAILURE, "UPLOAD_FAILED", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response result) {
                        result.close();
                        if (!result.isSuccessful()) {
                            resultError(WHAT_UPLOAD_FAILURE, String.valueOf(result.code()), result.message());
                            return;
                        }
                        FileUploadData data = new FileUploadData();
                        data.cloudKey = fileName;
                        data.endUri = sign.getUrl().substring(0, sign.getUrl().length() - fileName.length());
                        resultSuccess(WHAT_UPLOAD_SUCCESS, data);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
