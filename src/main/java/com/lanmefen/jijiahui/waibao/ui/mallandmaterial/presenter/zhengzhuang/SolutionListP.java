/*
 * Presenter for SolutionListActivity that loads the list of solutions for a token and submits the
 * user's choice of one solution together with contact and room details. Each reply goes to the
 * activity's same-named callback, and failures go to showError.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.SolutionListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionListInfo;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

public class SolutionListP extends XPresent<SolutionListActivity> {

    /**
     * Only the token is sent, with no paging or filter parameters.
     */
    public void getSolutionList(String token) {
        Api.getInstance().getSolutionList(token, new ApiSubscriber<BaseResponse<List<SolutionListInfo>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<List<SolutionListInfo>> response) {
                if (hasV())
                    getV().getSolutionList(response);
            }
        });
    }

    /**
     * Area is a Float here, while the booking and room-area calls send it as a String. All seven
     * values are forwarded in order without checks, and only the BaseResponse wrapper comes back.
     */
    public void postSelectSolution(String token, Integer solutionId, Integer customerRoomId, String name, String phone, Float area, String address) {
        Api.getInstance().postSelectSolution(token, solutionId, customerRoomId, name, phone, area, address, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                if (hasV())
                    getV().postSelectSolution(response);
            }
        });
    }

}
