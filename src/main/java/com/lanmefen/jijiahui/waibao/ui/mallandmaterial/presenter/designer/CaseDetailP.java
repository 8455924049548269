/*
 * Presenter for the case detail screen. Each public method forwards its arguments to the object
 * returned by Api.getInstance(), together with an anonymous ApiSubscriber that hands the outcome
 * back to the attached CaseDetailActivity. Failures from all three calls go to the same showError
 * method, while each success goes to a callback specific to its request. No state is kept between
 * calls, so they can be issued independently and in any order.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.CaseDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class CaseDetailP extends XPresent<CaseDetailActivity> {

    /**
     * 获取家装案例详情
     */
    public void getCaseDetail(String token, String caseId) {
        // The whole BaseResponse wrapper is passed to the view's getDesignerDetail method, not
        // just the CaseDetailModel inside it, so the view does the unwrapping.
        Api.getInstance().getCaseDetail(token, caseId, new ApiSubscriber<BaseResponse<CaseDetailModel>>() {
            @Override
            protected void onFail(NetError error) {
                // hasV() skips the callback when no view is attached, such as when the activity
                // has gone away while the request was still pending.
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<CaseDetailModel> data) {
                if (hasV()) {
                    getV().getDesignerDetail(data);
                }
            }
        });
    }

    /**
     * 收藏
     */
    public void postApiCollect(String token, String userId, String targetId, Integer type) {
        Api.getInstance().postApiCollect(token, userId, targetId, type, new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse data) {
                if (hasV()) {
                    getV().postApiCollect(data);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void postLikeCase(String token, String userId, String caseId, Integer state) {
        // state is forwarded unchanged, so the caller decides which value to send.
        Api.getInstance().postLikeCase(token, userId, caseId, state, new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse data) {
                if (hasV()) {
                    getV().postLikeCase(data);
                }
            }
        });
    }

}
