package com.scwang.smartrefresh.layout.listener;

// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener.
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
