// Stand-in for XRecyclerView's XRecyclerContentLayout: pull-to-refresh list with loading, empty and error views.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XRecyclerContentLayout extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final XRecyclerView recyclerView;
    private final TextView loadMoreView;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new XRecyclerView(context);
        recyclerView.setContentLayout(this);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshData();
            }
        });
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreView = new TextView(context);
        loadMoreView.setText("加载中...");
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setPadding(0, 24, 0, 24);
        loadMoreView.setVisibility(GONE);
        addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void loadingView(View view) {
        loadingView = setStateView(loadingView, view);
    }

    public void emptyView(View view) {
        emptyView = setStateView(emptyView, view);
    }

    public void errorView(View view) {
        errorView = setStateView(errorView, view);
    }

    private View setStateView(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showLoading() {
        show(loadingView);
    }

    private void show(View state) {
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == state ? VISIBLE : GONE);
            }
        }
        if (state != loadingView) {
            refreshState(false);
        }
    }

    /** Shows or hides the pull-to-refresh spinner. */
    public void refreshState(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    void loadMoreState(boolean loading) {
        loadMoreView.setVisibility(loading ? VISIBLE : GONE);
    }
}
