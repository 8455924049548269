// Stand-in for the smart-home SDK's cloud request base: asyncRequest asks the in-memory cloud by
// the API name and hands the answer, converted to the asked class, to the listener on the main
// thread. A request that needs a session while nobody is signed in opens the login module.
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.login.AbsCustomLoginModuleService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;

public class Business {
    private volatile boolean mCancelled;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String apiName);

        void onSuccess(BusinessResponse response, T result, String apiName);
    }

    private interface Converter<T> {
        T convert(String json);
    }

    protected <T> void asyncRequest(ApiParams params, final Class<T> clazz, ResultListener<T> listener) {
        request(params, new Converter<T>() {
            @Override
            public T convert(String json) {
                return JSON.parseObject(json, clazz);
            }
        }, listener);
    }

    protected <T> void asyncArrayList(ApiParams params, final Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        request(params, new Converter<ArrayList<T>>() {
            @Override
            public ArrayList<T> convert(String json) {
                return new ArrayList<>(JSON.parseArray(json, clazz));
            }
        }, listener);
    }

    private <T> void request(final ApiParams params, final Converter<T> converter, final ResultListener<T> listener) {
        final TuyaCloud cloud = TuyaCloud.getInstance();
        final String apiName = params.getApiName();
        BusinessResponse response;
        T result = null;
        if (params.isSessionRequire() && !TuyaHomeSdk.getUserInstance().isLogin()) {
            response = new BusinessResponse(false, apiName, null, "USER_SESSION_INVALID", "登录已失效");
            final AbsCustomLoginModuleService login = MicroContext.findServiceByInterface(AbsCustomLoginModuleService.class.getName());
            if (login != null) {
                cloud.post(new Runnable() {
                    @Override
                    public void run() {
                        login.goLogin(MicroContext.getApplication(), null);
                    }
                });
            }
        } else {
            try {
                String json = JSON.toJSONString(cloud.request(apiName, params.getPostData()));
                result = converter.convert(json);
                response = new BusinessResponse(true, apiName, json, null, null);
            } catch (TuyaCloud.CloudException e) {
                response = new BusinessResponse(false, apiName, null, e.code, e.getMessage());
            }
        }
        final BusinessResponse finalResponse = response;
        final T finalResult = result;
        cloud.post(new Runnable() {
            @Override
            public void run() {
                if (mCancelled || listener == null) {
                    return;
                }
                if (finalResponse.isSuccess()) {
                    listener.onSuccess(finalResponse, finalResult, apiName);
                } else {
                    listener.onFailure(finalResponse, null, apiName);
                }
            }
        });
    }

    public void cancelAll() {
        mCancelled = true;
    }

    public void onDestroy() {
        cancelAll();
    }
}
