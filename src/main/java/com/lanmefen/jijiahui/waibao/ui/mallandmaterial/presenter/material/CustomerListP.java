/*
 * Presenter for CustomerListFragment that loads a user's house order list, either in full or
 * filtered by a house name search, both paged by currentPage. Both requests go through the Api
 * singleton and share one success path. Each delivers a CustomerListInfoModel to the fragment's
 * getCustomerList, so the fragment renders both the same way; errors go to showError.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerListInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.material.CustomerListFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class CustomerListP extends XPresent<CustomerListFragment> {

    /**
     * 查询客户中心房源订单列表（APP）
     */
    public void getCustomerList(String userId, String contractId, Integer currentPage) {
        // userId, contractId and currentPage are forwarded without checks, and the caller advances
        // currentPage to load further pages.
        Api.getInstance().getCustomerList(userId, contractId, currentPage, new ApiSubscriber<BaseResponse<CustomerListInfoModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<CustomerListInfoModel> customerListInfoModelBaseResponse) {
                if (hasV()) {
                    getV().getCustomerList(customerListInfoModelBaseResponse);
                }
            }
        });
    }

    /**
     * 房源搜索（APP）
     */
    public void getSearchCustomer(String userId, String contractId, String houseName, Integer currentPage) {
        // Differs from getCustomerList only by the houseName filter, which is passed before
        // currentPage.
        Api.getInstance().getSearchCustomer(userId, contractId, houseName, currentPage, new ApiSubscriber<BaseResponse<CustomerListInfoModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<CustomerListInfoModel> customerListInfoModelBaseResponse) {
                if (hasV()) {
                    // Uses the same view callback as the unfiltered list, so the call alone does
                    // not tell the fragment whether a search or the full list produced the data.
                    // Any distinction has to be kept by the caller.
                    getV().getCustomerList(customerListInfoModelBaseResponse);
                }
            }
        });
    }
}
