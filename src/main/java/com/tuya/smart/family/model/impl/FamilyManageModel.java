/*
 * Lists the user's homes as FamilyBean objects and saves the order in which the user has arranged
 * them. toFamilyBean is also used by NoFamilyModel and RoomManageModel to convert a single home.
 * Results go to the handler as messages: code 1 carries the list, and codes 2 and 3 report the
 * saved order.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IFamilyManageModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes (1, with a FamilyBean list) and their order (saved 2, failure 3).
 */
public class FamilyManageModel extends BaseModel implements IFamilyManageModel {

    public static final int WHAT_FAMILY_LIST = 1;
    public static final int WHAT_SAVE_SUC = 2;
    public static final int WHAT_SAVE_FAIL = 3;

    public FamilyManageModel(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * A home as a FamilyBean, without its rooms.
     */
    public static FamilyBean toFamilyBean(HomeBean home) {
        // Copies only the home's id, name, position, geo name and status; the caller adds rooms if
        // it needs them (see RoomManageModel.getDefaultFamilyBean).
        FamilyBean familyBean = new FamilyBean();
        familyBean.setHomeId(home.getHomeId());
        familyBean.setFamilyName(home.getName());
        familyBean.setLat(home.getLat());
        familyBean.setLon(home.getLon());
        // The home's geo name is stored as the family's address.
        familyBean.setAddress(home.getGeoName());
        familyBean.setFamilyStatus(home.getHomeStatus());
        return familyBean;
    }

    @Override
    public void getFamilyBean() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                List<FamilyBean> list = new ArrayList<>();
                for (HomeBean home : homeBeans) {
                    list.add(toFamilyBean(home));
                }
                resultSuccess(WHAT_FAMILY_LIST, list);
            }

            @Override
            public void onError(String errorCode, String error) {
                // A failed query is reported as an empty list under the success code, so the
                // receiver cannot tell an error from a user with no homes.
                resultSuccess(WHAT_FAMILY_LIST, new ArrayList<FamilyBean>());
            }
        });
    }

    @Override
    public void saveFamily(List<FamilyBean> list) {
        // The ids keep the order of the given list, and that order is what sortHome saves. An
        // empty list sends an empty order.
        List<Long> homeIds = new ArrayList<>();
        for (FamilyBean familyBean : list) {
            homeIds.add(familyBean.getHomeId());
        }
        TuyaHomeSdk.getHomeManagerInstance().sortHome(homeIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_SAVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SAVE_SUC, null);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
