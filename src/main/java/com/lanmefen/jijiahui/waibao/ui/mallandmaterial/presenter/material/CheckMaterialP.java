/*
 * Presenter for CheckMaterialActivity, with two asynchronous requests. One fetches the user's
 * materials filtered by goods id, page, type and channel. The other submits a material
 * contribution with contract, name, room, channel and remark fields. Each forwards its arguments
 * to the Api singleton in order. Failures go to showError and results to the view method named
 * after the request, with delivery skipped once the view has detached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.CheckMaterialActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MyMaterialModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class CheckMaterialP extends XPresent<CheckMaterialActivity> {

    /**
     * 我的素材（APP）
     */
    public void getMyMaterial(String userId, String goodsId, Integer currentPage, String type, String channelId) {
        // currentPage is forwarded unchanged, so the caller owns the page counter and any reset
        // when the filters change.
        Api.getInstance().getMyMaterial(userId, goodsId, currentPage, type, channelId, new ApiSubscriber<BaseResponse<MyMaterialModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<MyMaterialModel> myMaterialModelBaseResponse) {
                if (hasV()) {
                    getV().getMyMaterial(myMaterialModelBaseResponse);
                }
            }
        });
    }

    /**
     * 素材投稿（APP）
     */
    public void postSubmitMaterial(String userId, String contractId, String name, String roomId, Integer imgUrlList, String channelId, String remark) {
        // The reply's payload is a String wrapped in BaseResponse, passed as is to the view's
        // postSubmitMaterial.
        Api.getInstance().postSubmitMaterial(userId, contractId, name, roomId, imgUrlList, channelId, remark, new ApiSubscriber<BaseResponse<String>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                if (hasV()) {
                    getV().postSubmitMaterial(stringBaseResponse);
                }
            }
        });
    }
}
