/*
 * Presenter for the designer home fragment. getDesignerHome asks the Api instance for the home
 * data without a token. It hands either the NetError to showError or the full
 * BaseResponse<DesignerHomeModel> to the fragment's getDesignerHome, and it skips both when no
 * fragment is attached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerHomeModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.designer.DesignerFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

/**
 * Bound to DesignerFragment rather than to an activity, so getV() returns the fragment.
 */
public class DesignerP extends XPresent<DesignerFragment> {

    /**
     * 获取设计师首页
     */
    public void getDesignerHome() {
        Api.getInstance().getDesignerHome(new ApiSubscriber<BaseResponse<DesignerHomeModel>>() {

            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<DesignerHomeModel> data) {
                if (hasV()) {
                    getV().getDesignerHome(data);
                }
            }
        });
    }
}
