/*
 * Presenter for the designer listing screen. It loads paged lists of studios, designers or one
 * designer's cases, plus three option lists used as filters, and passes every result to the
 * attached DesignerListActivity. Each method calls the Api instance with an anonymous
 * ApiSubscriber, and errors from all six go to showError. The three list requests all deliver an
 * untyped BaseResponse<Object> to the same showData callback, whereas the three filter requests
 * each have their own typed callback. Nothing is stored here, so the caller must track the paging
 * position and the current filters.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerScreeningModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

public class DesignerListP extends XPresent<DesignerListActivity> {

    /**
     * 获取工作室列表
     */
    public void getStudioList(String token, String areaId, Integer index, Integer count) {
        // index and count are boxed Integers with no defaults, so a null from the caller reaches
        // Api unchanged.
        Api.getInstance().getStudioList(token, areaId, index, count, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<Object> data) {
                if (hasV()) {
                    // showData receives the same kind of response from getStudioList,
                    // getDesignerList and getWorkList, and nothing marks which request produced
                    // it. The view therefore has to know which list it last asked for.
                    getV().showData(data);
                }
            }
        });
    }

    /**
     * 加载设计师列表
     */
    public void getDesignerList(String token, String styleid, String houserType, String experience, String orderType, Integer index, Integer count) {
        Api.getInstance().getDesignerList(token, styleid, houserType, experience, orderType, index, count, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<Object> data) {
                if (hasV()) {
                    getV().showData(data);
                }
            }
        });
    }

    /**
     * 获取设计师相应的案例列表
     */
    public void getWorkList(String token, String designerId, Integer index, Integer count, String styleid, String houserType, String experience, String orderType) {
        // Unlike getDesignerList, this method puts index and count before the four filter strings,
        // both in its own signature and in the Api call, so arguments must be passed in this
        // order.
        Api.getInstance().getWorkList(token, designerId, index, count, styleid, houserType, experience, orderType, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<Object> data) {
                if (hasV()) {
                    getV().showData(data);
                }
            }
        });
    }

    /**
     * 经验筛选项
     */
    public void getExperience() {
        // The filter-option requests take no token or other arguments. Each returns a typed list
        // from DesignerScreeningModel and delivers it to its own view callback.
        Api.getInstance().getExperience(new ApiSubscriber<BaseResponse<List<DesignerScreeningModel.ExperienceBean>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<List<DesignerScreeningModel.ExperienceBean>> data) {
                if (hasV()) {
                    getV().showExperience(data);
                }
            }
        });
    }

    /**
     * 家装类型筛选项
     */
    public void getRoomType() {
        Api.getInstance().getRoomType(new ApiSubscriber<BaseResponse<List<DesignerScreeningModel.RoomTypeBean>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<List<DesignerScreeningModel.RoomTypeBean>> data) {
                if (hasV()) {
                    getV().showRoomType(data);
                }
            }
        });
    }

    /**
     * 设计师风格筛选项
     */
    public void getDesignerStyle() {
        Api.getInstance().getDesignerStyle(new ApiSubscriber<BaseResponse<List<DesignerScreeningModel.DesignerStyleBean>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<List<DesignerScreeningModel.DesignerStyleBean>> data) {
                if (hasV()) {
                    getV().showDesignerStyle(data);
                }
            }
        });
    }
}
