/*
 * Shows one article: its HTML body in a WebView, a paged comment list below it, a comment box and
 * a collect toggle. initData sends two presenter requests, one for the article details and one for
 * the first comment page through autoLoadMore and the load-more listener. The presenter hands
 * results back to the public callbacks getArticleDetails, getArticleComment, postArticleComment
 * and postArticleJoinCollecting. The static mAccessActivity is set by launch and cleared in
 * initData, and it decides fromCollect, which makes the screen close itself once the article is no
 * longer collected. isCollect is flipped before the collect request is sent and flipped back if
 * that request fails.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xstatecontroller.XStateController;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.MyCollectActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.adapter.mall.ArticleCommentListAdapter;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BasePage;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleCommentModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleDetailsModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.mall.ArticleDetailsP;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.LogUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util.MyUtils;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.CustomListView;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view.SmartScrollView;
import com.lanmefen.jijiahui.waibao.ui.view.WaitDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class ArticleDetailsActivity extends XActivity<ArticleDetailsP> implements View.OnClickListener {

    private XStateController contentLayout;
    private WebView mWebView;
    private TextView mTvTitle;
    private TextView mTvComment, mTvCollect, mTvShare;
    private EditText mEditContent;
    private RefreshLayout mRefreshLayout;
    private CustomListView mRecyclerLayout;

    private SimpleListAdapter adapter;
    /**
     * Comment page counter. It starts at 0 and the load-more callback increments it before
     * requesting, so the first request asks for page 1; a failed response decrements it again.
     */
    private int pageIndex;
    private int pageSize = 20;
    /**
     * Set only by a successful details response; until then sending a comment and toggling collect
     * do nothing, since both need the article id from it.
     */
    private ArticleDetailsModel mArticleInfo;
    private String articleId, userId;
    private String erpUrl;
    private SmartScrollView mSmartScrollView;

    private static String ARTICLE_ID = "articleId";

    @Override
    public void initData(Bundle savedInstanceState) {
        MyUtils.setStatusBarColor(context);
        MyUtils.setTitleBar(context, "软装攻略", R.mipmap.back_lock);
        MyUtils.backClick(context);

        erpUrl = UserInfoUtil.getErpUrl();
        articleId = getIntent().getStringExtra(ARTICLE_ID);
        userId = UserInfoUtil.getUserId();
        // A recreated activity reads the saved flag, because the static mAccessActivity is cleared
        // on the next line and can no longer answer the question.
        fromCollect = savedInstanceState != null ? savedInstanceState.getBoolean("fromCollect")
                : mAccessActivity instanceof MyCollectActivity;
        mAccessActivity = null;
        findView();
        initListener();
        initContentLayout();
        initAdapter();
        if (contentLayout != null) {
            contentLayout.showLoading();
        }
        getP().getArticleDetails(articleId, userId);
        // autoLoadMore fires the load-more listener, which moves pageIndex from 0 to 1 and
        // requests the first comment page alongside the details request.
        mRefreshLayout.autoLoadMore();
    }


    private void loadComment() {
        getP().getArticleComment(pageIndex, pageSize, articleId);
    }

    private void findView() {
        contentLayout = (XStateController) findViewById(R.id.contentLayout);
        mSmartScrollView = (SmartScrollView) findViewById(R.id.smartScrollView);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mWebView = (WebView) findViewById(R.id.webview);
        mTvTitle = (TextView) findViewById(R.id.article_title);
        mEditContent = (EditText) findViewById(R.id.article_comment_content);
        mRecyclerLayout = (CustomListView) findViewById(R.id.recyclerLayout);
        mTvComment = (TextView) findViewById(R.id.article_comment);
        mTvCollect = (TextView) findViewById(R.id.article_collect);
        mTvShare = (TextView) findViewById(R.id.article_share);

        // Giving the title focus at start keeps the comment EditText from taking focus and raising
        // the keyboard when the screen opens.
        mTvTitle.setFocusable(true);
        mTvTitle.setFocusableInTouchMode(true);
        mTvTitle.requestFocus();

        mTvShare.setVisibility(View.GONE);
    }

    private void initListener() {
        mTvComment.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mEditContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts. The emptiness check runs on the untrimmed
                // text, while the text actually sent is trimmed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (mEditContent.length() == 0) {
                        MyUtils.showToast(context, "请输入评论内容！");
                        return false;
                    }
                    if (mArticleInfo == null) {
                        return false;
                    }
                    MyUtils.closeInputMethod(mEditContent);
                    getP().postArticleComment(mArticleInfo.getArticle_id(), userId,
                            mEditContent.getText().toString().trim(), erpUrl);
                    return true;
                }
                return false;
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadComment();
            }
        });
    }


    private void initContentLayout() {
        contentLayout.emptyView(View.inflate(context, R.layout.view_no_data_state, null));
        contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
    }

    private void initAdapter() {
        mRecyclerLayout.setAdapter(getAdapter());
    }

    private SimpleListAdapter getAdapter() {
        adapter = new ArticleCommentListAdapter(context);
        return adapter;
    }

    /**
     * Fixes the list height to the sum of all row heights plus 5 pixels, so three 120px rows give
     * 365. The cast requires the list's parent to be a LinearLayout.
     */
    private void resetListHeight() {
        int height = getListViewHeightBasedOnChildrenx(mRecyclerLayout);
        System.out.println("height = " + height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerLayout.getLayoutParams();
        params.height = height + 5;
        mRecyclerLayout.setLayoutParams(params);
    }

    /**
     * Inflates every row, measures it with unspecified size and adds the measured heights. Without
     * an adapter it returns the current layout height unchanged.
     */
    public int getListViewHeightBasedOnChildrenx(ListView listView) {
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return listView.getLayoutParams().height;
        } else {
            for (int size = 0; size < adapter.getCount(); size++) {
                View listViewItem = adapter.getView(size, null, listView);
                listViewItem.measure(0, 0);
                totalHeight += listViewItem.getMeasuredHeight();
            }
            return totalHeight;
        }
    }

    @Override
    public ArticleDetailsP newP() {
        return new ArticleDetailsP();
    }


    public static void launch(Activity activity, String articleId) {
        // Kept statically until initData records whether this screen was opened from
        // MyCollectActivity.
        mAccessActivity = activity;
        Router.newIntent(activity).to(ArticleDetailsActivity.class).requestCode(289)
                .putString(ARTICLE_ID, articleId).anim(R.anim.move_right_in_activity, R
                .anim.move_left_out_activity).launch();
    }

    /**
     * Page 1 replaces the comments and later pages append. A failed response or a missing body
     * rolls pageIndex back, so the next load-more asks for the same page. The count label shows
     * how many comments the adapter holds, and the list height is recomputed after every response.
     */
    public void getArticleComment(BaseResponse<BasePage<ArticleCommentModel>> response) {
        BasePage<ArticleCommentModel> body = response.getData();
        if (response.getCode() == 0 && body != null) {
            List<ArticleCommentModel> data = body.getList();
            if (data != null) {
                if (pageIndex > 1) {
                    adapter.addData(data);
                } else {
                    adapter.setData(data);
                }
            }
        } else {
            pageIndex--;
            MyUtils.showToast(context, response.getMsg());
        }

        setRefreshState();

        if (adapter != null) {
            ((TextView) findViewById(R.id.article_comment_count)).setText("评论区(" + adapter.getDataSource()
                    .size() + ")");
        } else {
            ((TextView) findViewById(R.id.article_comment_count)).setText("评论区(0)");
        }
        resetListHeight();
    }


    /**
     * Ends the load-more animation after a 2000 ms delay, then scrolls the outer scroll view back
     * to the top 3000 ms later, so each comment response returns the view to the start of the
     * article.
     */
    public void setRefreshState() {
        mRefreshLayout.finishLoadMore(2000);
        mSmartScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSmartScrollView.scrollTo(0, 0);
            }
        }, 3000);
    }


    /**
     * On success shows the content and renders the article; on failure or missing data switches to
     * the empty-state view and shows the server message.
     */
    public void getArticleDetails(BaseResponse<ArticleDetailsModel> response) {
        if (response.getCode() == 0 && response.getData() != null) {
            if (contentLayout != null) {
                contentLayout.showContent();
            }
            mArticleInfo = response.getData();
            setData();
        } else {
            if (contentLayout != null) {
                contentLayout.showEmpty();
            }
            MyUtils.showToast(context, response.getMsg());
        }
    }

    /**
     * Enables JavaScript and DOM storage and fits the page to the screen width. API 19 and above
     * use text autosizing.
     */
    private void setData() {
        if (mArticleInfo == null) return;
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new MyWebViewClient(context));
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mWebView.loadDataWithBaseURL(null, getHtmlData(mArticleInfo.getContent()), "text/html", "utf-8", null);
        mTvTitle.setText(MyUtils.getStringData(mArticleInfo.getTitle(), false));

        // getIs_collect must hold an integer string, or parseInt throws NumberFormatException.
        // Because setCollectImg also runs here, an article opened from the collect list that loads
        // as not collected closes the screen at once.
        isCollect = Integer.parseInt(mArticleInfo.getIs_collect());
        setCollectImg();
    }

    /**
     * shouldOverrideUrlLoading logs each link followed in the article and loads it in the same
     * view. Returning true stops the WebView from handling the URL a second time.
     */
    static class MyWebViewClient extends WebViewClient {

        private Activity activity;
        private WaitDialog dialog;

        public MyWebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default handling cancels loads with invalid certificates
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Wraps the article body in a document whose viewport matches the device width and disables
     * zoom. It sets 13px text with 15px page padding and caps images at the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0," +
                " user-scalable=no\"> <style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding" +
                ":0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;}" +
                " img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private static Activity mAccessActivity;
    /**
     * Survives recreation through onSaveInstanceState, since mAccessActivity is read only once, in
     * initData.
     */
    private boolean fromCollect;
    /**
     * 1 means collected and any other value means not collected. setCollectImg reads it and
     * postArticleJoinCollecting reverts it when a request fails.
     */
    int isCollect;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("fromCollect", fromCollect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_collect:              // 收藏
                // The flag is flipped before the request, so the request carries the new state.
                // Nothing happens without loaded details or a user id.
                if (mArticleInfo != null && !TextUtils.isEmpty(userId)) {
                    if (isCollect == 1) {
                        isCollect = 0;
                    } else {
                        isCollect = 1;
                    }

                    getP().postArticleJoinCollecting(mArticleInfo.getArticle_id(), userId, isCollect);
                }
                break;

            case R.id.article_comment:              // 弹出输入法
                MyUtils.openInputMethod(mEditContent);
                break;
        }
    }


    /**
     * Success only redraws the icon, because isCollect already holds the new state. Failure flips
     * it back, and the icon was never changed.
     */
    public void postArticleJoinCollecting(BaseResponse response) {
        if (response.getCode() == 0) {
            setCollectImg();
        } else {
            isCollect = isCollect == 1 ? 0 : 1;
        }
    }


    /**
     * Draws the filled or outline icon as a dp_20 square above the label text. When the article is
     * not collected and the screen came from the collect list, the screen finishes and shows a
     * toast.
     */
    private void setCollectImg() {
        Drawable drawable;
        if (isCollect == 1) {
            drawable = getResources().getDrawable(R.mipmap.ic_iscollect);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_collect);
        }
        int dp_20 = (int) getResources().getDimension(R.dimen.dp_20);
        drawable.setBounds(0, 0, dp_20, dp_20);
        mTvCollect.setCompoundDrawables(null, drawable, null, null);

        if (isCollect != 1 && fromCollect) {
            finish();
            MyUtils.showToast(context, "取消成功");
        }
    }

    /**
     * Clears the input only on success but always shows the server message; the comment list is
     * not reloaded here.
     */
    public void postArticleComment(BaseResponse response) {
        if (response.getCode() == 0) {
            mEditContent.setText("");
        }
        MyUtils.showToast(context, response.getMsg());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_details;
    }
}
