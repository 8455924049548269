/*
 * Presenter for ZzOrderFragment that requests the reservation list for a user and customized
 * solution through the Api. It passes the list response to the fragment's getReserveList, or any
 * NetError to showError, in both cases only while hasV() reports the fragment attached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang.ZzOrderFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

public class ZzOrderP extends XPresent<ZzOrderFragment> {

    /**
     * Here customizedSolutionId is a String, as in the designer detail call, not the Integer used
     * by the customer detail and cancel calls.
     */
    public void getReserveList(String userId, String customizedSolutionId) {
        Api.getInstance().getReserveList(userId, customizedSolutionId, new ApiSubscriber<BaseResponse<List<ZzOrderListModel>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<List<ZzOrderListModel>> response) {
                if (hasV())
                    getV().getReserveList(response);
            }
        });
    }
}
