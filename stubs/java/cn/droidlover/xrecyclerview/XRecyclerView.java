// Stand-in for XRecyclerView: a RecyclerView that refreshes and asks for the next page at its end.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {

    private OnRefreshAndLoadMoreListener listener;
    private XRecyclerContentLayout contentLayout;
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean loadingMore;
    private boolean refreshEnabled = true;
    private boolean defLoadMoreView;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (contentLayout != null) {
                if (getAdapter().getItemCount() > 0) {
                    contentLayout.showContent();
                } else {
                    contentLayout.showEmpty();
                }
            }
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    void setContentLayout(XRecyclerContentLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Shows a "loading" row under the list while the next page is on its way. */
    public void useDefLoadMoreView() {
        defLoadMoreView = true;
    }

    /** Reloads from the first page. */
    public void refreshData() {
        if (listener != null) {
            currentPage = 1;
            if (contentLayout != null) {
                if (getAdapter() == null || getAdapter().getItemCount() == 0) {
                    contentLayout.showLoading();
                } else if (refreshEnabled) {
                    contentLayout.refreshState(true);
                }
            }
            listener.onRefresh();
        }
    }

    /** Records the page just shown and the page count; the next page is asked for while current < total. */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
        if (contentLayout != null) {
            contentLayout.loadMoreState(false);
        }
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    void loadMore() {
        if (listener != null && !loadingMore && currentPage < totalPage) {
            loadingMore = true;
            if (contentLayout != null && defLoadMoreView) {
                contentLayout.loadMoreState(true);
            }
            listener.onLoadMore(currentPage + 1);
        }
    }

    public interface OnRefreshAndLoadMoreListener {

        void onRefresh();

        void onLoadMore(int page);
    }
}
