/*
 * Uploads an image file in two steps: a signed storage upload is first requested through
 * ClientBusiness, then the file itself is sent with an okhttp PUT to the signed URL using the
 * headers that came with the sign. A failure at either step is reported through resultError with
 * what code 10000. The ClientBusiness instance is created on the first upload and released in
 * onDestroy.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuyasmart.stencil.business.ClientBusiness;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FamilyMemberAvatarModel extends BaseModel {

    /**
     * Null until clientBusiness() is first called, and then reused for every later upload.
     */
    private ClientBusiness mBusiness;
    public static final int WHAT_USER_UPDATE_SUCCESS = 20001;

    public FamilyMemberAvatarModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Creates the business object lazily, so a model that never uploads never allocates one.
     */
    private ClientBusiness clientBusiness(){
        if(mBusiness==null){
            mBusiness = new ClientBusiness();
        }
        return mBusiness;
    }



    public void upload(String objectKey, final File file) {
        // The sign is requested for objectKey as an "image" PUT in "avatar"; only on success does
        // the file upload start, so the URL and headers always come from a fresh sign.
        clientBusiness().getStorageUploadSign(objectKey, "image", "PUT", "avatar", new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                // Sign failures carry the server's error code and message.
                resultError(10000, businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                imageUpload(storageSign, file, objectKey);
            }
        });
    }

    private void imageUpload(StorageSign storageSign, File file, String objectKey) {
        // The sign's Content-Type sets the body's media type and is also sent as an explicit
        // header; Authorization and Date are copied unchanged from the sign.
        MediaType FILE = MediaType.parse(storageSign.getHeaders().get("Content-Type"));
       Request request = new Request.Builder().url(storageSign.getUrl()).put(RequestBody.create(FILE, file))
                .addHeader("Content-Type", storageSign.getHeaders().get("Content-Type")).
                        addHeader("Authorization", storageSign.getHeaders().get("Authorization"))
                .addHeader("Date", storageSign.getHeaders().get("Date")).
                        build();
       // The call is enqueued, so both callbacks run on an okhttp thread rather than the caller's.
       TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
           @Override
           public void onFailure(Call call, IOException e) {
               // A network error has no server code, so the exception message fills both the code
               // and the message.
               resultError(10000, e.getMessage(), e.getMessage());
           }

           @Override
           public void onResponse(Call call, Response response) throws IOException {
               // Closing the response releases the connection.
               response.close();
           }

       });

    }

    /**
     * Only a business object that was actually created is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mBusiness != null){
            mBusiness.onDestroy();
        }
    }

}
