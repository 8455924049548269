/*
 * Presenter for the designer detail screen: it fetches one designer by id and posts a collect
 * action, relaying each outcome to the attached DesignerDetailActivity. Both methods follow one
 * pattern. Each calls the Api instance, routes any NetError to showError and routes the response
 * to a method-specific view callback, and does nothing if the view is gone.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class DesignerDetailP extends XPresent<DesignerDetailActivity> {

    /**
     * 获取设计师详情
     */
    public void getDesignerDetail(String token, String id) {
        // token and id are passed to Api without any checks, so validation of them does not happen
        // in this presenter.
        Api.getInstance().getDesignerDetail(token, id, new ApiSubscriber<BaseResponse<DesignerDetailModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<DesignerDetailModel> data) {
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
        // type is forwarded as given, so the caller decides what kind of target targetId refers
        // to.
        Api.getInstance().postApiCollect(token, userId, targetId, type, new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                // A collect failure shares showError with the detail load, so the view cannot tell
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
