/*
 * Presenter for the material list screen that sends two queries, a material listing and a goods
 * search, through the shared Api instance and hands each reply or NetError back to
 * MaterialListActivity. Each call is asynchronous: the method returns at once and the result
 * arrives later through an ApiSubscriber whose callbacks first check hasV().
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.material;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.MaterialListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.GoodsListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class MaterialListP extends XPresent<MaterialListActivity> {

    /**
     * Every argument is forwarded unchanged, nulls included, in the order the Api method takes
     * them. No paging state is kept here, so the caller must track which page it asked for.
     */
    public void getListMaterial(String keyword, String type, String sort, Integer page, Integer pageSize, Integer categoryId, Integer status, String token) {
        Api.getInstance().getListMaterial(keyword, type, sort, page, pageSize, categoryId, status, token, new ApiSubscriber<BaseResponse<MaterialListModel>>() {
            @Override
            protected void onFail(NetError error) {
                // hasV() is false once the view has been detached, so a reply that arrives after
                // the screen closes is dropped instead of reaching a dead view.
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<MaterialListModel> response) {
                if (hasV())
                    getV().getListMaterial(response);
            }
        });
    }

    /**
     * Unlike getListMaterial, no token is sent. The reply carries a GoodsListModel and goes to the
     * view's getSearchGoods callback.
     */
    public void getSearchGoods(String keyword, Integer page, Integer pageSize, Integer categoryId, Integer brandId, String sort, String order, Integer type) {
        Api.getInstance().getSearchGoods(keyword, page, pageSize, categoryId, brandId, sort, order, type, new ApiSubscriber<BaseResponse<GoodsListModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<GoodsListModel> response) {
                if (hasV())
                    getV().getSearchGoods(response);
            }
        });
    }
}
