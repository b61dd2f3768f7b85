package com.seltanex.SmartPark.bean

//常用语搜索
data class SearchUsualBean(
    val strContent: String
)
