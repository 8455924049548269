/*
 * Finds the homes whose status marks them as waiting for the user, and creates a new home. Both
 * steps are asynchronous and report through the handler with codes 1000 to 1002. Homes are
 * converted with FamilyManageModel.toFamilyBean, so the beans have no rooms.
 */
package com.tuya.smart.family.model.impl;

import android.app.Activity;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.INoFamilyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The homes the user is invited to (1000), and a new home (1001, failure 1002).
 */
public class NoFamilyModel extends BaseModel implements INoFamilyModel {

    public static final int WHAT_WAITING_FAMILY = 1000;
    public static final int WHAT_CREATE_SUC = 1001;
    public static final int WHAT_CREATE_FAIL = 1002;

    public NoFamilyModel(Activity activity, SafeHandler handler) {
        super(activity, handler);
    }

    @Override
    public void getWaitingFamily() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                List<FamilyBean> waiting = new ArrayList<>();
                for (HomeBean home : homes) {
                    // Only homes whose status equals 1 are kept; for three homes with statuses 1,
                    // 2 and 1, the list holds two.
                    if (home.getHomeStatus() == 1) {
                        waiting.add(FamilyManageModel.toFamilyBean(home));
                    }
                }
                resultSuccess(WHAT_WAITING_FAMILY, waiting);
            }

            @Override
            public void onError(String code, String error) {
                // As in FamilyManageModel, a failed query is sent as an empty list under the
                // success code.
                resultSuccess(WHAT_WAITING_FAMILY, new ArrayList<FamilyBean>());
            }
        });
    }

    @Override
    public void createFamily(String familyName, double lat, double lon, String address, List<String> rooms) {
        // The SDK call takes longitude before latitude, the reverse of this method's parameters,
        // so the two are swapped here on purpose.
        TuyaHomeSdk.getHomeManagerInstance().createHome(familyName, lon, lat, address, rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                resultSuccess(WHAT_CREATE_SUC, FamilyManageModel.toFamilyBean(bean));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_CREATE_FAIL, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
