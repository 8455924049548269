/*
 * Presenter for SolutionDetailActivity that fetches a solution's details in two shapes from the
 * same token and solutionId: a single SolutionDetailModel, or a list of PackageDetailModel. Each
 * reply goes to the activity callback of the same name, and each failure goes to showError.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.SolutionDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

public class SolutionDetailP extends XPresent<SolutionDetailActivity> {

    public void getSolutionDetail(String token, Integer solutionId) {
        Api.getInstance().getSolutionDetail(token, solutionId, new ApiSubscriber<BaseResponse<SolutionDetailModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<SolutionDetailModel> response) {
                if (hasV())
                    getV().getSolutionDetail(response);
            }
        });
    }

    /**
     * This takes the same inputs as getSolutionDetail but calls a different endpoint and returns a
     * different type. The two requests are independent, so if both are made, their replies may
     * reach the activity in either order.
     */
    public void getNewSolutionDetail(String token, Integer solutionId) {
        Api.getInstance().getNewSolutionDetail(token, solutionId, new ApiSubscriber<BaseResponse<List<PackageDetailModel>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<List<PackageDetailModel>> response) {
                if (hasV())
                    getV().getNewSolutionDetail(response);
            }
        });
    }
}
