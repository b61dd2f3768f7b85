package com.seltanex.SmartPark.bean

//商品搜索
data class SearchProductsBean(
    val type:String,val list: List<SearchProductsItemBean>
)
