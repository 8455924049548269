/*
 * Presenter for OrderDetailActivity that serves two kinds of reservation: customer reservations,
 * read by user, room and solution ids, and designer reservations, read by user and solution id.
 * For each kind it can load the detail and cancel the reservation. Every request runs
 * asynchronously and reports failures through showError. Both cancel methods deliver their reply
 * to the activity's postCancelReservation callback, so that one callback must handle either kind.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.OrderDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class OrderDetailP extends XPresent<OrderDetailActivity> {

    /**
     * The reply carries a ZzOrderDetailModel and lands in the activity's getReserveDetail.
     */
    public void getReserveDetail(String userId, String roomId, Integer customizedSolutionId) {
        Api.getInstance().getReserveDetail(userId, roomId, customizedSolutionId, new ApiSubscriber<BaseResponse<ZzOrderDetailModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<ZzOrderDetailModel> response) {
                if (hasV())
                    getV().getReserveDetail(response);
            }
        });
    }

    public void postCancelReservation(String userId, Integer customizedSolutionId) {
        Api.getInstance().postCancelReservation(userId, customizedSolutionId, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                if (hasV())
                    getV().postCancelReservation(response);
            }
        });
    }

    /**
     * The parameter types are swapped compared with getReserveDetail: userId is an Integer and
     * customizedSolutionId a String, matching this Api method's signature. The reply is a
     * DesignerOrderDetailModel.
     */
    public void getDesignerReserveDetail(Integer userId, String customizedSolutionId) {
        Api.getInstance().getDesignerReserveDetail(userId, customizedSolutionId, new ApiSubscriber<BaseResponse<DesignerOrderDetailModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<DesignerOrderDetailModel> response) {
                if (hasV())
                    getV().getDesignerReserveDetail(response);
            }
        });
    }

    /**
     * Only the solution id is sent, with no user id. A successful reply goes to
     * postCancelReservation, the same callback used by the customer cancel above.
     */
    public void postCancelDesignerReservation(Integer customizedSolutionId) {
        Api.getInstance().postCancelDesignerReservation(customizedSolutionId, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                if (hasV())
                    getV().postCancelReservation(response);
            }
        });
    }
}
