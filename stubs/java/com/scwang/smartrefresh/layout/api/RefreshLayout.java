// Stand-in for SmartRefreshLayout 1.x RefreshLayout: the load-more side its callers use.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    boolean autoLoadMore();

    RefreshLayout finishLoadMore(int delayed);
}
