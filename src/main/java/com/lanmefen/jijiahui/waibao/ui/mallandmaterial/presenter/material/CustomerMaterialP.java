/*
 * Presenter for CustomerMaterialActivity, with two lookups for a customer. One queries the house
 * for a user and house id. The other is a room search with extra filters for major, start range,
 * harbour, area and coordinates. Both run asynchronously through the Api singleton. Results reach
 * the view method of the same name as a CustomerModel or a CustomerDetailModel, and errors go to
 * showError, only while the view is attached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.CustomerMaterialActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

/**
 * 素材客户
 */
public class CustomerMaterialP extends XPresent<CustomerMaterialActivity> {

    /**
     * 素材中客户查房源（APP）
     */
    public void getQueryCustomer(String userId, String houseId) {
        // The reply carries a CustomerModel for the given user and house id.
        Api.getInstance().getQueryCustomer(userId, houseId, new ApiSubscriber<BaseResponse<CustomerModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<CustomerModel> customerModelBaseResponse) {
                if (hasV()) {
                    getV().getQueryCustomer(customerModelBaseResponse);
                }
            }
        });
    }

    /**
     * 素材中客户找房（APP）
     */
    public void getFindRoom(String userId, String houseId, Integer major, String startRange, Integer harbourId, String area, Float lng, Integer lat) {
        // All eight filters are forwarded in order, and the presenter does not check any of them
        // for null.
        Api.getInstance().getFindRoom(userId, houseId, major, startRange, harbourId, area, lng, lat, new ApiSubscriber<BaseResponse<CustomerDetailModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<CustomerDetailModel> customerDetailModelBaseResponse) {
                if (hasV()) {
                    // The result is delivered only if the activity is still attached when the
                    // search completes.
                    getV().getFindRoom(customerDetailModelBaseResponse);
                }
            }
        });
    }
}
