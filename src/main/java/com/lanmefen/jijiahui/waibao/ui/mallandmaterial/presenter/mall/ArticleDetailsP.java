/*
 * Presenter for the article details screen. It makes four network requests through the Api
 * singleton: article details, a page of comments, add to favourites, and post a comment. Each
 * method passes its arguments straight through with an ApiSubscriber. That subscriber sends any
 * failure to the view's single showError method and a success to the ArticleDetailsActivity method
 * named after the request. The presenter keeps no fields, so the calls are independent and the
 * view may issue them in any order.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.ArticleDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BasePage;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleCommentModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleDetailsModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class ArticleDetailsP extends XPresent<ArticleDetailsActivity> {

    /**
     * 文章详情（APP）
     */
    public void getArticleDetails(String articleId, String userId) {
        // The request runs asynchronously. This method returns at once, and the outcome arrives
        // later in one of the two callbacks below.
        Api.getInstance().getArticleDetails(articleId, userId, new ApiSubscriber<BaseResponse<ArticleDetailsModel>>() {
            @Override
            protected void onFail(NetError error) {
                // hasV() checks that a view is still attached, so a response that arrives after
                // the activity has gone is dropped instead of being delivered to a missing view.
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<ArticleDetailsModel> articleDetailsModelBaseResponse) {
                if (hasV()) {
                    getV().getArticleDetails(articleDetailsModelBaseResponse);
                }
            }
        });
    }

    /**
     * 文章评论列表（APP）
     */
    public void getArticleComment(Integer page, Integer pageSize, String articleId) {
        // page and pageSize are forwarded unchanged, so working out which page to ask for next is
        // left to the caller.
        Api.getInstance().getArticleComment(page, pageSize, articleId, new ApiSubscriber<BaseResponse<BasePage<ArticleCommentModel>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<BasePage<ArticleCommentModel>> basePageBaseResponse) {
                if (hasV()) {
                    getV().getArticleComment(basePageBaseResponse);
                }
            }
        });
    }

    /**
     * 文章加入收藏（APP）
     */
    public void postArticleJoinCollecting(String userId, String articleId, Integer collectType) {
        // The subscriber is typed with the raw BaseResponse and no payload type, so the view gets
        // the wrapper and must read the outcome from it.
        Api.getInstance().postArticleJoinCollecting(userId, articleId, collectType, new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (hasV()) {
                    getV().postArticleJoinCollecting(baseResponse);
                }
            }
        });
    }

    /**
     * 发表文章评论（APP）
     */
    public void postArticleComment(String articleId, String replyId, String content, String userId) {
        // articleId, replyId, content and userId are forwarded in that order with no checks. The
        // view receives the raw BaseResponse to judge success.
        Api.getInstance().postArticleComment(articleId, replyId, content, userId, new ApiSubscriber<BaseResponse>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (hasV()) {
                    getV().postArticleComment(baseResponse);
                }
            }
        });
    }
}
