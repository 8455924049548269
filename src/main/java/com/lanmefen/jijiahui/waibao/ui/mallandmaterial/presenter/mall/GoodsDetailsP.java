/*
 * Presenter for the goods details screen, with two independent asynchronous requests. One loads a
 * single material's details by goods, user and order id; the other adds that goods to favourites
 * with a collect type. Both delegate to the Api singleton and report back to GoodsDetailsActivity.
 * Failures go to showError and successes to the view method named after the request, each only
 * while the view is still attached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class GoodsDetailsP extends XPresent<GoodsDetailsActivity> {

    /**
     * 素材详情（APP）
     */
    public void getDetailMaterial(String goodsId, String userId, String orderId) {
        // orderId is sent together with goodsId and userId, and the result arrives as a
        // MaterialInfoModel wrapped in BaseResponse.
        Api.getInstance().getDetailMaterial(goodsId, userId, orderId, new ApiSubscriber<BaseResponse<MaterialInfoModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<MaterialInfoModel> materialInfoModelBaseResponse) {
                if (hasV()) {
                    getV().getDetailMaterial(materialInfoModelBaseResponse);
                }
            }
        });
    }

    /**
     * 加入收藏（APP）
     */
    public void postJoinCollecting(String goodsId, String userId, Integer collectType) {
        // collectType is forwarded as an Integer without checks, and the untyped BaseResponse
        // reply lets the view inspect the outcome itself.
        Api.getInstance().postJoinCollecting(goodsId, userId, collectType, new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (hasV()) {
                    getV().postJoinCollecting(baseResponse);
                }
            }
        });
    }
}
