/*
 * Presenter for MyCollectActivity that fetches one page of the user's collected items. It forwards
 * the page or NetError to the activity only while a view is attached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.MyCollectActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BasePage;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class MyCollectP extends XPresent<MyCollectActivity> {
    /**
     * All four arguments go unchanged to Api.getMyCollectList, so the caller picks the collect
     * type, keyword and which page to load.
     */
    public void getMyCollectList(String collectType,String keyword, Integer page, Integer pageSize) {
        Api.getInstance().getMyCollectList(collectType,keyword,page,pageSize,new ApiSubscriber<BaseResponse<BasePage<CollectListModel>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<BasePage<CollectListModel>> collectListModelList) {
                if (hasV()) {
                    // Hands the whole BaseResponse with its BasePage to the view, which reads the
                    // page contents from it.
                    getV().showData(collectListModelList);
                }
            }
        });
    }
}
