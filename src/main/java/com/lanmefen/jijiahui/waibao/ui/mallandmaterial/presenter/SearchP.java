/*
 * Presenter for SearchActivity that fetches the hot-search keyword list. It hands the response or
 * NetError to the activity while a view is attached.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.SearchActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.HotKeywordsModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

/**
 * 搜索
 */

public class SearchP extends XPresent<SearchActivity> {

    //获取热搜关键词
    public void getHotKeywords(String hotKeywords) {
        // The hotKeywords argument goes unchanged to Api.getHotKeywords; this presenter does not
        // read it.
        Api.getInstance().getHotKeywords(hotKeywords, new ApiSubscriber<BaseResponse<List<HotKeywordsModel>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    // An error is shown through the view only when one is attached; otherwise it
                    // is dropped.
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<List<HotKeywordsModel>> hotKeywordsListBaseResponse) {
                if (hasV()) {
                    // Passes the full BaseResponse, so any check on its status is left to the
                    // activity.
                    getV().showHotKeywords(hotKeywordsListBaseResponse);
                }
            }

        });
    }
}
