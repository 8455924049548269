/*
 * Presenter for MySchemeFragment that loads the customer's solution list and cancels a chosen
 * solution. Each request goes through the Api, replies go to the fragment's same-named callback,
 * and errors go to showError.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionListInfo;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang.MySchemeFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

public class MySchemeP extends XPresent<MySchemeFragment> {

    /**
     * The reply is a list of SolutionListInfo, the same item type that SolutionListP loads.
     */
    public void getCustomerSolution(String userId, String token) {
        Api.getInstance().getCustomerSolution(userId, token, new ApiSubscriber<BaseResponse<List<SolutionListInfo>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<List<SolutionListInfo>> response) {
                if (hasV())
                    getV().getCustomerSolution(response);
            }
        });
    }

    /**
     * Cancelling needs solutionId and customerNewsolutionId as well as userId. All three are
     * forwarded unchanged, nulls included, and the fragment receives only the response wrapper.
     */
    public void postCancelSolution(Integer solutionId, String userId, Integer customerNewsolutionId) {
        Api.getInstance().postCancelSolution(solutionId, userId, customerNewsolutionId, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                if (hasV())
                    getV().postCancelSolution(response);
            }
        });
    }
}
