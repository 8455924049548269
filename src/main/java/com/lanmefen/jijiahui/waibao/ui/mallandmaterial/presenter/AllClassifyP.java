/*
 * Presenter for AllClassifyActivity that requests the first-level and second-level category lists
 * through the Api singleton. It forwards each result or NetError to the attached activity. Every
 * callback first checks hasV(), so a response that arrives after the view has detached is dropped.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.AllClassifyActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ClassifyChildModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ClassifyModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

public class AllClassifyP extends XPresent<AllClassifyActivity> {
    //获取一级分类的列表
    public void getMainTypeList() {
        // On failure the NetError goes to showError; on success the whole BaseResponse goes to the
        // view, which does any unwrapping or status checks.
        Api.getInstance().getMainTypeList(new ApiSubscriber<BaseResponse<List<ClassifyModel>>>() {
            @Override
            protected void onFail(NetError error) {
                // Skips the callback when no view is attached, for example if the activity is gone
                // before the response arrives.
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<List<ClassifyModel>> listBaseResponse) {
                if (hasV()) {
                    getV().getMainTypeList(listBaseResponse);
                }
            }
        });
    }
    //获取二级分类的列表
    public void getChildTypeList(Integer mainTypeId) {
        // mainTypeId is passed unchanged to Api; the child list comes back through
        // getChildTypeList on the view.
        Api.getInstance().getChildTypeList(mainTypeId, new ApiSubscriber<BaseResponse<List<ClassifyChildModel>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<List<ClassifyChildModel>> listBaseResponse) {
                if (hasV()) {
                    // Passes the full response; this presenter keeps no copy of either list.
                    getV().getChildTypeList(listBaseResponse);
                }

            }
        });
    }

}
