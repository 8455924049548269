/*
 * Presenter for the goods list screen. getSearchGoods forwards search, sort, price and paging
 * filters to the Api singleton. It hands the GoodsListModel response to
 * GoodsListActivity.showData, or the error to showError.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.GoodsListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class GoodsListP extends XPresent<GoodsListActivity> {

    /**
     * 搜索商品（APP）
     */
    public void getSearchGoods(String keyword, Integer sort, Integer page, Integer pageSize, Integer sortField, String priceLow, String priceHigh, Integer isFree) {
        // Arguments reach the Api call in the order received. priceLow and priceHigh stay strings,
        // so the presenter does no parsing or range check on the price bounds.
        Api.getInstance().getSearchGoods(keyword, sort, page, pageSize, sortField, priceLow, priceHigh, isFree, new ApiSubscriber<BaseResponse<GoodsListModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<GoodsListModel> goodsListModelBaseResponse) {
                if (hasV()) {
                    // The view is fed through showData rather than a method named after the
                    // request, and only while hasV() reports it attached.
                    getV().showData(goodsListModelBaseResponse);
                }
            }
        });
    }
}
