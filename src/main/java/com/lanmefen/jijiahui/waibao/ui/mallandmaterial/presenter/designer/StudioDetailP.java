/*
 * Presenter for the studio detail screen: it loads one studio and posts a collect action,
 * reporting back to the attached StudioDetailActivity. Each call goes through the Api instance.
 * Errors from both go to showError, and the responses go to getStudioDetail or postApiCollect on
 * the view. Callbacks are dropped when the view is no longer attached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.StudioDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.StudioDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class StudioDetailP extends XPresent<StudioDetailActivity> {

    /**
     * 获取工作室详情
     */
    public void getStudioDetail(String token, String studioId) {
        // The full BaseResponse is passed on, so the view is responsible for unwrapping the
        // StudioDetailModel.
        Api.getInstance().getStudioDetail(token, studioId, new ApiSubscriber<BaseResponse<StudioDetailModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<StudioDetailModel> data) {
                if (hasV()) {
                    getV().getStudioDetail(data);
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
                // A collect failure shares showError with the studio load, so the view cannot tell
                // the two apart from the error alone.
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

}
