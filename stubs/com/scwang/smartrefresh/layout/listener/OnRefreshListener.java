package com.scwang.smartrefresh.layout.listener;

// Stand-in for SmartRefreshLayout 1.x OnRefreshListener.
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
