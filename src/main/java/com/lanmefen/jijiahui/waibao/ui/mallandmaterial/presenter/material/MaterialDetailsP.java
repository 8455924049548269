/*
 * Presenter for MaterialDetailActivity that drives four asynchronous requests through the Api
 * singleton. They load material details by task, load the alternative detail variant with channel,
 * business and portal ids, submit a placement configuration, and add the material to favourites.
 * Every request sends failures to the view's showError and successes to the view method named
 * after the request, only while the view is attached. The two detail loads return different
 * models, MaterialInfoModel and MaterialScanInfoModel, so the view handles them in separate
 * callbacks.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.MaterialDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialScanInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

/**
 * 素材详情
 */
public class MaterialDetailsP extends XPresent<MaterialDetailActivity> {

    /**
     * 素材详情（物料）
     */
    public void getDetailMaterial(String userId, String houseId, String taskId, String materialId, Integer type) {
        // The Integer type is forwarded as is; the presenter never branches on it.
        Api.getInstance().getDetailMaterial(userId, houseId, taskId, materialId, type, new ApiSubscriber<BaseResponse<MaterialInfoModel>>() {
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
     * 素材详情（自主）
     */
    public void getDetailMaterialScan(String userId, String houseId, String channelId, String materialType, String businessId, Integer type, String materialId, String portalId) {
        // Eight ids and flags are forwarded in order. The reply uses MaterialScanInfoModel, unlike
        // getDetailMaterial above.
        Api.getInstance().getDetailMaterialScan(userId, houseId, channelId, materialType, businessId, type, materialId, portalId, new ApiSubscriber<BaseResponse<MaterialScanInfoModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<MaterialScanInfoModel> materialScanInfoModelBaseResponse) {
                if (hasV()) {
                    getV().getDetailMaterialScan(materialScanInfoModelBaseResponse);
                }
            }
        });
    }

    /**
     * 素材投放、配置
     */
    public void postJoinConfiguration(String userId, Integer materialId, String houseId, Integer channelId, Integer materialName, String materialUrl, String startTime, Integer endTime, Boolean isConfirm, Integer goodsId, Integer type, Integer price, String confirmPrice) {
        // Thirteen arguments are forwarded by position. Swapping two of the same type, for example
        // channelId and materialName (both Integer), would compile but send the wrong values, so
        // keep this order in step with the Api method.
        Api.getInstance().postJoinConfiguration(userId, materialId, houseId, channelId, materialName, materialUrl, startTime, endTime, isConfirm, goodsId, type, price, confirmPrice, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<Object> objectBaseResponse) {
                if (hasV()) {
                    // The payload is an untyped Object, so the view only gets the wrapper to check
                    // the result.
                    getV().postJoinConfiguration(objectBaseResponse);
                }
            }
        });
    }

    /**
     * 加入收藏（APP）
     */
    public void postJoinCollecting(String channelId, String materialId, Integer collectType) {
        // Follows the same collect pattern as elsewhere but reports to MaterialDetailActivity,
        // passing the raw BaseResponse on unchanged.
        Api.getInstance().postJoinCollecting(channelId, materialId, collectType, new ApiSubscriber<BaseResponse>() {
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
