/*
 * Presenter for the article list screen. getArticleList forwards page, pageSize and a search
 * keyword to the Api singleton. It passes the paged response, a BasePage of CollectListModel
 * items, to ArticleListActivity, or sends the error to showError.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.ArticleListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BasePage;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class ArticleListP extends XPresent<ArticleListActivity> {

    /**
     * 文章列表（APP）
     */
    public void getArticleList(Integer page, Integer pageSize, String keyword) {
        // The presenter does not check or trim the keyword or the paging values before sending
        // them.
        Api.getInstance().getArticleList(page, pageSize, keyword, new ApiSubscriber<BaseResponse<BasePage<CollectListModel>>>() {
            @Override
            protected void onFail(NetError error) {
                // Guarded by hasV(), so a reply arriving after the activity has detached is
                // ignored.
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<BasePage<CollectListModel>> collectListModelBaseResponse) {
                if (hasV()) {
                    getV().getArticleList(collectListModelBaseResponse);
                }
            }
        });
    }
}
