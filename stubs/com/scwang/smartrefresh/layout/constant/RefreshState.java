package com.scwang.smartrefresh.layout.constant;

// Stand-in for SmartRefreshLayout 1.x RefreshState: what the layout is doing now.
public enum RefreshState {
    None,
    Refreshing,
    Loading
}
