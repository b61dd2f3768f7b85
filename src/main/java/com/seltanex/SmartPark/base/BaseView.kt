package com.seltanex.SmartPark.base

/**
 * Presenter 绑定的视图（BaseActivity、BaseFragment 实现）
 */
interface BaseView
