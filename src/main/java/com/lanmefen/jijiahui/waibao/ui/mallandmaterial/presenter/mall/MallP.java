/*
 * Presenter for the mall home fragment. getMallHome requests the home content from the Api
 * singleton with no parameters and delivers it to MallFragment, sending errors to showError.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.mall.MallFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

public class MallP extends XPresent<MallFragment> {

    /**
     * 素材商城首页
     */
    public void getMallHome() {
        // The payload is typed only as List<Object>, so the fragment must work out each element's
        // type itself.
        Api.getInstance().getMallHome(new ApiSubscriber<BaseResponse<List<Object>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<List<Object>> listBaseResponse) {
                if (hasV()) {
                    // The response is delivered only while the fragment is still attached;
                    // otherwise it is dropped.
                    getV().showData(listBaseResponse);
                }
            }
        });
    }
}
